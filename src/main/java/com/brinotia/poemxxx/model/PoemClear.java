package com.brinotia.poemxxx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One poem of the swap game (ClearView): its text, shown one sentence per row.
 */
public class PoemClear {

    /**
     * Marks that end a sentence; marks such as "、" stay inside it.
     */
    private static final String SENTENCE_END = "，。？！；,.?!;";

    private String poemString;

    public PoemClear(String poemString) {
        this.poemString = poemString;
    }

    /**
     * The poem split after each sentence mark, e.g. "床前明月光，疑是地上霜。" gives [床前明月光，, 疑是地上霜。];
     * blanks and line breaks are dropped, and a tail without a mark is kept as it is.
     */
    public List<String> getPoemSentences() {
        List<String> sentences = new ArrayList<>();
        StringBuilder sentence = new StringBuilder();
        String text = poemString == null ? "" : poemString.replaceAll("\\s", "");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sentence.append(c);
            if (SENTENCE_END.indexOf(c) >= 0) {
                sentences.add(sentence.toString());
                sentence.setLength(0);
            }
        }
        if (sentence.length() > 0) {
            sentences.add(sentence.toString());
        }
        return sentences;
    }
}
