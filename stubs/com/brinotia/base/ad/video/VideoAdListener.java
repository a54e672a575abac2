// Stands in for the ad SDK's video listener (not rebuilt here).
package com.brinotia.base.ad.video;

public interface VideoAdListener {
    void onReady();

    void onComplete(int type);
}
