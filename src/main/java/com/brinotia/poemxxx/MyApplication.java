/*
 * Application subclass that sets shared base-library values and supplies the app-specific hooks
 * that the base GameApplication calls. The constructor writes static fields before onCreate runs.
 * onCreate then installs a data processor and runs init, which replaces the music path set in the
 * constructor with a random pick. The remaining overrides send navigation requests to this app's
 * activities and hand user data and syncing to the SyncDataService singleton.
 */
package com.brinotia.poemxxx;

import android.app.Activity;
import android.content.Intent;

import com.brinotia.GameApplication;
import com.brinotia.base.config.BaseConstants;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.player.PlayerService;
import com.brinotia.base.util.BaseMathUtil;
import com.brinotia.base.util.BaseSignUtil;
import com.brinotia.poemxxx.activity.LoginActivity;
import com.brinotia.poemxxx.activity.MainTabActivity;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.read.activity.ShowIdiomDetailActivity;
import com.brinotia.user.listener.SyncUserService;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        setProcessor(new com.brinotia.poemxxx.service.DataProcessor());
        init();
    }

    /**
     * Runs before onCreate, so these static fields hold their values before anything started from
     * onCreate reads them. The music path set here is only a default that init overwrites.
     */
    public MyApplication(){
        BaseConstants.BGMUSIC_PATH="file:///android_asset/bg2.mp3";
        BaseSignUtil.myMD5="DD3D733B679753F5C714DA50772076D5";
        PlayerService.ACTION="com.brinotia.poemxxx.PlayerBroadcastReceiver";
    }

    protected void init(){
        // 随机选择一首背景音乐
        List<String> musicPaths=new ArrayList<>();
        musicPaths.add("file:///android_asset/bg1.mp3");
        musicPaths.add("file:///android_asset/bg2.mp3");
        musicPaths.add("file:///android_asset/bg3.mp3");
        // The index comes from getRandomBetween with bounds 0 and the list size, which is 3 here.
        // The chosen path replaces the one the constructor wrote.
        BaseConstants.BGMUSIC_PATH =musicPaths.get(BaseMathUtil.getRandomBetween(0,musicPaths.size()));
    }

    @Override
    public String getKey() {
        return "poemxxx";
    }

    @Override
    public UserMetaData getUserMetaData() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext());
    }

    @Override
    public void showTimelineList(Activity activity) {
        Intent main = new Intent(activity, MainTabActivity.class);
        // CLEAR_TOP drops any activities above an existing main tab screen in the task instead of
        // stacking a second one. The int 1 goes along as param_1.
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        main.putExtra("param_1", 1);
        activity.startActivity(main);
    }

    @Override
    public void showLoginBingding(Activity activity, boolean isNew) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Only a new-user login clears the stack above the login screen. The same flag travels as
        // the boolean param_1, which LoginActivity.loginDone reads to decide whether to open the
        // main tabs.
        if (isNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("param_1", isNew);
        // Request code 10011 lets the caller tell this result apart in its onActivityResult.
        activity.startActivityForResult(intent, 10011);
    }

    @Override
    public SyncUserService getSyncService() {
        return SyncDataService.getInstance();
    }

    @Override
    public void showIdiomDetail(Activity activity,String name) {
        Intent intent=new Intent(activity, ShowIdiomDetailActivity.class);
        // The idiom name travels under the same param_1 key that the other navigation hooks use.
        intent.putExtra("param_1", name);
        activity.startActivity(intent);
    }
}
