package com.brinotia.base.interfaces;

import android.content.Context;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.model.UserMetaData;

/**
 * The app's handling of gold and user data, which the game framework calls (registered with
 * GameApplication.setProcessor).
 */
public interface BaseProcessor {

    void refreshGold(BaseActivity activity);

    void addGold(BaseActivity activity, int gold);

    void subGold(BaseActivity activity, int gold);

    boolean isGoldEnough(BaseActivity activity, int gold);

    void startMakeMoney(Context context);

    UserMetaData getUserMetaData(Context context);

    void onGameScore(BaseActivity activity, String key, int value, int gold);
}
