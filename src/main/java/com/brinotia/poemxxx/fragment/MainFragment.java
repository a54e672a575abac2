/*
 * Builds the home tab from a cached daily recommendation and the local unread count. onCreateView
 * shows the poem saved as JSON under key_poem_recommend_1 at once. It asks the rank server for a
 * new one only when the saved copy is missing or not from today; a successful answer is stamped
 * with the current time, saved and shown. The message badge reads NotificationEventDAO each time
 * the view is created or the tab is ready to show. While tvMessageCount is null, the view has not
 * been created yet.
 */
package com.brinotia.poemxxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.fragment.BaseTabFragment;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.DateUtils;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.notification.db.NotificationEventDAO;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.api.RankInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.database.SharedPreferenceUtil;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.PoemRecommend;

import java.util.Date;

/**
 * Home tab: the recommended poem of the day, the unread message badge and the game entries,
 * whose onClick handlers MainTabActivity holds.
 */
public class MainFragment extends BaseTabFragment {
    private TextView tvPoem;
    private TextView tvPoemName;
    private TextView tvMessageCount;
    private PoemRecommend poemRecommend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tvPoem = view.findViewById(R.id.tv_poem);
        tvPoemName = view.findViewById(R.id.tv_poem_name);
        tvMessageCount = view.findViewById(R.id.tv_message_count);
        refreshMessageCount();
        // The cached poem is shown at once; a new one is fetched when it is not from today.
        poemRecommend = getLocalPoemRecommend();
        refreshPoemView();
        // A time of 0 or less means the saved copy was never stamped, so it is fetched again, just
        // like one stamped on an earlier day.
        if (poemRecommend == null || poemRecommend.getTime() <= 0 || !DateUtils.isToday(new Date(poemRecommend.getTime()))) {
            requestPoemRecommend();
        }
        return view;
    }

    @Override
    public void readyToShow() {
        refreshMessageCount();
    }

    /**
     * The badge shows the unread amount and is hidden at 0. Before the view exists there is no
     * badge yet; onCreateView reads the amount then.
     */
    public void refreshMessageCount() {
        if (tvMessageCount == null) return;

        // Counts rows whose isRead is 0; opening the message list sets them all to read.
        int count = NotificationEventDAO.getInstance(getActivity()).findUnreadNotificationEventsAmount();
        if (count != 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(String.valueOf(count));
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }

    public void showRecommendPoem(View view) {
        // Nothing happens until a recommendation is loaded.
        if (poemRecommend == null || poemRecommend.getPoemId() <= 0) return;

        Intent intent = new Intent(getActivity(), ShowPoemDetailActivity.class);
        // The poem id is passed as a String under param_1.
        intent.putExtra("param_1", String.valueOf(poemRecommend.getPoemId()));
        startActivity(intent);
    }

    private PoemRecommend getLocalPoemRecommend() {
        // The empty default means nothing has been saved yet, which makes this method return null.
        String recommendJson = SharedPreferenceUtil.getValue(getActivity(), "key_poem_recommend_1", String.class, "");
        if (!TextUtils.isEmpty(recommendJson)) {
            return JsonUtils.GSON.fromJson(recommendJson, PoemRecommend.class);
        }
        return null;
    }

    private void requestPoemRecommend() {
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getRecommendPoem()
                .enqueue(new AiwordCallback<BaseResponse<PoemRecommend>>() {
            @Override
            public void onSuccess(BaseResponse<PoemRecommend> response) {
                // A response without a result leaves the cached poem and the view unchanged, so
                // the next view creation tries again.
                PoemRecommend recommend = response.getResult();
                if (recommend != null) {
                    // The fetch time on this device, not a server time, decides whether a later
                    // view creation fetches again.
                    recommend.setTime(new Date().getTime());
                    // Saved before it is shown, so the next onCreateView can show it without a
                    // request.
                    SharedPreferenceUtil.saveValue(tvPoem.getContext(), "key_poem_recommend_1", JsonUtils.GSON.toJson(recommend));
                    poemRecommend = recommend;
                    refreshPoemView();
                }
            }
        });
    }

    private void refreshPoemView() {
        // Without poem text nothing is set, and the views stay as they were.
        if (poemRecommend == null || poemRecommend.getPoem() == null) return;

        tvPoem.setText(poemRecommend.getPoem());
        // For example, title 静夜思 and author 李白 show as 《静夜思》 —— 李白.
        tvPoemName.setText("《" + poemRecommend.getTitle() + "》 —— " + poemRecommend.getAuthor());
    }
}
