/*
 * Runs the start path once and records the screen it reaches: LoadingActivity is set up with
 * StubServer running, then the activity it started is built from the same intent. After roughly 3
 * s more of idling, that screen's visible texts go to standard output and its picture is rendered
 * at 1080×1920 before the server stops.
 */
package com.brinotia.poemxxx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.poemxxx.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stand-in server up, the launcher LoadingActivity run through to the screen it opens,
 * that screen's texts printed and its picture written to target/start.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Five seconds of looper time lets a delayed start posted by LoadingActivity run; if
        // nothing was started, next is null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(loading).getNextStartedActivity();
        // The class is resolved from the started intent, so the test follows whichever screen
        // LoadingActivity chose and passes along its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Sleeping between idles gives background calls to StubServer time to answer and post
        // their results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(root);
        // The view tree is measured and laid out at exactly the bitmap's size before drawing, so
        // the picture covers the whole 1080×1920 frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
        StubServer.stop();
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped entirely, and TextViews with empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
