/*
 * Lists every stored notification event in a two-line list and then marks them all read. onCreate
 * reads the events newest first from NotificationEventDAO and turns each into a title (type label
 * plus formatted search time) and its content. markAllRead runs after the rows are built, so the
 * screen still shows every event, and afterwards the unread count read by the home tab is zero
 * until new events are saved.
 */
package com.brinotia.notification.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.notification.db.NotificationEventDAO;
import com.brinotia.notification.model.NotificationEvent;
import com.brinotia.poemxxx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stored notification events, newest first. Showing them marks them all read.
 */
public class TimelineNotificationListActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("我的消息");
        NotificationEventDAO dao = NotificationEventDAO.getInstance(this);
        List<NotificationEvent> events = dao.findNotificationEvents();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, String>> rows = new ArrayList<>();
        for (NotificationEvent event : events) {
            Map<String, String> row = new HashMap<>();
            // searchTime is taken as epoch milliseconds. For example, a MSG_ALLOW event shows as
            // 解除禁言 followed by two spaces and its time in yyyy-MM-dd HH:mm.
            row.put("title", getTypeName(event) + "  " + format.format(new Date(event.getSearchTime())));
            row.put("content", event.getContent());
            rows.add(row);
        }
        ListView listView = findViewById(R.id.lv_notification);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // With no events the adapter is empty, and the empty view shows instead of the list.
        listView.setEmptyView(findViewById(R.id.tv_notification_empty));
        dao.markAllRead();
    }

    private String getTypeName(NotificationEvent event) {
        switch (event.getNotificationType()) {
            case "MSG_FORBIDDEN":
                return "禁言通知";
            case "MSG_ALLOW":
                return "解除禁言";
            case "REWARD_GOLD":
                // A reward event stored without an amount shows +0.
                return "金币奖励 +" + (event.getReward() == null ? 0 : event.getReward().getAmount());
            // Any other type string gets the generic label.
            default:
                return "系统消息";
        }
    }
}
