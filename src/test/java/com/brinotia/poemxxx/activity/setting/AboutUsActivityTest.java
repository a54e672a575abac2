/*
 * Checks the about screen's name and version labels, then its join button, which starts an
 * activity for an mqqopensdkapi URI whose data string ends with the group key; when no activity
 * can handle that URI, a toast is shown instead.
 */
package com.brinotia.poemxxx.activity.setting;

import android.content.Intent;
import android.widget.TextView;

import com.brinotia.poemxxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsAppAndJoinsQQGroup() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("古诗词", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // This first click succeeds because Robolectric, by default, records a started activity
        // without checking that any activity resolves its intent.
        about.findViewById(R.id.btn_join_qq).performClick();
        Intent qq = shadowOf(about).getNextStartedActivity();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        assertTrue(qq.getDataString().endsWith("QQ_GROUP_KEY_PLACEHOLDER"));

        // no QQ on the phone
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on and nothing registered for the scheme, starting the activity
        // fails, and the screen reports the failure with the toast checked below.
        about.findViewById(R.id.btn_join_qq).performClick();
        assertEquals("未安装手机QQ或当前版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
