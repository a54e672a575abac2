/*
 * Plays the poem swap game end to end: setUp clears the DAO singletons and the sync service,
 * copies the game database and starts StubServer. The test solves the first poem by repeated
 * swaps, checks the stored level and the next poem, then checks that the level reaches the server
 * and comes back after local data is wiped. The helpers poll a condition while idling the main
 * looper, read a view's text and find a NORMAL cell.
 */
package com.brinotia.game.ogpoemxxx.activity;

import android.os.Looper;
import android.widget.TextView;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.util.OgSharedFileUtil;
import com.brinotia.game.ogpoemxxx.db.PoemXxxInfoDAO;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.poemxxx.view.ClearView;
import com.brinotia.poemxxx.view.helper.ClearViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The poem swap game job: a scrambled poem, swaps, solved, the next poem stored and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemxxxMainLevelActivityTest {

    @Before
    public void setUp() throws Exception {
        // Singletons outlive a test in the sandbox: start from a fresh user and fresh databases.
        for (Class<?> dao : new Class<?>[]{PoemXxxInfoDAO.class, UserInfoDAO.class}) {
            // Nulling each static instance field makes the next getInstance build a new DAO over
            // the fresh database instead of reusing one from an earlier test.
            Field field = dao.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        SyncDataService.getInstance().destroy();
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.poem_xxx, "poem_xxx.db3");
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void swapGameJob() {
        PoemxxxMainLevelActivity game = Robolectric.buildActivity(PoemxxxMainLevelActivity.class).setup().get();
        assertEquals("咏鹅", text(game, R.id.tv_poem_name));
        assertEquals("骆宾王", text(game, R.id.tv_poem_author));
        ClearView clear = game.findViewById(R.id.cv_game);
        assertEquals("步数：0/" + clear.getTotalStep(), text(game, R.id.tv_poem_step));

        // A harmless mistake: a cell tapped twice is selected and then let go.
        TextView first = cell(clear, null);
        first.performClick();
        assertEquals(ClearViewHelper.State.SELECTED, ClearViewHelper.getTextState(first));
        first.performClick();
        assertEquals(ClearViewHelper.State.NORMAL, ClearViewHelper.getTextState(first));

        int swaps = 0;
        // Each pass takes an out-of-place cell and swaps it with a plain cell showing the
        // character that belongs there; the loop stops when no out-of-place cell is left or the
        // poem changes.
        for (TextView cell = first; cell != null; cell = cell(clear, null)) {
            TextView other = cell(clear, ClearViewHelper.getRightText(cell));
            cell.performClick();
            other.performClick();
            // 600 ms of looper time lets work the swap posted with a delay run before the state is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            swaps++;
            // Solving loads the next poem, so a changed title means this swap finished the level
            // and the per-swap checks no longer apply.
            if (!"咏鹅".equals(text(game, R.id.tv_poem_name))) {
                break;
            }
            assertEquals(ClearViewHelper.State.RIGHT, ClearViewHelper.getTextState(cell));
            assertEquals(ClearViewHelper.getRightText(cell), cell.getText().toString());
            // The cell swapped away may have landed on its own character, and it must be RIGHT
            // exactly when it now shows that character.
            assertEquals(ClearViewHelper.isAnswerRight(other), ClearViewHelper.getTextState(other) == ClearViewHelper.State.RIGHT);
            assertEquals("步数：" + swaps + "/" + clear.getTotalStep(), text(game, R.id.tv_poem_step));
        }
        assertEquals("恭喜过关！《咏鹅》已复原", ShadowToast.getTextOfLatestToast());
        assertEquals("江南", text(game, R.id.tv_poem_name));
        // Passing the first poem stores level 2.
        assertEquals(2, OgSharedFileUtil.getIntValue(game, PoemxxxMainLevelActivity.KEY_LEVEL, 0));

        // Reopened, the game keeps the next poem.
        assertEquals("江南", text(Robolectric.buildActivity(PoemxxxMainLevelActivity.class).setup().get(), R.id.tv_poem_name));

        // The poem reached is synced; a new install restores it from the server.
        String deviceId = UUIDUtils.getInstallationId(game);
        // The upload runs in the background, so the test polls StubServer until the user's
        // gameInfo carries poemxxxLevel.
        waitFor(() -> StubServer.getUser(deviceId) != null
                && StubServer.getUser(deviceId).getAsJsonObject("gameInfo").has("poemxxxLevel"));
        assertEquals(2, StubServer.getUser(deviceId).getAsJsonObject("gameInfo").get("poemxxxLevel").getAsInt());
        // Clearing og_shared_file drops the saved level as on a new install; preProcessing then
        // has to bring it back from the server.
        game.getSharedPreferences("og_shared_file", 0).edit().clear().commit();
        SyncDataService.getInstance().preProcessing(game, deviceId, null);
        waitFor(() -> OgSharedFileUtil.getIntValue(game, PoemxxxMainLevelActivity.KEY_LEVEL, 0) == 2);
        assertEquals("江南", text(Robolectric.buildActivity(PoemxxxMainLevelActivity.class).setup().get(), R.id.tv_poem_name));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 50 rounds of 100 ms, about 5 s, idling the main looper after each sleep; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A plain cell showing text, or (text null) showing a character that does not belong there. */
    private static TextView cell(ClearView clear, String text) {
        for (TextView[] row : clear.itemViews) {
            for (TextView cell : row) {
                // Only NORMAL cells qualify, which skips cells already RIGHT as well as selected,
                // hidden and punctuation cells.
                if (ClearViewHelper.getTextState(cell) == ClearViewHelper.State.NORMAL
                        && (text == null ? !ClearViewHelper.isAnswerRight(cell) : cell.getText().toString().equals(text))) {
                    return cell;
                }
            }
        }
        // null ends the solving loop: every plain cell then shows its own character.
        return null;
    }
}
