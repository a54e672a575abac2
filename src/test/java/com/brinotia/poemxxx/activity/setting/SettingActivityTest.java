/*
 * Drives the settings screen under Robolectric. Each switch is tapped through its parent row and
 * read back by the drawable resource its ImageView was built from. Stored values are checked
 * through BaseAppSetUtil and again in a freshly built activity. The music test captures every
 * MediaPlayer that gets created, so it can follow the one PlayerService plays, and the account
 * test shows that the row's target depends on whether the user has a union id.
 */
package com.brinotia.poemxxx.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.brinotia.base.player.PlayerService;
import com.brinotia.base.util.setting.BaseAppSetUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.user.activity.AccountSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void musicSwitchPlaysAndStops() {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as Robolectric creates it, giving the test a handle on the
        // player the service makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Gives every data source a 3000 ms duration and no preparation delay, so the shadow
        // player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Background music is off by default, matching defaults[0] in the next test.
        assertSwitch(setting, R.id.iv_music, false);

        tap(setting, R.id.iv_music);
        assertEquals("背景音乐已开启", ShadowToast.getTextOfLatestToast());
        assertSwitch(setting, R.id.iv_music, true);
        // Robolectric only records the started service, so the service is built from that same
        // intent on the next line to run its onCreate.
        Intent service = shadowOf(setting).getNextStartedService();
        assertEquals(PlayerService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PlayerService.class, service).create();
        // Idling the main looper for a simulated second lets work the service posted, such as
        // starting playback, run before the player is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        tap(setting, R.id.iv_music);
        assertEquals("您已关闭背景音乐", ShadowToast.getTextOfLatestToast());
        // Turning music off releases the player, which ShadowMediaPlayer reports as END; a plain
        // stop would leave it in STOPPED.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] switches = {R.id.iv_music, R.id.iv_tipmusic, R.id.iv_ispaydialog};
        boolean[] defaults = {false, true, true};
        // Round 0 flips all three switches away from their defaults and round 1 flips them back,
        // so the expected state is flipped != default. For example, music is true != false, on, in
        // round 0, and false != false, off, in round 1.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                tap(setting, switches[i]);
            }
            boolean flipped = round == 0;
            assertEquals(flipped != defaults[0], BaseAppSetUtil.isBgMusic(context));
            assertEquals(flipped != defaults[1], BaseAppSetUtil.isTipMusic(context));
            assertEquals(flipped != defaults[2], BaseAppSetUtil.isShowPayDialog(context));
            // A new activity has to read the stored values to show them, so this checks
            // persistence and not the old views.
            setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            for (int i = 0; i < 3; i++) {
                assertSwitch(setting, switches[i], flipped != defaults[i]);
            }
        }
    }

    @Test
    public void accountRowOpensLoginOrAccountSettings() {
        // Clearing the local user and the service instance leaves no account with a union id, so
        // the row is expected to open the login screen.
        SyncDataService.getInstance().deleteLocalUser();
        SyncDataService.getInstance().destroy();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_account).performClick();
        assertEquals("com.brinotia.poemxxx.activity.LoginActivity",
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // The same activity is reused without rebuilding, so the row must check the union id at
        // click time.
        SyncDataService.getInstance().getInfoBean(context).setUnionId("some-union-id");
        setting.findViewById(R.id.tv_account).performClick();
        assertEquals(AccountSettingActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the switch's parent row, then idles the main looper so anything the click posted runs
     * before the caller asserts.
     */
    private static void tap(SettingActivity setting, int switchId) {
        ((View) setting.findViewById(switchId).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The switch state is read from the resource id its drawable was created from: img_switch_on
     * means on, img_switch_off means off.
     */
    private static void assertSwitch(SettingActivity setting, int switchId, boolean on) {
        ImageView view = setting.findViewById(switchId);
        assertEquals(on ? R.drawable.img_switch_on : R.drawable.img_switch_off,
                shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
