/*
 * Measures the view by passing the width spec for both dimensions, so its height follows the width
 * it is given and it comes out square when that width is exact.
 */
package com.brinotia.poemxxx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareByWidthImageView extends ImageView{
	public SquareByWidthImageView(Context context) {
		super(context);
	}

	public SquareByWidthImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public SquareByWidthImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//以width来设定长度
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
