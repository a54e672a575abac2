/*
 * Runs MainTabActivity on HomeTestSupport's setup and checks its tabs. The home card shows the
 * recommended poem and caches it in shared preferences for the day. Each home entry and the search
 * box start their screen. The mine tab shows the user and sends the account rows to login until a
 * union id is set. Screens are identified through the inherited clickText, which gives back the
 * started Intent or null, and opens, which gives its class name; app, waitFor and the stub server
 * come from the same setup.
 */
package com.brinotia.poemxxx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.activity.FeedbackActivity;
import com.brinotia.base.util.DateUtils;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.game.common.activity.MakeMoneyActivity;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.game.ogidiomguess.activity.GuessIdiomLevelActivity;
import com.brinotia.game.ogidiomppp.activity.IdiomPPPLevelActivity;
import com.brinotia.game.ogpoemxxx.activity.PoemxxxMainLevelActivity;
import com.brinotia.game.ogspecial.activity.SpecialLevelActivity;
import com.brinotia.notification.activity.TimelineEscalationListActivity;
import com.brinotia.poemxxx.HomeTestSupport;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.LoginActivity;
import com.brinotia.poemxxx.activity.MainTabActivity;
import com.brinotia.poemxxx.activity.MoreGameActivity;
import com.brinotia.poemxxx.activity.poemgame.GameLevelActivity;
import com.brinotia.poemxxx.activity.search.SearchPoemActivity;
import com.brinotia.poemxxx.activity.setting.AboutUsActivity;
import com.brinotia.poemxxx.activity.setting.SettingActivity;
import com.brinotia.poemxxx.database.SharedPreferenceUtil;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.read.activity.FavedIdiomListActivity;
import com.brinotia.read.activity.FavedPoemListActivity;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.PoemRecommend;
import com.brinotia.timeline.activity.TimelineMessageAlbumListActivity;
import com.brinotia.timeline.activity.TimelineMessageSearchByFavoriteActivity;
import com.brinotia.user.activity.AccountSettingActivity;
import com.brinotia.user.activity.TimelineUserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabFragmentsTest extends HomeTestSupport {
    private MainTabActivity start() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @Test
    public void homeShowsThePoemOfTheDayAndOpensItsEntries() throws Exception {
        MainTabActivity activity = start();
        TextView poem = activity.findViewById(R.id.tv_poem);
        // The recommendation arrives asynchronously, so the test waits for the text, then reads
        // the cached JSON to learn what should be shown.
        waitFor(() -> poem.getText().length() > 0);
        String cached = SharedPreferenceUtil.getValue(app, "key_poem_recommend_1", String.class, "");
        PoemRecommend recommend = JsonUtils.GSON.fromJson(cached, PoemRecommend.class);
        assertEquals(recommend.getPoem(), poem.getText().toString());
        // The name line is the title in 《》, then " —— " and the author, for example 《静夜思》 —— 李白.
        assertEquals("《" + recommend.getTitle() + "》 —— " + recommend.getAuthor(),
                ((TextView) activity.findViewById(R.id.tv_poem_name)).getText().toString());
        Intent detail = clickText(activity, "每日一诗");
        assertEquals(ShowPoemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The poem id reaches the detail screen as the string extra param_1.
        assertEquals(String.valueOf(recommend.getPoemId()), detail.getStringExtra("param_1"));

        // screens[i] is the activity expected for entries[i], so the two arrays must keep the same
        // order and length.
        Class<?>[] screens = {GameLevelActivity.class, PoemxxxMainLevelActivity.class, GuessIdiomLevelActivity.class,
                IdiomPPPLevelActivity.class, SpecialLevelActivity.class, MoreGameActivity.class, RankActivity.class,
                MakeMoneyActivity.class};
        String[] entries = {"诗词答题", "诗词换位", "看图猜成语", "成语配对", "主题关卡", "更多游戏", "排行榜", "每日任务"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], screens[i].getName(), opens(activity, entries[i]));
        }
    }

    @Test
    public void recommendationIsCachedForTheDay() throws Exception {
        // The JSON stops after "time": so each save can append a millisecond timestamp and the
        // closing brace.
        String poem = "{\"poemId\":7,\"title\":\"静夜思\",\"poem\":\"床前明月光\",\"author\":\"李白\",\"time\":";
        // A timestamp of now makes the cached poem today's.
        SharedPreferenceUtil.saveValue(app, "key_poem_recommend_1", poem + System.currentTimeMillis() + "}");
        MainTabActivity today = start();
        // The short sleep gives a fetch time to start; the null lastParams below shows the
        // recommend endpoint was not called.
        Thread.sleep(300);
        assertEquals("床前明月光", ((TextView) today.findViewById(R.id.tv_poem)).getText().toString());
        assertNull(StubServer.lastParams("api/study/poem/recommend"));
        assertEquals("7", clickText(today, "每日一诗").getStringExtra("param_1"));

        // Subtracting 86400000 ms, one day, makes the cache yesterday's, so the new activity
        // fetches a poem and caches it with today's time.
        SharedPreferenceUtil.saveValue(app, "key_poem_recommend_1", poem + (System.currentTimeMillis() - 86400000L) + "}");
        TextView fetched = start().findViewById(R.id.tv_poem);
        waitFor(() -> !fetched.getText().toString().equals("床前明月光"));
        String cached = SharedPreferenceUtil.getValue(app, "key_poem_recommend_1", String.class, "");
        // DateUtils.isToday on the stored time shows that the new cache carries today's timestamp.
        assertTrue(DateUtils.isToday(new Date(JsonUtils.GSON.fromJson(cached, PoemRecommend.class).getTime())));

        // With nothing cached and no answer, the card opens nothing.
        SharedPreferenceUtil.saveValue(app, "key_poem_recommend_1", "");
        // With the cache empty and the server stopped, no poem id is known, so clicking the card
        // starts nothing and clickText yields null.
        StubServer.stop();
        assertNull(clickText(start(), "每日一诗"));
    }

    @Test
    public void findOpensTheSearch() {
        // The search box is found by its hint text.
        assertEquals(SearchPoemActivity.class.getName(), opens(start(), "搜索诗词、作者、名句"));
    }

    @Test
    public void mineShowsTheUserAndItsRowsOpenTheirScreensLoginFirst() {
        MainTabActivity activity = start();
        // Clicking ll_mine switches to the mine tab before its views are read.
        activity.findViewById(R.id.ll_mine).performClick();
        InfoBean user = SyncDataService.getInstance().getInfoBean(app);
        assertEquals(user.getNickName(), ((TextView) activity.findViewById(R.id.tv_mine_name)).getText().toString());
        // The user starts with no coins, shown after the "金币：" label.
        assertEquals("金币：0", ((TextView) activity.findViewById(R.id.tv_mine_gold)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_mine_avatar)).getDrawable());
        View profile = (View) activity.findViewById(R.id.iv_mine_avatar).getParent();

        // Without a union id, these four account rows open LoginActivity and not their own
        // screens.
        for (String row : new String[]{"我的动态", "我的相册", "我的收藏", "编辑资料"}) {
            assertEquals(row, LoginActivity.class.getName(), opens(activity, row));
        }
        // These rows need no account and open their screens directly; open[i] pairs with rows[i].
        Class<?>[] open = {FavedPoemListActivity.class, FavedIdiomListActivity.class, TimelineEscalationListActivity.class,
                SettingActivity.class, FeedbackActivity.class, AboutUsActivity.class};
        String[] rows = {"收藏的诗词", "收藏的成语", "举报处理", "设置", "意见反馈", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], open[i].getName(), opens(activity, rows[i]));
        }
        // Rating starts a VIEW intent, and sharing wraps its intent in a chooser.
        assertEquals(Intent.ACTION_VIEW, clickText(activity, "给个好评").getAction());
        assertEquals(Intent.ACTION_CHOOSER, clickText(activity, "分享给好友").getAction());

        // Once a union id is set, the account rows stop going to login; 我的动态 passes the nickname
        // as param_2.
        SyncDataService.getInstance().changeUnionId("union-1");
        assertEquals(user.getNickName(), clickText(activity, "我的动态").getStringExtra("param_2"));
        assertEquals(TimelineMessageAlbumListActivity.class.getName(), opens(activity, "我的相册"));
        assertEquals(TimelineMessageSearchByFavoriteActivity.class.getName(), opens(activity, "我的收藏"));
        // profile is the avatar's parent view, which opens the user detail page once a union id is
        // set.
        profile.performClick();
        assertEquals(TimelineUserDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent edit = clickText(activity, "编辑资料");
        assertEquals(AccountSettingActivity.class.getName(), edit.getComponent().getClassName());

        // Back from editing, the tab shows the changed profile.
        SyncDataService.getInstance().changeName("李白");
        // The name is changed before the edit screen returns RESULT_OK, and the tab is expected to
        // show it, so the result must make the tab reload the profile.
        shadowOf(activity).receiveResult(edit, android.app.Activity.RESULT_OK, null);
        assertEquals("李白", ((TextView) activity.findViewById(R.id.tv_mine_name)).getText().toString());
    }
}
