/*
 * Checks both game list screens. Each must have 18 tiles: the first 17 open distinct market pages
 * under the app's package prefix, one of them this app's own, and the last opens
 * SpecialLevelActivity. A second test makes activity resolution strict, so no market app is found
 * and a toast must appear instead.
 */
package com.brinotia.poemxxx.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.game.ogspecial.activity.SpecialLevelActivity;
import com.brinotia.poemxxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MoreGameActivity and OtherGameActivity: every tile opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    @Test
    public void everyTileOpensItsGame() {
        // Both screens go through the same checks, so each must meet the same tile count and
        // targets.
        for (Class<? extends Activity> screen : new Class[]{MoreGameActivity.class, OtherGameActivity.class}) {
            Activity list = Robolectric.buildActivity(screen).setup().get();
            ViewGroup tiles = list.findViewById(R.id.gl_games);
            assertEquals(18, tiles.getChildCount());
            Set<String> stores = new HashSet<>();
            for (int i = 0; i < 17; i++) {
                tiles.getChildAt(i).performClick();
                Intent store = shadowOf(list).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertTrue(store.getDataString().startsWith("market://details?id=com.brinotia."));
                stores.add(store.getDataString());
            }
            // Seventeen distinct URIs means no two tiles lead to the same market page.
            assertEquals(17, stores.size());
            assertTrue(stores.contains("market://details?id=com.brinotia.poemxxx"));
            tiles.getChildAt(17).performClick();
            assertEquals(SpecialLevelActivity.class.getName(),
                    shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("更多挑战", ((TextView) Robolectric.buildActivity(MoreGameActivity.class).setup().get()
                .findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void noStoreShowsToast() {
        Activity list = Robolectric.buildActivity(MoreGameActivity.class).setup().get();
        // checkActivities(true) makes startActivity fail for intents that no registered activity
        // handles, as on a device without a market app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.<ViewGroup>findViewById(R.id.gl_games).getChildAt(0).performClick();
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
    }
}
