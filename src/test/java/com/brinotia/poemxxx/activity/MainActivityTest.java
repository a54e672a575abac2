/*
 * Tests the home screen MainActivity with helpers from HomeTestSupport (app, waitFor, opens). It
 * checks that a server event shows in the message badge and adds gold, that each home button opens
 * its screen, and that new-user gold is granted only under the stored flag and the user's level,
 * grade and gold.
 */
package com.brinotia.poemxxx.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinotia.AdSDK;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.game.ogpoemxxx.activity.PoemxxxMainLevelActivity;
import com.brinotia.poemxxx.HomeTestSupport;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.poemgame.GameLevelActivity;
import com.brinotia.poemxxx.activity.search.SearchPoemActivity;
import com.brinotia.poemxxx.activity.setting.SettingActivity;
import com.brinotia.poemxxx.database.SharedPreferenceUtil;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.timeline.activity.TimelineMessageMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HomeTestSupport {
    @Test
    public void olderHomeShowsPoemGoldAndMessagesAndOpensItsScreens() throws Exception {
        // The event is filed under the current device id, so the home screen's event request
        // returns it.
        String deviceId = SyncDataService.getInstance().getInfoBean(app).getDeviceId();
        StubServer.addEvent(deviceId, "REWARD_GOLD", 10);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.tv_message_count);
        TextView poem = activity.findViewById(R.id.tv_poem);
        // The badge and the poem text load separately, so the test waits for both. The sleep and
        // idle let the gold update from the event land.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && poem.getText().length() > 0);
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
        // 510 is the 500 new-user gold plus the 10 from the REWARD_GOLD event.
        assertEquals(510, UserInfoDAO.getInstance(app).getUserInfo().getGold());

        // The two arrays are parallel: the button at index i must open screens[i]. The first
        // button is labelled with whatever poem text was loaded.
        Class<?>[] screens = {ShowPoemDetailActivity.class, GameLevelActivity.class, PoemxxxMainLevelActivity.class,
                SearchPoemActivity.class, TimelineMessageMainActivity.class, SettingActivity.class, RankActivity.class,
                OtherGameActivity.class};
        String[] buttons = {poem.getText().toString(), "诗词答题", "诗词换位", "搜索诗词、作者、名句", "诗词赏析", "设置", "排行榜", "挑战更多"};
        for (int i = 0; i < buttons.length; i++) {
            // The button label serves as the failure message, so a wrong screen names the button
            // that opened it.
            assertEquals(buttons[i], screens[i].getName(), opens(activity, buttons[i]));
        }
        activity.findViewById(R.id.iv_userhead).performClick();
        // Tapping the avatar opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEventAnswerWithNoListChangesNothing() throws Exception {
        // With no device id the server refuses the events request: its answer holds no list.
        SyncDataService.getInstance().getInfoBean(app).setDeviceId(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the server has seen the events request and no HTTP call is still running, so
        // the listless answer has been handled before the badge is checked.
        waitFor(() -> StubServer.lastParams("api/timeline/event/latest") != null
                && AdSDK.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_message_count).getVisibility());
    }

    @Test
    public void newUserGoldIsGivenOnce() {
        UserInfoDAO dao = UserInfoDAO.getInstance(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first setup grants 500. The second grants nothing more because the flag was stored.
        assertEquals(500, dao.getUserInfo().getGold());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(500, dao.getUserInfo().getGold());

        // Without the stored flag, a user past the first level or with 250 gold gets none either.
        int[][] users = {{2, 1, 0}, {1, 2, 0}, {1, 1, 250}};
        for (int[] one : users) {
            // The flag is reset every round, so only the user's values can block the grant.
            SharedPreferenceUtil.saveValue(app, "key_is_get_newusergold", false);
            InfoBean user = SyncDataService.getInstance().getInfoBean(app);
            user.setLevel(one[0]);
            user.setGrade(one[1]);
            user.setGold(one[2]);
            SyncDataService.getInstance().updateUserInfo(app, user);
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(one[2], dao.getUserInfo().getGold());
        }
        SharedPreferenceUtil.saveValue(app, "key_is_get_newusergold", false);
        SyncDataService.getInstance().getInfoBean(app).setGold(249);
        Robolectric.buildActivity(MainActivity.class).setup();
        // 249 is just under the 250 limit, so the grant applies: 249 + 500 = 749.
        assertEquals(749, dao.getUserInfo().getGold());
    }
}
