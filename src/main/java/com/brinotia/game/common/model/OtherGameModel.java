package com.brinotia.game.common.model;

import java.io.Serializable;

/**
 * The user's progress in the games, as the rank server keeps it.
 */
public class OtherGameModel implements Serializable {
    private int shiciLevel;
    private int poemxxxLevel;

    public int getShiciLevel() {
        return shiciLevel;
    }

    public int getPoemxxxLevel() {
        return poemxxxLevel;
    }
}
