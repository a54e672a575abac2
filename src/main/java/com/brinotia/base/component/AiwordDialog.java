package com.brinotia.base.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;

import com.brinotia.poemxxx.R;

/**
 * The framework's confirm and tip dialogs.
 */
public class AiwordDialog {

    public interface DialogListener {
        void submit();

        void cancel();

        /**
         * The check box was ticked or cleared.
         */
        default void check(boolean checked) {
        }
    }

    /**
     * A confirm dialog: okText calls submit, cancelText calls cancel. When checkText is not null a
     * check box with that label is shown and reports to check.
     */
    public static void showDialog(Activity activity, String title, String message, String okText, String cancelText,
                                  String checkText, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> listener.submit())
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancel());
        if (checkText != null) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(checkText);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.check(isChecked));
            builder.setView(checkBox);
        }
        builder.show();
    }

    /**
     * A message with one OK button.
     */
    public static void showTipDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.system_ok, null)
                .show();
    }
}
