/*
 * Play modes with a fixed successor rule for cycling between them.
 */
package com.brinotia.poemxxx.service;

public enum PlayType {
    SIGNAL, ORDDER, RANDOM;

    /**
     * Cycles ORDDER to SIGNAL to RANDOM and back to ORDDER. The default branch keeps the ORDDER
     * starting value.
     */
    public static PlayType nextType(PlayType playType) {
        PlayType nextType = PlayType.ORDDER;
        switch (playType) {
            case ORDDER:
                nextType = PlayType.SIGNAL;
                break;
            case RANDOM:
                nextType = PlayType.ORDDER;
                break;
            case SIGNAL:
                nextType = PlayType.RANDOM;
                break;
            default:
                break;
        }
        return nextType;
    }
}
