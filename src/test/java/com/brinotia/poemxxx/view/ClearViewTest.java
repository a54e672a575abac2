package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinotia.poemxxx.model.PoemClear;
import com.brinotia.poemxxx.view.helper.ClearViewHelper;
import com.brinotia.poemxxx.view.helper.ClearViewHelper.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The swap game's rules: a poem split into rows, cells swapped, a cell in its place marked right,
 * and the all-right check.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearViewTest {

    @Test
    public void poemSentences() {
        assertEquals(Arrays.asList("鹅，", "鹅，", "鹅，", "曲项向天歌。"), new PoemClear("鹅，鹅，鹅，曲项向天歌。").getPoemSentences());
        assertEquals(Arrays.asList("明月几时有？", "把酒问青天。"), new PoemClear(" 明月几时有？\n把酒问青天。\n").getPoemSentences());
        // A mark inside a sentence stays there; a tail without a mark is kept.
        assertEquals(Arrays.asList("转朱阁、低绮户，", "照无眠"), new PoemClear("转朱阁、低绮户，照无眠").getPoemSentences());
    }

    @Test
    public void swapAndAllRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearView clear = new ClearView(activity);
        activity.setContentView(clear);
        int[] allRight = {0};
        clear.setXxlGameListener(new ClearView.XxlGameListener() {
            @Override
            public void onAnswerCheck(TextView tv1, TextView tv2) {
            }

            @Override
            public void onItemClick(View view, int r1, int r2) {
            }

            @Override
            public void onAllRight() {
                allRight[0]++;
            }
        });
        clear.setData(new PoemClear("白日依山尽，黄河入海流。"));

        // Two rows of five characters and the mark; the characters are those of the poem, some moved.
        assertEquals(2, clear.itemViews.length);
        assertEquals("，", clear.itemViews[0][5].getText().toString());
        assertEquals(State.PUNCTUATION, ClearViewHelper.getTextState(clear.itemViews[1][5]));
        List<String> shown = new ArrayList<>();
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 5; c++) {
                TextView cell = clear.itemViews[r][c];
                shown.add(cell.getText().toString());
                assertEquals(ClearViewHelper.isAnswerRight(cell), ClearViewHelper.getTextState(cell) == State.RIGHT);
            }
        }
        Collections.sort(shown);
        List<String> poem = new ArrayList<>(Arrays.asList("白日依山尽黄河入海流".split("")));
        Collections.sort(poem);
        assertEquals(poem, shown);
        assertEquals(7, clear.gameTextSize);
        assertEquals((int) (clear.gameTextSize * 1.2), clear.getTotalStep());
        assertFalse(clear.isAllRight());

        int steps = 0;
        for (TextView cell = wrongCell(clear); cell != null; cell = wrongCell(clear)) {
            TextView other = null;
            for (TextView[] row : clear.itemViews) {
                for (TextView tv : row) {
                    if (tv != cell && ClearViewHelper.getTextState(tv) == State.NORMAL
                            && tv.getText().toString().equals(ClearViewHelper.getRightText(cell))) {
                        other = tv;
                    }
                }
            }
            String moved = cell.getText().toString();
            cell.performClick();
            assertEquals(State.SELECTED, ClearViewHelper.getTextState(cell));
            other.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            steps++;
            assertEquals(State.RIGHT, ClearViewHelper.getTextState(cell));
            assertEquals(moved, other.getText().toString());
            assertEquals(ClearViewHelper.isAnswerRight(other), ClearViewHelper.getTextState(other) == State.RIGHT);
            assertEquals(steps, clear.getCurStep());
            assertEquals(clear.isAllRight() ? 1 : 0, allRight[0]);
        }
        assertTrue(clear.isAllRight());
        assertEquals(1, allRight[0]);
        assertNotEquals(0, steps);
    }

    private static TextView wrongCell(ClearView clear) {
        for (TextView[] row : clear.itemViews) {
            for (TextView cell : row) {
                if (ClearViewHelper.getTextState(cell) == State.NORMAL && !ClearViewHelper.isAnswerRight(cell)) {
                    return cell;
                }
            }
        }
        return null;
    }
}
