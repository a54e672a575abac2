package com.brinotia.base.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.poemxxx.R;

import java.io.File;

/**
 * Shares through the system share sheet: the app, a screenshot of a view, or a titled text with
 * its address.
 */
public class ShareDialog {

    private final Activity activity;
    private final String title;
    private String text;
    private View view;

    /**
     * Shares the app: its name and its store address.
     */
    public ShareDialog(Activity activity) {
        this(activity, activity.getString(R.string.app_name), activity.getString(R.string.app_name),
                "market://details?id=" + activity.getPackageName());
    }

    /**
     * Shares a screenshot of view.
     */
    public ShareDialog(Activity activity, View view) {
        this.activity = activity;
        this.title = activity.getString(R.string.app_name);
        this.view = view;
    }

    public ShareDialog(Activity activity, String title, String text, String url) {
        this.activity = activity;
        this.title = title;
        this.text = text + "\n" + url;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (view != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, saveScreenshot());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Draws the view into cache/share/screenshot.png and gives its content address (FileProvider
     * declared in the manifest).
     */
    private Uri saveScreenshot() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = BaseFileUtil.saveImageToFile(bitmap,
                new File(activity.getCacheDir(), "share/screenshot.png").getAbsolutePath());
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
