/*
 * Draws A to Z in equal horizontal bands down the view's height and maps touches to the same
 * bands. onTouchEvent turns the touch's y into a band index, stores it in choose and calls the
 * listener when it changes. onDraw paints the chosen letter red and the rest dark gray. choose is
 * -1 when nothing is touched.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z bar beside the author list. Touching or sliding over it tells the listener each letter
 * the finger reaches.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    private int choose = -1;// 当前触摸的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height / 26. The text size is 80% of the smaller of that band and the
        // width, so the letters fit both ways.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            // The baseline sits a fifth of a band above the band's bottom. For example, with 52 px
            // bands, letter B (i = 1) is drawn at y = 104 − 10.4 = 93.6.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    /**
     * Down and move report the letter under the finger when it changes; up and cancel clear the
     * highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a touch at y = 300 in a 520 px view gives 300 / 520 × 26 = 15, which is
        // letter P. Indexes outside 0 to 25, from touches beyond the bar's ends, are ignored
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                // listener is called without a null check, so it must be set before the first
                // touch.
                listener.onTouchingLetterChanged(LETTERS[index]);
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
        }
        // Returning true claims the whole gesture, so move and up events keep arriving after a
        // down event.
        return true;
    }
}
