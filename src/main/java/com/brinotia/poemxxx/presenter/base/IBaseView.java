/*
 * Calls that a presenter-driven view must answer: loading indicator, toast messages, and the
 * hosting Activity.
 */
package com.brinotia.poemxxx.presenter.base;

import android.app.Activity;

public interface IBaseView {
    void loadingDialog(boolean show);
    void showToast(boolean isLongShow,String message);
    Activity getActivity();
}
