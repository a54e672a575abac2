package com.brinotia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.user.activity.AccountSettingActivity;
import com.brinotia.user.listener.SyncUserService;

/**
 * The application base of the maker's games: gives the running instance and its context, and the
 * app-specific parts (key, user, login, timeline, sync, idiom detail, the gold processor).
 */
public abstract class GameApplication extends Application {

    private static GameApplication instance;

    private BaseProcessor processor;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static GameApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public abstract String getKey();

    public abstract UserMetaData getUserMetaData();

    public abstract void showTimelineList(Activity activity);

    public abstract void showLoginBingding(Activity activity, boolean isNew);

    public void showLoginBingding(Activity activity) {
        showLoginBingding(activity, false);
    }

    public abstract SyncUserService getSyncService();

    public abstract void showIdiomDetail(Activity activity, String name);

    /**
     * Opens the account screen; its result comes back to activity with requestCode.
     */
    public void editPersonal(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountSettingActivity.class), requestCode);
    }

    public void setProcessor(BaseProcessor processor) {
        this.processor = processor;
    }

    public BaseProcessor getProcessor() {
        return processor;
    }
}
