package com.brinotia.timeline.api;

import com.brinotia.base.config.BaseUrlConfig;

import retrofit2.Retrofit;

/**
 * The timeline server shares the rank server's host.
 */
public class TimelineUtils {

    public static Retrofit buildTimelineServer() {
        return BaseUrlConfig.buildRankServer();
    }
}
