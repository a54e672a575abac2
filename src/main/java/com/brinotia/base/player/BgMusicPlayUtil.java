package com.brinotia.base.player;

import android.content.Context;
import android.content.Intent;

import com.brinotia.base.config.BaseConstants;
import com.brinotia.base.util.setting.BaseAppSetUtil;

/**
 * Background music switch and commands to the running PlayerService.
 */
public class BgMusicPlayUtil {

    public static boolean isBgMusicAble(Context context) {
        return BaseAppSetUtil.isBgMusic(context);
    }

    /**
     * Stores the switch; turning it off also stops the music.
     */
    public static void setBgMusicEnable(Context context, boolean enable) {
        BaseAppSetUtil.updateBgMusic(context, enable);
        if (!enable) {
            destoryPlayer(context);
        }
    }

    /**
     * Plays BaseConstants.BGMUSIC_PATH when the music is switched on.
     */
    public static void playDefaultBgMusic(Context context) {
        if (isBgMusicAble(context)) {
            send(context, new Intent(PlayerService.ACTION).putExtra(PlayerService.EXTRA_PATH, BaseConstants.BGMUSIC_PATH));
        }
    }

    /**
     * Stops the music and releases the player.
     */
    public static void destoryPlayer(Context context) {
        send(context, new Intent(PlayerService.ACTION));
    }

    public static void destoryPlayServer(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
