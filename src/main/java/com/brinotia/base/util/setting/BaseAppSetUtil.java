/*
 * Each switch is one boolean under its own key in SharedPreferenceUtil's store; the getter's
 * default answers until the matching update saves a value, and every read goes to the store, so a
 * change counts from the next read.
 */
package com.brinotia.base.util.setting;

import android.content.Context;

import com.brinotia.poemxxx.database.SharedPreferenceUtil;

/**
 * The stored setting switches: background music (off until turned on), sound effects and the
 * confirm dialog before paying gold (both on until turned off).
 */
public class BaseAppSetUtil {
    /**
     * Renaming a key leaves the value saved under the old name unread, so the default comes back.
     */
    private static final String KEY_BG_MUSIC = "key_set_bg_music";
    private static final String KEY_TIP_MUSIC = "key_set_tip_music";
    private static final String KEY_SHOW_PAY_DIALOG = "key_set_show_pay_dialog";

    public static boolean isBgMusic(Context context) {
        return SharedPreferenceUtil.getValue(context, KEY_BG_MUSIC, Boolean.class, false);
    }

    public static void updateBgMusic(Context context, boolean open) {
        SharedPreferenceUtil.saveValue(context, KEY_BG_MUSIC, open);
    }

    public static boolean isTipMusic(Context context) {
        // WarningToneUtil.play calls this on every play, so turning effects off silences the very
        // next sound.
        return SharedPreferenceUtil.getValue(context, KEY_TIP_MUSIC, Boolean.class, true);
    }

    public static void updateTipMusic(Context context, boolean open) {
        SharedPreferenceUtil.saveValue(context, KEY_TIP_MUSIC, open);
    }

    public static boolean isShowPayDialog(Context context) {
        return SharedPreferenceUtil.getValue(context, KEY_SHOW_PAY_DIALOG, Boolean.class, true);
    }

    public static void updateShowPayDialog(Context context, boolean show) {
        SharedPreferenceUtil.saveValue(context, KEY_SHOW_PAY_DIALOG, show);
    }
}
