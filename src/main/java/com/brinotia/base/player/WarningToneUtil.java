package com.brinotia.base.player;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.brinotia.base.util.setting.BaseAppSetUtil;

/**
 * Short sound effects: the raw sounds given to the constructor are loaded once, and play plays
 * one of them while the sound-effect switch is on.
 */
public class WarningToneUtil {
    private final Context context;
    final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public WarningToneUtil(Context context, int... rawIds) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool.Builder().setMaxStreams(rawIds.length).build();
        for (int rawId : rawIds) {
            soundIds.put(rawId, soundPool.load(this.context, rawId, 1));
        }
    }

    public void play(int rawId) {
        if (BaseAppSetUtil.isTipMusic(context)) {
            soundPool.play(soundIds.get(rawId), 1, 1, 0, 0, 1);
        }
    }

    public static void setTipMusicEnable(Context context, boolean enable) {
        BaseAppSetUtil.updateTipMusic(context, enable);
    }
}
