/*
 * Darkens the image while it is pressed by multiplying it with gray, then clears the tint when the
 * touch lifts or is cancelled. It registers itself as its own touch listener when it is built, so
 * every constructor path ends in the same setup.
 */
package com.brinotia.poemxxx.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinotia.base.component.SquareImageView;

public class ColorFilterImageView extends SquareImageView implements View.OnTouchListener {

        public ColorFilterImageView(Context context) {
            this(context, null);
        }
    
        public ColorFilterImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }
    
        public ColorFilterImageView(Context context, AttributeSet attrs,
                int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }
    
        private void init() {
            setOnTouchListener(this);
        }
    
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            // Passing 0 sets a fully transparent filter color, which leaves the image unchanged.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setColorFilter(0);
                break;
            default:
                break;
            }
            // Returning false leaves the event unconsumed, so the view's normal touch handling
            // still runs and click listeners still fire.
            return false;
        }
    }
