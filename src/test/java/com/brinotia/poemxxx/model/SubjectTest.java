/*
 * Builds one Subject per item type from a shared factory and checks, for each type, how the result
 * and select texts are split into options, which answer counts as right, how many tips are given
 * at the start and what text is shown on passing. Each assertion ties fixed inputs to a getter's
 * output, so a change to splitting on '#' or to tip counting shows up here.
 */
package com.brinotia.poemxxx.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What each item type offers: options, right answer, tips given at the start, and the text shown
 * when it is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {

    private static final String POEM = "床前明月光，疑是地上霜。举头望明月，低头思故乡。";
    /**
     * PASS is the pass text expected whenever the poem is set: the name, the dynasty in brackets
     * and the author from subject(), then POEM with one clause per line, each ending in its mark.
     */
    private static final String PASS = "静夜思\n[唐]李白\n床前明月光，\n疑是地上霜。\n举头望明月，\n低头思故乡。";

    /**
     * Every field except the type, result, select and poem texts is fixed, so one PASS constant
     * covers every type that shows the poem.
     */
    private static Subject subject(String type, String result, String select, String poem) {
        Subject s = new Subject();
        s.setItemType(type);
        s.setContent("题目");
        s.setResultText(result);
        s.setSelectText(select);
        s.setShiCiName("静夜思");
        s.setChaoDai("唐");
        s.setShiCiAuthor("李白");
        s.setShiCiContent(poem);
        return s;
    }

    @Test
    public void itemTypes() {
        // The doubled '#' yields an empty part that is dropped, so four split parts give three
        // options. A choice item shows its question as the pass text even though the poem is set.
        Subject choice = subject(Subject.ShiCiItemType.CHOICE_QUESTION, "疑是地上霜", "疑是地上霜#举头望明月##低头思故乡", POEM);
        assertTrue(choice.isChoiceQuestion());
        assertEquals(Arrays.asList("疑是地上霜", "举头望明月", "低头思故乡"), choice.getOptions());
        assertEquals("疑是地上霜", choice.getRightAnswer());
        assertEquals(0, choice.getTipSize());
        assertEquals("题目", choice.getGamePassContent());

        Subject image = subject(Subject.ShiCiItemType.GUESS_IMAGE, "举头#望明月", "", POEM);
        assertEquals(Arrays.asList("举头", "望明月"), image.getOptions());
        assertEquals("举头望明月", image.getRightAnswerExceptSplit());
        // The tip count is not just the number of parts. One part gives 1 and two short parts give
        // 2, but two five-character parts give 3.
        assertEquals(2, image.getTipSize());
        assertEquals(PASS, image.getGamePassContent());
        assertEquals(1, subject(Subject.ShiCiItemType.GUESS_IMAGE, "举头望明月", "", POEM).getTipSize());
        assertEquals(3, subject(Subject.ShiCiItemType.GUESS_IMAGE, "春眠不觉晓#处处闻啼鸟", "", POEM).getTipSize());

        Subject clue = subject(Subject.ShiCiItemType.TEXT_CLUE, "春眠不觉晓#处处闻啼鸟", "", POEM);
        assertEquals(Arrays.asList("春眠不觉晓", "处处闻啼鸟"), clue.getOptions());
        assertEquals("春眠不觉晓处处闻啼鸟", clue.getRightAnswerExceptSplit());
        assertEquals(0, clue.getTipSize());
        assertEquals(PASS, clue.getGamePassContent());
        // Without the poem the question itself is shown.
        assertEquals("题目", subject(Subject.ShiCiItemType.TEXT_CLUE, "春眠", "", "").getGamePassContent());

        for (String type : new String[]{Subject.ShiCiItemType.JCROSS, Subject.ShiCiItemType.POEM_RIDDLE}) {
            Subject fill = subject(type, "寒江", "", POEM);
            assertEquals(Arrays.asList("寒江"), fill.getOptions());
            assertEquals("寒江", fill.getRightAnswerExceptSplit());
            assertEquals(0, fill.getTipSize());
            assertEquals(PASS, fill.getGamePassContent());
        }

        Subject poem = subject(Subject.ShiCiItemType.GUESS_POEM, "更上一层楼", "欲穷千里目#更上一层楼", POEM);
        // A poem-guessing item takes its single option from the select text with the '#' removed,
        // not from the result. Tip counts 2, 3 and 4 go with right answers of 5, 7 and 8
        // characters.
        assertEquals(Arrays.asList("欲穷千里目更上一层楼"), poem.getOptions());
        assertEquals("更上一层楼", poem.getRightAnswerExceptSplit());
        assertEquals(2, poem.getTipSize());
        assertEquals(3, subject(Subject.ShiCiItemType.GUESS_POEM, "不识庐山真面目", "", POEM).getTipSize());
        assertEquals(4, subject(Subject.ShiCiItemType.GUESS_POEM, "春眠不觉晓处处闻", "", POEM).getTipSize());
        assertEquals(PASS, poem.getGamePassContent());
    }
}
