package com.brinotia.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide, with the placeholder shown while loading and on failure.
 */
public class GlideUtils {

    public static void setCircleImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void setRoundImage(Context context, ImageView imageView, String url, int placeholderRes, int radiusPx) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx)).placeholder(placeholderRes)
                        .error(placeholderRes))
                .into(imageView);
    }
}
