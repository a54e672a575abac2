package com.brinotia.base.config;

import com.brinotia.AdSDK;
import com.brinotia.base.util.JsonUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Addresses of the maker's servers. The rank server (recommendation, users, sync) shares the poem
 * server's host.
 */
public class BaseUrlConfig {
    private final static String URL_BASE = "http://poem.example:18080/";

    public static String getBaseUrl() {
        return URL_BASE;
    }

    public static Retrofit buildRankServer() {
        return new Retrofit.Builder()
                .client(AdSDK.getHttpClient())
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.GSON))
                .build();
    }
}
