/*
 * The receiver is registered in onCreate and unregistered in onDestroy, so commands work only
 * while the service is running. BgMusicPlayUtil sends them as broadcasts limited to this package.
 * At most one MediaPlayer exists, held in player, because play releases the old one before
 * building a new one.
 */
package com.brinotia.base.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.brinotia.base.util.L;

import java.io.IOException;

/**
 * Plays the background music. Once started it listens for broadcasts with the action ACTION: one
 * with the extra EXTRA_PATH ("file:///android_asset/name.mp3") plays that asset in a loop, one
 * without it stops and releases the player.
 */
public class PlayerService extends Service {
    public static String ACTION = "com.brinotia.base.player.PlayerBroadcastReceiver";
    public static final String EXTRA_PATH = "path";
    private static final String ASSET_PREFIX = "file:///android_asset/";

    MediaPlayer player;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra(EXTRA_PATH);
            // A broadcast without the path extra means stop.
            if (path == null) {
                release();
            } else {
                play(path);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ACTION));
    }

    private void play(String path) {
        // Releasing first means a new path replaces the current music instead of playing over it.
        release();
        try (AssetFileDescriptor afd = getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException e) {
            L.e("PlayerService", "cannot play " + path + ": " + e.getMessage());
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no later broadcast can start playback while the service is
        // being torn down.
        unregisterReceiver(receiver);
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
