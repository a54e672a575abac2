/*
 * Measures a MaxiumHeightImageView that holds a 100x400 drawable, with an exact 100 px width and a
 * height of at most 300 px, and expects a height of 100.
 */
package com.brinotia.poemxxx.component;

import android.graphics.drawable.GradientDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The view's height is capped at the width it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxiumHeightImageViewTest {

    @Test
    public void aTallImageIsNoTallerThanTheWidth() {
        MaxiumHeightImageView view = new MaxiumHeightImageView(RuntimeEnvironment.getApplication());
        GradientDrawable image = new GradientDrawable();
        image.setSize(100, 400);
        view.setImageDrawable(image);
        // Without a cap, the 400 px image would be limited only by the 300 px bound; a result of
        // 100 shows that the width decides the height.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(100, view.getMeasuredHeight());
    }
}
