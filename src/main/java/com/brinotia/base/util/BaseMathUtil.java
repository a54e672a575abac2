package com.brinotia.base.util;

import java.util.Random;

public class BaseMathUtil {
    private static final Random RANDOM = new Random();

    /**
     * A random int from min (inclusive) to max (exclusive), so getRandomBetween(0, list.size()) is
     * a valid index.
     */
    public static int getRandomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
