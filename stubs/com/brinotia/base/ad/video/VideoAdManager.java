// Stands in for the ad SDK's rewarded-video manager (not rebuilt here): there is no ad network,
// so no video is ever ready and the listener is never called.
package com.brinotia.base.ad.video;

import android.app.Activity;

public class VideoAdManager {

    private static VideoAdManager instance;

    public static VideoAdManager getInstance(Activity activity, VideoAdListener listener) {
        if (instance == null) {
            instance = new VideoAdManager();
        }
        return instance;
    }

    public void load() {
    }

    public boolean isReady() {
        return false;
    }
}
