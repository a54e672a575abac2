/*
 * Names join one entry of FIRST and one of SECOND, drawn independently.
 */
package com.brinotia.game.common.data;

import android.content.Context;

import java.util.Random;

/**
 * Nicknames for new users, made of two random parts.
 */
public class NameDao {
    private static final String[] FIRST = {"清风", "明月", "听雨", "青山", "流云", "寒江", "落花", "松间", "竹林", "孤舟"};
    private static final String[] SECOND = {"书生", "居士", "游子", "诗客", "散人", "钓翁", "行者", "墨客"};
    private static final Random RANDOM = new Random();

    public static String getRandomName(Context context) {
        // 10 × 8 gives 80 possible names, so two users can get the same one.
        return FIRST[RANDOM.nextInt(FIRST.length)] + SECOND[RANDOM.nextInt(SECOND.length)];
    }
}
