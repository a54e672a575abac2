/*
 * Holds the state of one answer square: the character in it, whether that character was revealed
 * at refresh, the square's TextView, and the grid cell used to fill it, so cancelling can make
 * that cell visible again.
 */
package com.brinotia.poemxxx.exam;

import android.view.View;
import android.widget.TextView;

public class UserAnswer {
    /**
     * True only for characters revealed at refresh; userAnswer, userCancel and getTip skip such
     * squares.
     */
    private boolean showAnswer;
    private String answerStr;
    private TextView answerView;
    /**
     * Null for empty and revealed squares.
     */
    private View optionView;

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }

    public TextView getAnswerView() {
        return answerView;
    }

    public void setAnswerView(TextView answerView) {
        this.answerView = answerView;
    }

    public View getOptionView() {
        return optionView;
    }

    public void setOptionView(View optionView) {
        this.optionView = optionView;
    }
}
