// Stands in for the maker's ad SDK (not rebuilt here): it only hands out the one OkHttpClient that
// every Retrofit builder of the app uses.
package com.brinotia;

import okhttp3.OkHttpClient;

public class AdSDK {

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public static OkHttpClient getHttpClient() {
        return HTTP_CLIENT;
    }
}
