/*
 * Subclasses give a layout id through getContentView, and onCreate sets the full-screen flag and
 * calls initTheme before setting that layout, so both apply before any view is inflated. Screens
 * send work to the UI thread through handler and override handleMsg to receive it. onDestroy drops
 * pending messages and closes the loading dialog, so neither outlives the screen.
 */
package com.brinotia.base.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brinotia.poemxxx.R;

/**
 * Base of every screen: sets the layout that getContentView names, keeps the activity, context
 * and a main-thread handler that hands each message to handleMsg, and serves the common header
 * (layout view_header: back button and title).
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
    protected String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected Activity activity;
    protected Context context;
    /**
     * The handler is bound to the main looper, so a message sent from any thread reaches handleMsg
     * on the UI thread; it keeps a reference to this activity until its queue is cleared.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // The window flag must be added before setContentView; isFullScreen returns true unless a
        // subclass overrides it.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // initTheme runs before the layout is inflated, so a theme set there applies to the new
        // views.
        initTheme();
        setContentView(getContentView());
    }

    protected abstract int getContentView();

    protected boolean isFullScreen() {
        return true;
    }

    protected void initTheme() {
    }

    public void handleMsg(Message msg) {
    }

    public void backOnClick(View view) {
        finish();
    }

    public void startToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Needs a layout that includes the header's tv_header_title view; otherwise findViewById
     * returns null and setText throws.
     */
    public void setHeaderText(String text) {
        TextView title = findViewById(R.id.tv_header_title);
        title.setText(text);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showLoadingDialog() {
        // Built once on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void disMissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including postDelayed runnables
        // such as the splash timer.
        handler.removeCallbacksAndMessages(null);
        disMissLoadingDialog();
        super.onDestroy();
    }
}
