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
        // Compares the sizes, not the packed specs with their mode bits. When the height offered is
        // larger, the width spec is passed for both dimensions.
        if(MeasureSpec.getSize(heightMeasureSpec)>MeasureSpec.getSize(widthMeasureSpec))
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
