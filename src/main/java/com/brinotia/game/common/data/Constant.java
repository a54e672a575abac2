package com.brinotia.game.common.data;

/**
 * Constants shared by the games.
 */
public class Constant {

    /**
     * The maker's games; the name is the game key sent with the progress sync (e.g. "SHICI").
     */
    public enum GameType {
        IDIOMGUESS, IDIOMPPP, GAME2048, POEMXXX, SUDOKU, IDIOMCHAIN, NIDDLE, MOVIE, RIDDLE,
        BAIKE, EXPLAIN, SHICI, LOGO, SAYING, FOOD, IDIOMXXX, TWISTER
    }
}
