package com.brinotia.base.interfaces;

/**
 * Clicks in a game result dialog: flag 1 next, 3 share, others exit.
 */
public interface ResultOnClickListener {

    /**
     * What the result dialog's main button offers.
     */
    enum NextType {
        NEXT
    }

    void click(int flag);
}
