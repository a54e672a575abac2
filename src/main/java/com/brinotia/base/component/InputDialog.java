/*
 * The constructor builds the dialog once around a single-line EditText, and show can be called
 * again later; the same field is reused, so text typed earlier is still there on the next show.
 */
package com.brinotia.base.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.brinotia.base.interfaces.CallbackListener;
import com.brinotia.poemxxx.R;

/**
 * A dialog asking for one line of text; OK hands the text, unless it is empty, to the listener with tag 0.
 */
public class InputDialog {

    private final AlertDialog dialog;

    public InputDialog(Activity activity, String title, String hint, final CallbackListener<String> listener) {
        final EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setSingleLine(true);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.system_ok,
                        (d, which) -> {
                            // With an empty field, OK only closes the dialog and the listener is
                            // not called; text made only of spaces is not empty and is passed on.
                            if (editText.getText().length() > 0) {
                                listener.select(editText.getText().toString(), 0);
                            }
                        })
                .setNegativeButton(R.string.system_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
