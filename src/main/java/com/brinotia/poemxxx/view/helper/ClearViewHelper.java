package com.brinotia.poemxxx.view.helper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * State of the ClearView cells, kept in each cell's ClearViewTag.
 */
public class ClearViewHelper {

    public enum State {
        INVISIBLE, NORMAL, SELECTED, RIGHT, PUNCTUATION
    }

    /**
     * Stores the state and colours the cell for it: a plain cell light, a selected one orange,
     * one in its place green (and no longer clickable), a punctuation mark without a box.
     */
    public static void setTextState(State state, TextView tv) {
        ClearViewTag tag = getTag(tv);
        if (tag == null) {
            tag = new ClearViewTag();
            tv.setTag(tag);
        }
        tag.state = state;
        tv.setVisibility(state == State.INVISIBLE ? View.INVISIBLE : View.VISIBLE);
        tv.setEnabled(state != State.RIGHT);
        switch (state) {
            case NORMAL:
                tv.setBackgroundColor(Color.parseColor("#F5E6C8"));
                tv.setTextColor(Color.parseColor("#333333"));
                break;
            case SELECTED:
                tv.setBackgroundColor(Color.parseColor("#FF9800"));
                tv.setTextColor(Color.WHITE);
                break;
            case RIGHT:
                tv.setBackgroundColor(Color.parseColor("#4CAF50"));
                tv.setTextColor(Color.WHITE);
                break;
            default:
                tv.setBackgroundColor(Color.TRANSPARENT);
                tv.setTextColor(Color.parseColor("#8B4513"));
                break;
        }
    }

    public static ClearViewTag getTag(TextView tv) {
        return (ClearViewTag) tv.getTag();
    }

    public static String getRightText(TextView tv) {
        return getTag(tv).righttext;
    }

    /**
     * True when the cell shows the character that belongs there.
     */
    public static boolean isAnswerRight(TextView tv) {
        return tv.getText().toString().trim().equals(getRightText(tv));
    }

    public static State getTextState(TextView tv) {
        return getTag(tv).state;
    }
}
