/*
 * Declares a Retrofit POST that reports a poetry work, sending its id and the reporting user as
 * query parameters.
 */
package com.brinotia.poemxxx.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.poemxxx.config.HttpUrlConfig;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginInterface {
    /**
     * 作品登记
     */
    @POST(HttpUrlConfig.URL_PEOTERY_REPORT)
    Call<BaseResponse> postPoetryReport( @Query("poetryOid") String poetryOid, @Query("reportWeiXinUser") String reportWeiXinUser);


}
