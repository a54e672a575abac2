/*
 * Each call makes and shows a new Toast at once; the short and long helpers only fix the duration.
 */
package com.brinotia.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * System toasts.
 */
public class ToastUtil {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showSystemToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showSystemLongToast(Context context, String text) {
        showSystemToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showSystemShortToast(Context context, String text) {
        showSystemToast(context, text, Toast.LENGTH_SHORT);
    }
}
