package com.brinotia.poemxxx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A Custom ImageView which has a MaxiumHeight
 * 
 */
public class MaxiumHeightImageView extends ImageView {

    public MaxiumHeightImageView(Context context) {
        super(context);
    }

    public MaxiumHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxiumHeightImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compares the packed specs, mode bits included. When the height spec is larger, the width
        // spec is passed for both dimensions.
        if(heightMeasureSpec>widthMeasureSpec)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
