package com.brinotia.base.base;

import com.brinotia.poemxxx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash screen: shows the splash layout, runs startLoading, and when the splash time is over
 * hands the extras of the ad SDK to processExtra, opens the main screen and closes itself.
 */
public abstract class BaseSplashActivity extends BaseActivity {
    private static final long SPLASH_TIME = 1000;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLoading();
    }

    /**
     * Starts the splash timer; subclasses do their own loading after calling this.
     */
    protected void startLoading() {
        handler.postDelayed(() -> {
            // The ad SDK stand-in sends no extra properties.
            Map<String, Object> extraMap = new HashMap<>();
            processExtra(extraMap);
            jumpToMain();
            finish();
        }, SPLASH_TIME);
    }

    public abstract void processExtra(Map<String, Object> extraMap);

    protected abstract void jumpToMain();
}
