/*
 * Builds a GUESS_POEM subject with the answer 更上一层楼 and one TextView square per character, then
 * drives ShiCiQuestionBank with the bank's options shown in a WordAdapter grid. Each option's cell
 * is found by its index in the option list. The test answers a square, takes an answer back, asks
 * for tips, checks whether every square is filled and submits, each time reading the squares' text
 * and the cells' visibility. The bundled game database is copied in before each test.
 */
package com.brinotia.poemxxx.exam;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.adapter.WordAdapter;
import com.brinotia.poemxxx.model.Subject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fill-in question's squares and its 24 distinct options: answer, take back, tip, finish, submit.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiCiQuestionBankTest {

    private static final String RIGHT = "更上一层楼";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFileUtil.copyDbToDefaultPath(activity, R.raw.game, "game.db3");
    }

    @Test
    public void answerCancelTipSubmit() {
        Subject subject = new Subject();
        subject.setItemType(Subject.ShiCiItemType.GUESS_POEM);
        subject.setResultText(RIGHT);
        // The select text joins the previous line and the answer with '#'; only the answer gets
        // squares.
        subject.setSelectText("欲穷千里目#" + RIGHT);
        TextView[] squares = new TextView[RIGHT.length()];
        for (int i = 0; i < squares.length; i++) {
            squares[i] = new TextView(activity);
        }
        ShiCiQuestionBank bank = new ShiCiQuestionBank();
        assertTrue(bank.refreshQuestion(subject, squares));

        // Two squares are shown at the start; the other characters are offered.
        List<String> options = bank.getOptionList(activity);
        // A HashSet of the same size shows that all 24 options are distinct.
        assertEquals(24, new HashSet<>(options).size());
        List<Integer> blanks = new ArrayList<>();
        // shown ends as the index of a prefilled square, used later as a square the user cannot
        // take back.
        int shown = -1;
        for (int i = 0; i < squares.length; i++) {
            if (squares[i].length() == 0) {
                blanks.add(i);
                assertTrue(options.contains(RIGHT.substring(i, i + 1)));
            } else {
                assertEquals(RIGHT.substring(i, i + 1), squares[i].getText().toString());
                shown = i;
            }
        }
        // Five squares with two shown leave three blanks, and the loop above found each blank's
        // character among the options.
        assertEquals(3, blanks.size());

        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setAdapter(new WordAdapter(activity, options, 40, 40));
        activity.setContentView(grid);
        // Idling lets the grid lay out, so getChildAt(i) returns the cell for options.get(i).
        shadowOf(Looper.getMainLooper()).idle();
        // filler appears in neither the previous line nor the answer, so it is always a wrong
        // character.
        String filler = options.stream().filter(o -> !("欲穷千里目" + RIGHT).contains(o)).findFirst().get();
        View fillerCell = grid.getChildAt(options.indexOf(filler));

        int first = blanks.get(0);
        // userAnswer writes into the first empty square, here blanks.get(0), and hides the chosen
        // cell.
        bank.userAnswer(filler, fillerCell);
        assertEquals(filler, squares[first].getText().toString());
        assertEquals(View.INVISIBLE, fillerCell.getVisibility());
        // Taking back a prefilled square is refused with false; taking back a user-filled square
        // clears it and shows its cell again.
        assertFalse(bank.userCancel(shown));
        assertTrue(bank.userCancel(first));
        assertEquals(0, squares[first].length());
        assertEquals(View.VISIBLE, fillerCell.getVisibility());
        answer(bank, grid, options, first);

        // A tip fills one more square with its right character and hides that option.
        assertTrue(bank.getTip(activity, grid));
        int last = -1;
        for (int i : blanks) {
            if (squares[i].length() == 0) {
                last = i;
            } else {
                assertEquals(RIGHT.substring(i, i + 1), squares[i].getText().toString());
                assertEquals(View.INVISIBLE, grid.getChildAt(options.indexOf(RIGHT.substring(i, i + 1))).getVisibility());
            }
        }
        assertFalse(bank.isAnswerFinish());

        // Putting filler in the last blank fills every square, so isAnswerFinish is true while
        // submitAnswer is still false because one character is wrong.
        bank.userAnswer(filler, fillerCell);
        assertTrue(bank.isAnswerFinish());
        assertFalse(bank.submitAnswer());
        bank.userCancel(last);
        assertFalse(bank.isAnswerFinish());
        answer(bank, grid, options, last);
        assertTrue(bank.isAnswerFinish());
        assertTrue(bank.submitAnswer());
        // Every square is now right, so getTip has nothing to fill and returns false.
        assertFalse(bank.getTip(activity, grid));

        // A tip for a square whose character the user put in another square takes it back from there.
        int wrong = blanks.get(0);
        // With both blanks cleared, answering tipped's character lands in wrong, because wrong =
        // blanks.get(0) is the first empty square; the tip for tipped then has to pull that
        // character back out of wrong.
        int tipped = blanks.get(1);
        bank.userCancel(wrong);
        bank.userCancel(tipped);
        answer(bank, grid, options, tipped);
        assertEquals(RIGHT.substring(tipped, tipped + 1), squares[wrong].getText().toString());
        assertTrue(bank.getTip(activity, grid));
        assertEquals(0, squares[wrong].length());
        assertEquals(RIGHT.substring(tipped, tipped + 1), squares[tipped].getText().toString());
        answer(bank, grid, options, wrong);
        assertTrue(bank.submitAnswer());
    }

    /**
     * Picks the cell by the character's index in options, which works only because the options are
     * distinct.
     */
    private static void answer(ShiCiQuestionBank bank, GridView grid, List<String> options, int index) {
        String word = RIGHT.substring(index, index + 1);
        bank.userAnswer(word, grid.getChildAt(options.indexOf(word)));
    }
}
