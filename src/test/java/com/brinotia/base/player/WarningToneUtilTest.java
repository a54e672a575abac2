/*
 * Checks that WarningToneUtil plays only while the settings screen's sound switch is on: the click
 * sound plays at first, then after the row holding iv_tipmusic is clicked and the main looper
 * drained, the answer sound must not be recorded as played.
 */
package com.brinotia.base.player;

import android.os.Looper;
import android.view.View;

import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningToneUtilTest {

    @Test
    public void soundsFollowTheSoundSwitch() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        WarningToneUtil tone = new WarningToneUtil(setting, R.raw.click, R.raw.answerright);
        tone.play(R.raw.click);
        assertTrue(shadowOf(tone.soundPool).wasResourcePlayed(R.raw.click));

        ((View) setting.findViewById(R.id.iv_tipmusic).getParent()).performClick();
        // Idling runs whatever the toggle posted to the main looper before the next play call.
        shadowOf(Looper.getMainLooper()).idle();
        tone.play(R.raw.answerright);
        assertFalse(shadowOf(tone.soundPool).wasResourcePlayed(R.raw.answerright));
    }
}
