/*
 * Checks how PoemClear splits a poem into sentences and the ClearView grid built from them. There
 * is one row per sentence with the mark in its own cell, and the characters are moved around but
 * keep the poem's multiset. isAllRight holds only once every character cell is in the RIGHT state.
 * The grid part sets texts and states directly through ClearViewHelper, without any taps.
 */
package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.widget.TextView;

import com.brinotia.poemxxx.model.PoemClear;
import com.brinotia.poemxxx.view.helper.ClearViewHelper;
import com.brinotia.poemxxx.view.helper.ClearViewHelper.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The swap game's rules: a poem split into rows, its characters scrambled, and the all-right check.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearViewTest {

    @Test
    public void poemSentences() {
        // A split follows each ending mark, so three one-character clauses become three rows of
        // their own.
        assertEquals(Arrays.asList("鹅，", "鹅，", "鹅，", "曲项向天歌。"), new PoemClear("鹅，鹅，鹅，曲项向天歌。").getPoemSentences());
        // The leading space and the newlines are dropped, not kept in the sentences.
        assertEquals(Arrays.asList("明月几时有？", "把酒问青天。"), new PoemClear(" 明月几时有？\n把酒问青天。\n").getPoemSentences());
        // A mark inside a sentence stays there; a tail without a mark is kept.
        assertEquals(Arrays.asList("转朱阁、低绮户，", "照无眠"), new PoemClear("转朱阁、低绮户，照无眠").getPoemSentences());
    }

    @Test
    public void gridAndAllRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearView clear = new ClearView(activity);
        activity.setContentView(clear);
        clear.setData(new PoemClear("白日依山尽，黄河入海流。"));

        // Two rows of five characters and the mark; the characters are those of the poem, some moved.
        assertEquals(2, clear.itemViews.length);
        // Each row has character cells at indexes 0 to 4 and its mark at index 5, which is in the
        // PUNCTUATION state.
        assertEquals("，", clear.itemViews[0][5].getText().toString());
        assertEquals(State.PUNCTUATION, ClearViewHelper.getTextState(clear.itemViews[1][5]));
        List<String> shown = new ArrayList<>();
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 5; c++) {
                TextView cell = clear.itemViews[r][c];
                shown.add(cell.getText().toString());
                // isAnswerRight and the RIGHT state agree for every cell, so a character that
                // lands in place after the scramble already starts as RIGHT.
                assertEquals(ClearViewHelper.isAnswerRight(cell), ClearViewHelper.getTextState(cell) == State.RIGHT);
            }
        }
        Collections.sort(shown);
        // split("") gives one string per character. Sorting both lists compares their contents
        // whatever the scramble did.
        List<String> poem = new ArrayList<>(Arrays.asList("白日依山尽黄河入海流".split("")));
        Collections.sort(poem);
        assertEquals(poem, shown);
        assertEquals(7, clear.gameTextSize);
        // The step count is gameTextSize times 1.2, truncated: 7 × 1.2 = 8.4 gives 8.
        assertEquals((int) (clear.gameTextSize * 1.2), clear.getTotalStep());
        assertFalse(clear.isAllRight());

        // All right only when every character cell is right.
        TextView last = clear.itemViews[1][2];
        for (TextView[] row : clear.itemViews) {
            for (int c = 0; c < 5; c++) {
                row[c].setText(ClearViewHelper.getRightText(row[c]));
                ClearViewHelper.setTextState(row[c] == last ? State.NORMAL : State.RIGHT, row[c]);
            }
        }
        assertFalse(clear.isAllRight());
        ClearViewHelper.setTextState(State.RIGHT, last);
        // Turning that last cell RIGHT is all it takes for isAllRight to hold.
        assertTrue(clear.isAllRight());
    }
}
