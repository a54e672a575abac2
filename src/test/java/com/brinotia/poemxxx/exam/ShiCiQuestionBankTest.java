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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fill-in question's squares and option grid: answer, take back, tip, finish and submit; and the
 * 24 options around the right characters.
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
        subject.setSelectText("欲穷千里目#" + RIGHT);
        TextView[] squares = new TextView[RIGHT.length()];
        for (int i = 0; i < squares.length; i++) {
            squares[i] = new TextView(activity);
        }
        ShiCiQuestionBank bank = new ShiCiQuestionBank();
        assertTrue(bank.refreshQuestion(subject, squares));

        // Two squares are shown at the start; the other characters are offered.
        List<Integer> blanks = new ArrayList<>();
        for (int i = 0; i < squares.length; i++) {
            String text = squares[i].getText().toString();
            if (text.isEmpty()) {
                blanks.add(i);
            } else {
                assertEquals(RIGHT.substring(i, i + 1), text);
            }
        }
        assertEquals(3, blanks.size());
        List<String> options = bank.getOptionList(activity);
        assertEquals(24, options.size());
        assertEquals(24, new HashSet<>(options).size());
        for (int i : blanks) {
            assertTrue(options.contains(RIGHT.substring(i, i + 1)));
        }
        for (String c : "欲穷千里目".split("")) {
            assertTrue(options.contains(c));
        }

        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setAdapter(new WordAdapter(activity, options, 40, 40));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        String filler = options.stream().filter(o -> !("欲穷千里目" + RIGHT).contains(o)).findFirst().get();

        int first = blanks.get(0);
        bank.userAnswer(filler, cell(grid, options, filler));
        assertEquals(filler, squares[first].getText().toString());
        assertEquals(View.INVISIBLE, cell(grid, options, filler).getVisibility());
        assertFalse(bank.userCancel(firstShown(squares, blanks)));
        assertTrue(bank.userCancel(first));
        assertEquals("", squares[first].getText().toString());
        assertEquals(View.VISIBLE, cell(grid, options, filler).getVisibility());
        bank.userAnswer(RIGHT.substring(first, first + 1), cell(grid, options, RIGHT.substring(first, first + 1)));

        // A tip fills one more square with its right character and hides that option.
        assertTrue(bank.getTip(activity, grid));
        List<Integer> left = new ArrayList<>();
        for (int i : blanks) {
            if (squares[i].getText().length() == 0) {
                left.add(i);
            } else {
                assertEquals(RIGHT.substring(i, i + 1), squares[i].getText().toString());
                assertEquals(View.INVISIBLE, cell(grid, options, RIGHT.substring(i, i + 1)).getVisibility());
            }
        }
        assertEquals(1, left.size());
        assertFalse(bank.isAnswerFinish());

        int last = left.get(0);
        bank.userAnswer(filler, cell(grid, options, filler));
        assertTrue(bank.isAnswerFinish());
        assertFalse(bank.submitAnswer());
        bank.userCancel(last);
        assertFalse(bank.isAnswerFinish());
        bank.userAnswer(RIGHT.substring(last, last + 1), cell(grid, options, RIGHT.substring(last, last + 1)));
        assertTrue(bank.isAnswerFinish());
        assertTrue(bank.submitAnswer());
        assertEquals(RIGHT, bank.getUserAnswer());
        assertFalse(bank.canGetTip());
        assertFalse(bank.getTip(activity, grid));
    }

    @Test
    public void optionLibrary() {
        // Repeated right characters stay as many times as they are needed; fillers repeat none.
        List<String> right = Arrays.asList("不识庐山真面目只缘身在此山中".split(""));
        List<String> options = OptionLibrary.getInstance().getRandomOption(activity, right, 24);
        assertEquals(24, options.size());
        assertEquals(2, Collections.frequency(options, "山"));
        List<String> fillers = new ArrayList<>(options);
        for (String c : right) {
            fillers.remove(c);
        }
        assertEquals(10, fillers.size());
        assertEquals(10, new HashSet<>(fillers).size());
        for (String c : fillers) {
            assertFalse(right.contains(c));
        }
        List<String> many = Arrays.asList("白日依山尽黄河入海流欲穷千里目更上一层楼离离原上".split(""));
        assertSame(many, OptionLibrary.getInstance().getRandomOption(activity, many, 24));
    }

    private static View cell(GridView grid, List<String> options, String word) {
        return grid.getChildAt(options.indexOf(word));
    }

    private static int firstShown(TextView[] squares, List<Integer> blanks) {
        for (int i = 0; i < squares.length; i++) {
            if (!blanks.contains(i)) {
                return i;
            }
        }
        throw new AssertionError();
    }
}
