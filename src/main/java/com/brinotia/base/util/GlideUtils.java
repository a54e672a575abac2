package com.brinotia.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide, with the placeholder shown while loading and on failure. The placeholder is
 * handed over as a Drawable: Glide's own loading of a resource id reaches for appcompat, which the app has not.
 */
public class GlideUtils {

    public static void setCircleImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Drawable placeholder = context.getDrawable(placeholderRes);
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void setRoundImage(Context context, ImageView imageView, String url, int placeholderRes, int radiusPx) {
        Drawable placeholder = context.getDrawable(placeholderRes);
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx)).placeholder(placeholder)
                        .error(placeholder))
                .into(imageView);
    }
}
