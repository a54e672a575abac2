/*
 * Builds a full-screen black dialog around a single ImageView, loads the chosen image into it with
 * Glide and then shows the dialog.
 */
package com.brinotia.base.component.photoview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * Full-screen preview of one image of a list; a tap closes it.
 */
public class ImagePreViewDialogUtil {

    public static void showImagePreDialog(Activity activity, List<ImageData> images, int position) {
        // position must be a valid index of images; otherwise get throws before any dialog is
        // built.
        ImageData data = images.get(position);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);

        RequestManager glide = Glide.with(activity);
        // When a thumbnail address is set, Glide shows the thumbnail while the full image loads
        // and then replaces it; without one, only the full image is requested.
        RequestBuilder<Drawable> request = glide.load(data.getImage());
        if (data.getThumb() != null) {
            request = request.thumbnail(glide.load(data.getThumb()));
        }
        request.into(imageView);
        dialog.show();
    }
}
