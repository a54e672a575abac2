package com.brinotia.game.common.api;

import com.brinotia.game.common.model.SingleGameDataRequest;
import com.brinotia.game.common.model.UserMainDataRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sends the user's profile and single game results to the rank server, as JSON bodies. The answers
 * are not read.
 */
public interface SyncDataInterface {

    @POST("api/{appKey}/user/sync")
    Call<Object> syncUserData(@Path("appKey") String appKey, @Body UserMainDataRequest request);

    @POST("api/{gameKey}/game/sync")
    Call<Object> syncSingleGameData(@Path("gameKey") String gameKey, @Body SingleGameDataRequest request);
}
