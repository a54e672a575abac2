/*
 * A TextView that always reports itself selected, so a marquee keeps scrolling without focus.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SimpleMarqueeTextView <br/>
 * TextView 没有获得焦点的情况下也可以滚动。
 */
public class SimpleMarqueeTextView extends TextView {
    public SimpleMarqueeTextView(Context context) {
        super(context);
    }

    public SimpleMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marquee still needs ellipsize set to marquee and a single line, and this class sets neither.
     */
    @Override
    public boolean isSelected() {
        return true;
    }
}
