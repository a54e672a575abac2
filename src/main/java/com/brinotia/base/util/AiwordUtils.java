package com.brinotia.base.util;

import android.app.Activity;

public class AiwordUtils {

    /**
     * Makes the status bar transparent; with lightMode its icons turn dark for a light screen.
     */
    public static void setStatusBarTransparent(Activity activity, boolean lightMode) {
        StatusBarUtil.setTransparentWithoutRoot(activity);
        if (lightMode) {
            StatusBarUtil.setLightMode(activity);
        }
    }
}
