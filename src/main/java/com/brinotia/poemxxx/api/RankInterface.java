/*
 * Retrofit GET calls for the recommended poem and for a user's InfoBean. The user can be looked up
 * by device id, by union id, or by open id, union id and device id together, each sent as a query
 * parameter.
 */
package com.brinotia.poemxxx.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.read.model.PoemRecommend;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankInterface {

    @GET("api/study/poem/recommend")
    Call<BaseResponse<PoemRecommend>> getRecommendPoem();

    @GET("api/poemxxx/user/info/get")
    Call<BaseResponse<InfoBean>> getUserInfo(@Query("deviceId") String deviceId);

    @GET("api/poemxxx/user/info/get/webchart")
    Call<BaseResponse<InfoBean>> getUserInfoByUnionId(@Query("unionId") String unionId);

    @GET("api/poemxxx/user/info/find")
    Call<BaseResponse<InfoBean>> getNewUserInfo(@Query("openId") String openId, @Query("unionId") String unionId, @Query("deviceId") String deviceId);
}
