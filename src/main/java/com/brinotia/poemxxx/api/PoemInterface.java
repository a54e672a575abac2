/*
 * Retrofit service for the poem feature: image upload, user info, comments, notifications, follow
 * lists, praise, and writing, updating, deleting, listing and searching poems. Most endpoints are
 * form-encoded POSTs whose fields come from a caller-built map, so the callers choose the field
 * names. Each returns a Call wrapping a BaseResponse with a typed payload, which the caller
 * executes or enqueues. Paths are relative and resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.brinotia.poemxxx.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.poemxxx.model.Count;
import com.brinotia.poemxxx.model.FollowFPI;
import com.brinotia.poemxxx.model.MsgResult;
import com.brinotia.poemxxx.model.PoetryCIR;
import com.brinotia.poemxxx.model.PoetryIR;
import com.brinotia.poemxxx.model.PoetryInfo;
import com.brinotia.poemxxx.model.User;
import com.brinotia.read.model.PoemSearchResultResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface PoemInterface {
    /**
     * 上传图片
     */
    @Multipart
    @POST( "file/image/upload")
    Call<BaseResponse<List<String>>> uploadImages(@PartMap Map<String, RequestBody> fileKey, @Part List<MultipartBody.Part> parts);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST( "api/study/poem/user/center/info")
    Call<BaseResponse<User>> requestUserInfo(@FieldMap Map<String, Object> userInfo);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/comment/submit")
    Call<BaseResponse<Boolean>> postPoetryComment(@FieldMap Map<String, Object> commentInfo);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/comment/delete")
    Call<BaseResponse<Boolean>> deletePoetryComment(@FieldMap Map<String, Object> commentInfo);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/comment/list")
    Call<BaseResponse<PoetryCIR>> requestPoetryComments(@FieldMap Map<String, Object> input);

    /**
     * 统计未读通知
     */
    @FormUrlEncoded
    @POST( "api/study/poem/message/count")
    Call<BaseResponse<Count>> countNotViewMessage(@FieldMap Map<String, Object> input);

    /**
     * 获取通知列表
     */
    @FormUrlEncoded
    @POST( "api/study/poem/message/list")
    Call<BaseResponse<MsgResult>> obtainMessageList(@FieldMap Map<String, Object> input);

    /**
     * 获取我的关注
     */
    @FormUrlEncoded
    @POST( "api/study/poem/user/center/followedList")
    Call<BaseResponse<FollowFPI>> getFollowList(@FieldMap Map<String, Object> input);
    /**
     * 获取我的粉丝
     */
    @FormUrlEncoded
    @POST( "api/study/poem/user/center/fansList")
    Call<BaseResponse<FollowFPI>> getFansList(@FieldMap Map<String, Object> input);
    /**
     * 关注
     */
    @FormUrlEncoded
    @POST( "api/study/poem/user/center/follow")
    Call<BaseResponse<Boolean>> postFollowUser(@FieldMap Map<String, Object> input);
    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST( "api/study/poem/user/center/unFollow")
    Call<BaseResponse<Boolean>> postUnFollowUser(@FieldMap Map<String, Object> input);
    /**
     * 获取作品详情
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/detail")
    Call<BaseResponse<PoetryInfo>> requestPoetryDetail(@FieldMap Map<String, Object> input);
    /**
     * 诗歌点赞
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/praise")
    Call<BaseResponse<Boolean>> postPoetryPraise(@FieldMap Map<String, Object> input);
    /**
     * 取消诗歌点赞
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/unPraise")
    Call<BaseResponse<Boolean>> postPoetryUnPraise(@FieldMap Map<String, Object> input);
    /**
     * 删除诗歌
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/delete")
    Call<BaseResponse<Boolean>> postDeletePoem(@FieldMap Map<String, Object> input);
    /**
     * 更新诗歌
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/update")
    Call<BaseResponse<Boolean>> postUpdatePoem(@FieldMap Map<String, Object> input);
    /**
     * 写诗
     */
    @FormUrlEncoded
    @POST( "api/study/poem/poetry/write")
    Call<BaseResponse<Boolean>> postWritePoem(@FieldMap Map<String, Object> input);
    /**
     * 查询作品列表2
     */
    @FormUrlEncoded
    @POST("api/study/poem/poetry/list/v2")
    Call<BaseResponse<PoetryIR>> requestPoetryListV2(@FieldMap Map<String, Object> input);

    /**
     * searchPoem is the only GET in this interface. searchType, searchKey and startPage go into
     * the query string as given, and the result model comes from the read module's package.
     */
    @GET("api/study/poem/search/type")
    Call<BaseResponse<PoemSearchResultResponse>> searchPoem(@Query("searchType") String searchType, @Query("searchKey") String searchKey, @Query("startPage") int startPage);
}
