package com.brinotia.game.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.brinotia.GameApplication;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.base.player.WarningToneUtil;
import com.brinotia.poemxxx.R;

/**
 * Base of a game screen: the gold shown in tv_gold, gold and progress through the app's
 * BaseProcessor, sound effects, and the free-gold button (btn_free) shown while a video ad is
 * ready. The layout's hint and share buttons call showSuggest and showHelp.
 */
public abstract class GameBaseActivity extends BaseActivity {

    protected WarningToneUtil warningTone;
    protected View btnFree;
    protected VideoAdManager videoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        warningTone = new WarningToneUtil(this, R.raw.click, R.raw.answerright, R.raw.money);
        btnFree = findView(R.id.btn_free);
        btnFree.setVisibility(View.GONE);
    }

    public abstract void showSuggest(View view);

    public abstract void showHelp(View view);

    private BaseProcessor getProcessor() {
        return GameApplication.getInstance().getProcessor();
    }

    public void refreshGold() {
        getProcessor().refreshGold(this);
    }

    /**
     * Adds gold (the reason names the source), shows the new total and plays the coin sound.
     */
    public void addGold(int gold, String reason) {
        getProcessor().addGold(this, gold);
        refreshGold();
        handler.sendEmptyMessage(10002);
    }

    /**
     * Sends the progress of game key (e.g. "SHICI") to the server.
     */
    public void syncGameData(String key, int value, int gold) {
        getProcessor().onGameScore(this, key, value, gold);
    }

    public boolean videoReady() {
        return videoManager != null && videoManager.isReady();
    }

    /**
     * Shows the free-gold button pulsing, or stops and hides it.
     */
    public void showFreePayAnima(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            ScaleAnimation anima = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anima.setDuration(600);
            anima.setRepeatMode(Animation.REVERSE);
            anima.setRepeatCount(Animation.INFINITE);
            view.startAnimation(anima);
        } else {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    public String getStringResource(int resId) {
        return getResources().getString(resId);
    }
}
