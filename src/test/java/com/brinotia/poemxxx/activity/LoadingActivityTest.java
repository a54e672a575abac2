/*
 * Checks a first start: LoadingActivity copies three databases, registers a new user with
 * StubServer and stores it locally, then finishes and opens MainTabActivity with four tabs and the
 * first one selected. A second LoadingActivity run must keep the stored user, with the same
 * nickname and device id.
 */
package com.brinotia.poemxxx.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.base.util.UUIDUtils;
import com.brinotia.poemxxx.HomeTestSupport;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends HomeTestSupport {

    @Test
    public void firstStartCopiesDatabasesStoresUserAndOpensTheFourTabs() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        for (String db : new String[]{"game.db3", "poem_new.db3", "poem_xxx.db3"}) {
            // A non-zero length shows the copy wrote data; File.length gives 0 for a missing file.
            assertTrue(db, loading.getDatabasePath(db).length() > 0);
        }
        UserInfoDAO dao = UserInfoDAO.getInstance(app);
        // Registration finishes in the background, so the test waits until StubServer holds a user
        // for this installation id before reading the local record.
        waitFor(() -> StubServer.getUser(UUIDUtils.getInstallationId(loading)) != null);
        InfoBean user = dao.getUserInfo();
        assertEquals(UUIDUtils.getInstallationId(loading), user.getDeviceId());
        assertFalse(user.getNickName().isEmpty());
        // grade, level, chain level and gold of a new user
        assertEquals("1 1 1 0", user.getGrade() + " " + user.getLevel() + " " + user.getNormalChainLevel() + " " + user.getGold());

        // Two seconds of looper time let LoadingActivity's delayed hand-off run, after which it is
        // finishing and has started the tab screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(loading.isFinishing());
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.ViewPagerLayout)).getAdapter().getCount());
        String tabs = "";
        for (int id : new int[]{R.id.ll_main, R.id.ll_circle, R.id.ll_find, R.id.ll_mine}) {
            // Each label is the first child of its tab layout, joined with a space after each, so
            // 首页 then 诗友圈 gives "首页 诗友圈 ".
            tabs += ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(0)).getText() + " ";
        }
        assertEquals("首页 诗友圈 发现 我的 ", tabs);
        assertTrue(main.findViewById(R.id.ll_main).isSelected());

        // A second start keeps the stored user.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The sleep gives the second run's background work time before idling, so an overwritten
        // user would show in the checks below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        InfoBean again = dao.getUserInfo();
        assertEquals(user.getNickName(), again.getNickName());
        assertEquals(user.getDeviceId(), again.getDeviceId());
    }
}
