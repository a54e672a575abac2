package com.brinotia.base.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseStringUtil {

    /**
     * Keeps count randomly chosen characters of text and puts replacement in place of every other
     * one, e.g. ("春眠不觉晓", 2, "？") may give "？眠？觉？". A count of at least the length keeps
     * the whole text.
     */
    public static String getStringRandomChar(String text, int count, String replacement) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            indexes.add(i);
        }
        Collections.shuffle(indexes);
        List<Integer> kept = indexes.subList(0, Math.min(count, indexes.size()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (kept.contains(i)) {
                sb.append(text.charAt(i));
            } else {
                sb.append(replacement);
            }
        }
        return sb.toString();
    }
}
