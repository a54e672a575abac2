package com.brinotia.poemxxx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.AdSDK;
import com.brinotia.game.ogpoemxxx.db.PoemXxxInfoDAO;
import com.brinotia.notification.db.NotificationEventDAO;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.service.SyncDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the start, tab and user data tests: each runs on a fresh install (the app's singletons
 * forget the last test's databases) with a fresh stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() throws Exception {
        for (Class<?> type : new Class<?>[]{SyncDataService.class, UserInfoDAO.class, NotificationEventDAO.class,
                PoemXxxInfoDAO.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        StubServer.stop();
        // A call that an earlier test left waiting on its stopped stand-in is dropped: only this test's calls run.
        AdSDK.getHttpClient().dispatcher().cancelAll();
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Idles the main looper until the condition holds, at most 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the view with this text and returns the intent it started, or null. */
    public static Intent clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null && view.performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the screen that clicking this text opens. */
    public static String opens(Activity activity, String text) {
        return clickText(activity, text).getComponent().getClassName();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A row's text is its own click target, or its parent's.
            return view.hasOnClickListeners() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
