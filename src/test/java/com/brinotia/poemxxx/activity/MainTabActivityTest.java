/*
 * Tests the tabbed home MainTabActivity using HomeTestSupport helpers. It covers tab selection by
 * tap, by swipe and by the param_1 extra, and the first back press that only warns. It also covers
 * how fetched server events change the badge, the stored gold and the forbidden roles. The events
 * are applied as each resume fetches them. Repeated or overlapping fetches must not apply an event
 * twice.
 */
package com.brinotia.poemxxx.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.AdSDK;
import com.brinotia.notification.activity.TimelineNotificationListActivity;
import com.brinotia.poemxxx.HomeTestSupport;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabActivityTest extends HomeTestSupport {
    @Test
    public void tabsByTapSwipeAndExtraAndBackAsksFirst() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.ViewPagerLayout);
        activity.findViewById(R.id.ll_mine).performClick();
        // The mine tab is page 3, and its tab view turns selected.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_mine).isSelected());
        // Moving the pager directly must move the selection too: find becomes selected and mine is
        // deselected.
        pager.setCurrentItem(2);
        assertTrue(activity.findViewById(R.id.ll_find).isSelected());
        assertFalse(activity.findViewById(R.id.ll_mine).isSelected());

        // The first back press is consumed and only shows a toast; the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("连续点击两次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // param_1 picks the starting page, here page 1, whose tab is ll_circle.
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("param_1", 1);
        MainTabActivity circle = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) circle.findViewById(R.id.ViewPagerLayout)).getCurrentItem());
        assertTrue(circle.findViewById(R.id.ll_circle).isSelected());
    }

    @Test
    public void eventsGiveBadgeGoldAndRolesAndTheMessageListClearsTheBadge() throws Exception {
        String deviceId = SyncDataService.getInstance().getInfoBean(app).getDeviceId();
        StubServer.addEvent(deviceId, "REWARD_GOLD", 30);
        StubServer.addEvent(deviceId, "MSG_FORBIDDEN", 0);
        StubServer.addEvent(deviceId, "MSG_ALLOW", 0);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        TextView badge = activity.findViewById(R.id.tv_message_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Three events give a badge of 3. The forbid followed by the allow leaves the roles empty,
        // and the reward gives 30 gold.
        assertEquals("3", badge.getText().toString());
        InfoBean stored = UserInfoDAO.getInstance(app).getUserInfo();
        assertEquals(30, stored.getGold());
        assertEquals("", stored.getForbiddenRoles());
        activity.findViewById(R.id.ll_mine).performClick();
        assertEquals("金币：30", ((TextView) activity.findViewById(R.id.tv_mine_gold)).getText().toString());

        // The message row opens login first, then the list once someone is logged in.
        assertEquals(LoginActivity.class.getName(), opens(activity, "我的消息"));
        // Any union id counts as logged in, so the same row now opens the message list.
        SyncDataService.getInstance().changeUnionId("union-1");
        assertEquals(TimelineNotificationListActivity.class.getName(), opens(activity, "我的消息"));
        ListView list = Robolectric.buildActivity(TimelineNotificationListActivity.class).setup().get()
                .findViewById(R.id.lv_notification);
        // The list holds all three events newest first: the allow at index 0, the reward at index
        // 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("你已恢复发言", ((Map<?, ?>) list.getAdapter().getItem(0)).get("content"));
        assertEquals("奖励你30金币", ((Map<?, ?>) list.getAdapter().getItem(2)).get("content"));
        // After the list has been opened, a fresh resume fetches again and the badge hides.
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void processNotificationPerTypeAndRepeats() throws Exception {
        // Starts with "POST" forbidden and 5 gold, so each event type's effect shows in the
        // numbers.
        InfoBean user = SyncDataService.getInstance().getInfoBean(app);
        user.setForbiddenRoles("POST");
        user.setGold(5);
        SyncDataService.getInstance().updateUserInfo(app, user);
        String deviceId = user.getDeviceId();
        StubServer.addEvent(deviceId, "MSG_FORBIDDEN", 0);
        StubServer.addEvent(deviceId, "MSG_FORBIDDEN", 0);
        StubServer.addEvent(deviceId, "REWARD_GOLD", 20);
        StubServer.addEvent(deviceId, "REWARD_GOLD", 20);
        StubServer.addEvent(deviceId, "OTHER", 0);
        // Two resumes before the first answer (the stand-in answers once its lock is let go): both
        // fetches get the same events, and each event is applied once.
        ActivityController<MainTabActivity> controller;
        // Both resumes run while this test holds the server's class lock. Both requests are
        // therefore sent before either is answered.
        synchronized (StubServer.class) {
            controller = Robolectric.buildActivity(MainTabActivity.class).setup();
            controller.pause().resume();
        }
        waitFor(() -> AdSDK.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoDAO dao = UserInfoDAO.getInstance(app);
        // 45 = 5 + 20 + 20: each reward counts once despite two fetches. Each of the two
        // MSG_FORBIDDEN events puts "MSG" before "POST", and OTHER changes nothing.
        assertEquals(45, dao.getUserInfo().getGold());
        assertEquals("MSGMSGPOST", dao.getUserInfo().getForbiddenRoles());

        // Only events newer than the stored ones are fetched again: nothing is applied twice.
        StubServer.addEvent(deviceId, "MSG_ALLOW", 0);
        controller.pause().resume();
        // One MSG_ALLOW turns "MSGMSGPOST" back into "POST", and the gold stays 45 because old
        // rewards are not fetched again.
        waitFor(() -> "POST".equals(dao.getUserInfo().getForbiddenRoles()));
        assertEquals(45, dao.getUserInfo().getGold());
        // Allowing again when nothing is forbidden changes nothing.
        StubServer.addEvent(deviceId, "MSG_ALLOW", 0);
        controller.pause().resume();
        TextView badge = controller.get().findViewById(R.id.tv_message_count);
        // The badge counts all seven events so far: the five from the start plus the two allows.
        waitFor(() -> "7".equals(badge.getText().toString()));
        assertEquals("POST", dao.getUserInfo().getForbiddenRoles());
    }
}
