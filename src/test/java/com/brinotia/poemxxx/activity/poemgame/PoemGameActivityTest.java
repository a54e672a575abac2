/*
 * Tests the poem quiz as a new user: level grid, questions, result panel and back to the grid. The
 * gold and level progress each answer stores are checked locally and on StubServer. Before each
 * test the sync service and UserInfoDAO singletons are reset and the game database is copied from
 * resources.
 */
package com.brinotia.poemxxx.activity.poemgame;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.service.SyncDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The poem quiz job: level grid -> questions -> result -> back to the grid, as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemGameActivityTest {

    @Before
    public void setUp() throws Exception {
        // Singletons outlive a test in the sandbox: start from a fresh user and fresh databases.
        SyncDataService.getInstance().destroy();
        // Clears UserInfoDAO's private static instance by reflection, so the next getInstance
        // builds a new one over the fresh data.
        Field field = UserInfoDAO.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // Must run before any activity opens game.db3; the copy comes from the raw game resource.
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.game, "game.db3");
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void quizJob() {
        ActivityController<GameLevelActivity> levels = Robolectric.buildActivity(GameLevelActivity.class).setup();
        GridView grid = levels.get().findViewById(R.id.gv_level);
        // Each grid cell reads "level number\nstate". Only level 1 is open to a new user.
        assertEquals("1\n挑战", text(grid.getChildAt(0)));
        assertEquals("2\n未解锁", text(grid.getChildAt(1)));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping a locked level starts nothing.
        assertNull(shadowOf(levels.get()).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The start intent is kept so the game's result can be handed back to the grid at the end.
        Intent start = shadowOf(levels.get()).getNextStartedActivity();

        // Level 1, a choice question: the right pick pays 4 and stores level 2.
        PoemGameActivity game = Robolectric.buildActivity(PoemGameActivity.class, start).setup().get();
        // The title shows the question type and its place out of 12.
        assertEquals("单项选择题(1/12)", text(game.findViewById(R.id.tv_title)));
        assertEquals("0", text(game.findViewById(R.id.tv_gold)));
        clickChoice(game.findViewById(R.id.lv_option), "疑是地上霜");
        assertEquals("+4金币", text(game.findViewById(R.id.tv_result_gold)));
        assertTrue(text(game.findViewById(R.id.tv_result_content)).endsWith("正确答案：疑是地上霜"));
        assertEquals("4", text(game.findViewById(R.id.tv_gold)));
        assertEquals(2, SyncDataService.getInstance().getInfoBean(game).getNormalChainLevel());
        // The server keys users by installation id, so that is the id to look up.
        String deviceId = UUIDUtils.getInstallationId(game);
        // Syncing is asynchronous: the test waits until the server user has a gameInfo object
        // holding shiciLevel.
        waitFor(() -> StubServer.getUser(deviceId) != null
                && StubServer.getUser(deviceId).getAsJsonObject("gameInfo").has("shiciLevel"));
        assertEquals(2, StubServer.getUser(deviceId).getAsJsonObject("gameInfo").get("shiciLevel").getAsInt());

        // Next: level 2, the image question, filled in character by character.
        game.findViewById(R.id.btn_result_next).performClick();
        assertEquals("看图猜诗词(2/12)", text(game.findViewById(R.id.tv_title)));
        ImageView image = game.findViewById(R.id.iv_question);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // A tip with 4 gold: gold is short.
        game.showSuggest(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("金币不足，请先积累金币~", ShadowToast.getTextOfLatestToast());

        // Filled by tapping characters, one taken back with a tap; judged only when full.
        List<TextView> squares = new ArrayList<>();
        // Squares are gathered row by row, so index i lines up with the i-th character of the
        // answer.
        ViewGroup answer = game.findViewById(R.id.rl_answer);
        for (int r = 0; r < answer.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) answer.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                squares.add(row.getChildAt(c).findViewById(R.id.tv_word));
            }
        }
        GridView words = game.findViewById(R.id.gv_option);
        String right = "举头望明月";
        boolean tookBack = false;
        for (int i = 0; i < right.length(); i++) {
            // A square that is already filled is only checked against the answer; empty ones are
            // filled from the grid.
            if (squares.get(i).length() == 0) {
                assertFalse(game.resultView.isShowing());
                View cell = tap(words, right.charAt(i));
                // Done once, on the first empty square. Tapping the filled square empties it and
                // shows its grid cell again, then the character is tapped back in.
                if (!tookBack) {
                    squares.get(i).performClick();
                    assertEquals(0, squares.get(i).length());
                    assertEquals(View.VISIBLE, cell.getVisibility());
                    tap(words, right.charAt(i));
                    tookBack = true;
                }
            }
            assertEquals(right.charAt(i), squares.get(i).getText().charAt(0));
        }
        // The answer is judged only once every square is full, and the right answer pays 4.
        assertEquals("+4金币", text(game.findViewById(R.id.tv_result_gold)));

        // Exit: the grid now opens level 3.
        game.findViewById(R.id.btn_result_exit).performClick();
        assertTrue(game.isFinishing());
        // Delivers the game's result to the grid as onActivityResult would; the intent carries
        // next level 3.
        shadowOf(levels.get()).receiveResult(start, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertEquals(3, shadowOf(game).getResultIntent().getIntExtra(PoemGameActivity.RESULT_ARG_LEVEL, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3\n挑战", text(grid.getChildAt(2)));
        assertEquals("2\n已通过", text(grid.getChildAt(1)));
    }

    @Test
    public void goldChanges() {
        SyncDataService sync = SyncDataService.getInstance();
        // Gold never goes below zero: taking 100 from 0 leaves 0, then adding 60 makes 60.
        sync.changeGold(-100);
        assertEquals(0, sync.getInfoBean(RuntimeEnvironment.getApplication()).getGold());
        sync.changeGold(60);
        Intent level1 = new Intent(RuntimeEnvironment.getApplication(), PoemGameActivity.class)
                .putExtra(PoemGameActivity.ARG_SELECT_LEVEL, 1);
        PoemGameActivity game = Robolectric.buildActivity(PoemGameActivity.class, level1).setup().get();
        clickChoice(game.findViewById(R.id.lv_option), "低头思故乡");
        // A wrong pick costs 10: 60 becomes 50.
        assertEquals("回答错误,扣除10金币!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("50", text(game.findViewById(R.id.tv_gold)));
        // A tip on a choice question costs 50 and answers it; a new level pays 4.
        game.showSuggest(null);
        assertEquals("使用提示需要花费50金币，确定使用吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 50 - 50 for the tip + 4 for the new level = 4.
        assertEquals("4", text(game.findViewById(R.id.tv_gold)));
        assertEquals(2, sync.getInfoBean(game).getNormalChainLevel());
        // Back closes the result and stays in the game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.resultView.isShowing());
        assertFalse(game.isFinishing());

        // Level 1 again: no reward and no new progress; a wrong pick with 4 gold leaves 0.
        game = Robolectric.buildActivity(PoemGameActivity.class, level1).setup().get();
        clickChoice(game.findViewById(R.id.lv_option), "疑是地上霜");
        assertEquals(View.GONE, game.findViewById(R.id.tv_result_gold).getVisibility());
        assertEquals("4", text(game.findViewById(R.id.tv_gold)));
        assertEquals(2, sync.getInfoBean(game).getNormalChainLevel());
        game.findViewById(R.id.btn_result_exit).performClick();
        game = Robolectric.buildActivity(PoemGameActivity.class, level1).setup().get();
        clickChoice(game.findViewById(R.id.lv_option), "春眠不觉晓");
        // A wrong pick with 4 gold gives 0, not -6: the floor at zero holds here too.
        assertEquals("0", text(game.findViewById(R.id.tv_gold)));
        assertEquals(0, sync.getInfoBean(game).getGold());
    }

    /**
     * Matches a row's full text and clicks it at its own position. It fails the test if no row
     * matches.
     */
    private static void clickChoice(ListView list, String choice) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).equals(choice)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Skips hidden cells, since a used character's cell is hidden. Returns the tapped cell so
     * callers can check it after it is taken back.
     */
    private static View tap(GridView words, char word) {
        for (int i = 0; i < words.getChildCount(); i++) {
            View cell = words.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE && text(cell.findViewById(R.id.tv_word)).equals(String.valueOf(word))) {
                words.performItemClick(cell, i, i);
                return cell;
            }
        }
        throw new AssertionError("no option " + word);
    }

    /**
     * Up to 50 rounds of 100 ms, about five seconds. Each round sleeps before idling the main
     * looper, and the last assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) {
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
}
