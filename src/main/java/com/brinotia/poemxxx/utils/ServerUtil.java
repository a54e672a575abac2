/*
 * Client-side wrappers for the poem server endpoints. Each method builds a fresh parameter map,
 * creates a PoemInterface from HttpUrlConfig.buildPoemServer() and enqueues the call, so it
 * returns at once and the result reaches the caller's AiwordCallback later. Some methods take
 * weiXinOpenId as an argument; others read it from SyncDataService with the application context.
 * uploadImages instead sends multipart file parts to the file server and passes the returned list
 * on to a CallbackListener.
 */
package com.brinotia.poemxxx.utils;

import android.content.Context;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.interfaces.CallbackListener;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.BaseListUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.MyApplication;
import com.brinotia.poemxxx.api.PoemInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.model.Count;
import com.brinotia.poemxxx.model.EnjoyPT;
import com.brinotia.poemxxx.model.EnjoyST;
import com.brinotia.poemxxx.model.FollowFPI;
import com.brinotia.poemxxx.model.MsgResult;
import com.brinotia.poemxxx.model.PoetryCIR;
import com.brinotia.poemxxx.model.PoetryIR;
import com.brinotia.poemxxx.model.PoetryInfo;
import com.brinotia.poemxxx.model.User;
import com.brinotia.poemxxx.service.SyncDataService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 接口请求帮助类
 */

public class ServerUtil {
    /**
     * @param poetryIR null 刷新不需要传递
     * */
    public static void requestPoetryListV2(EnjoyPT enjoyPT, EnjoyST enjoyST, PoetryIR poetryIR,
                                           boolean bLoadDown, final String weiXinOpenId, AiwordCallback<BaseResponse<PoetryIR>> callback){
        // enjoyPT and enjoyST must be non-null, because getTypeKey is called on both of them.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId", weiXinOpenId);
        paraMap.put("poetryType", enjoyPT.getTypeKey());
        paraMap.put("searchType", enjoyST.getTypeKey());
        // bLoadDown sets touchType to "down" or "up". The same flag picks which edge of the
        // previous result is sent as the paging anchor.
        paraMap.put("touchType", bLoadDown ? "down" : "up");
        // Without a previous PoetryIR, no searchTime or searchCount is sent, which the javadoc
        // describes as a refresh.
        if(poetryIR != null){
            paraMap.put("searchTime", bLoadDown ? poetryIR.getFirstSearchTime() : poetryIR.getEndSearchTime());
            // Only the HOT, WEEK and MONTH search types also send a count boundary; the other
            // types page by time alone.
            if(enjoyST == EnjoyST.HOT || enjoyST == EnjoyST.WEEK
                    || enjoyST == EnjoyST.MONTH){
                paraMap.put("searchCount", bLoadDown ? poetryIR.getFirstSearchCount() : poetryIR.getEndSearchCount());
            }
        }
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).requestPoetryListV2(paraMap).enqueue(callback);
    }
    public static void postWritePoem(final String weiXinOpenId, String poetryTitle, String poetryContent,String annotation,
                                                              EnjoyPT enjoyPT,   List<String> urlFileList, AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId", weiXinOpenId);
        paraMap.put("poetryTitle", poetryTitle);
        paraMap.put("poetryContent", poetryContent);
        paraMap.put("annotation", annotation);
        paraMap.put("poetryType", enjoyPT.getTypeKey());
        // The URLs are joined with commas and no trailing separator; for example, ["a","b"]
        // becomes "a,b".
        StringBuffer urls = new StringBuffer();
        if(!BaseListUtil.isEmpty(urlFileList)){
            for(int i = 0;i< urlFileList.size();i++){
                urls.append(urlFileList.get(i));
                if(i != urlFileList.size()-1){
                    urls.append(",");
                }
            }
            // imgPath is left out entirely when BaseListUtil.isEmpty reports no URLs.
            paraMap.put("imgPath",  urls.toString());
        }
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postWritePoem(paraMap).enqueue(callback);
    }

    public static void requestPoetryDetail(String poetryOId,AiwordCallback<BaseResponse<PoetryInfo>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("poetryOid",poetryOId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).requestPoetryDetail(paraMap).enqueue(callback);
    }

    /**
     * 修改诗词文章内容
     * */
    public static void postUpdatePoem(String poetryTitle, String poetryContent,String annotation,String poetryOId, EnjoyPT enjoyPT,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        // Unlike the create call, edit and delete take the open id from SyncDataService instead of
        // from a parameter.
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        paraMap.put("poetryTitle",poetryTitle);
        paraMap.put("poetryContent",poetryContent);
        paraMap.put("annotation",annotation);
        paraMap.put("poetryOid",poetryOId);
        // A null enjoyPT falls back to EnjoyPT.SHI_CI.
        paraMap.put("poetryType", (enjoyPT == null ? EnjoyPT.SHI_CI : enjoyPT).getTypeKey());
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postUpdatePoem(paraMap).enqueue(callback);
    }
    /**
     *删除诗词文章内容
     **/
    public static void postDeletePoem(String poetryOId,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        paraMap.put("poetryOid",poetryOId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postDeletePoem(paraMap).enqueue(callback);
    }
    /**
     * 查看用户信息
     * */
    public static void requestUserInfo(String weixinOpenId,String searchUserId,AiwordCallback<BaseResponse<User>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",weixinOpenId);
        paraMap.put("searchUserId",searchUserId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).requestUserInfo(paraMap).enqueue(callback);
    }
    /**
     * 关注用户
     * */
    public static void postFollowUser(String weixinOpenId,String followUserId,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",weixinOpenId);
        paraMap.put("followUserId",followUserId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postFollowUser(paraMap).enqueue(callback);
    }

    /**
     * 取消 关注 用户
     * */
    public static void postUnFollowUser(String weixinOpenId,String followUserId,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",weixinOpenId);
        paraMap.put("followUserId",followUserId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postUnFollowUser(paraMap).enqueue(callback);
    }

    /**
     * 获取诗词评论列表
     * */

    public static void requestPoetryComments(String poetryOId,String searchOid,AiwordCallback<BaseResponse<PoetryCIR>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        paraMap.put("poetryOid",poetryOId);
        paraMap.put("searchOid",searchOid);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).requestPoetryComments(paraMap).enqueue(callback);
    }

    /**
     * 评论诗词文章内容
     */
    public static void postPoetryComment(String poetryOId,String commentUserId,String beCommentedUserId,String commentContent,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("poetryOid",poetryOId);
        paraMap.put("commentUserId",commentUserId);
        // A null beCommentedUserId is sent as an empty string; every other value is put into the
        // map as given.
        paraMap.put("beCommentedUserId",beCommentedUserId == null ? "" : beCommentedUserId);
        paraMap.put("commentContent",commentContent);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postPoetryComment(paraMap).enqueue(callback);
    }
    /**
     * 赞诗词文章
     */
    public static void postPoetryPraise(String poetryOId,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("poetryOid",poetryOId);
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postPoetryPraise(paraMap).enqueue(callback);
    }
    /**
     * 取消赞诗词文章
     */
    public static void postPoetryUnPraise(String poetryOId,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("poetryOid",poetryOId);
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).postPoetryUnPraise(paraMap).enqueue(callback);
    }

    /**
     * 删除诗词评论
     * */
    public static void deletePoetryComment(String poetryCommentOid,AiwordCallback<BaseResponse<Boolean>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("poetryCommentOid",poetryCommentOid);
        paraMap.put("weiXinOpenId",SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext()));
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).deletePoetryComment(paraMap).enqueue(callback);
    }
    /**
     * 获取用户关注列表
     * @param weiXinOpenId 用户id
     * */
    public static void getFollowList(int page,String weiXinOpenId,AiwordCallback<BaseResponse<FollowFPI>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        // The page number goes into the map as a boxed Integer next to the string values.
        paraMap.put("page",page);
        paraMap.put("weiXinOpenId",weiXinOpenId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).getFollowList(paraMap).enqueue(callback);
    }
    /**
     * 获取粉丝列表
     * @param weiXinOpenId 用户id
     * @param page 当前的页码数
     * */
    public static void getFansList(int page,String weiXinOpenId,AiwordCallback<BaseResponse<FollowFPI>> callback){
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("page",page);
        paraMap.put("weiXinOpenId",weiXinOpenId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).getFansList(paraMap).enqueue(callback);
    }
    public static void countNotViewMessage(String weiXinOpenId,AiwordCallback<BaseResponse<Count>> callback){//没有查看的消息数量
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",weiXinOpenId);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).countNotViewMessage(paraMap).enqueue(callback);
    }
    public static void obtainMessageList(String weiXinOpenId,int page,AiwordCallback<BaseResponse<MsgResult>> callback){//获取消息列表
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("weiXinOpenId",weiXinOpenId);
        paraMap.put("page",page);
        HttpUrlConfig.buildPoemServer().create(PoemInterface.class).obtainMessageList(paraMap).enqueue(callback);
    }

    public static void uploadImages(final Context context, List<File> files, final CallbackListener<List<String>> httpCallback){
        List<MultipartBody.Part> parts = new ArrayList<>();
        for(File file: files){
            // Each file becomes an octet-stream part under the same form field, "image", named
            // after the file, in list order.
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            parts.add(part);
        }
        // No extra form fields are sent; the map stays empty.
        HashMap<String, RequestBody> params = new HashMap<>();
        // Uploads go to the file server from buildFileServer, not to the poem server.
        HttpUrlConfig.buildFileServer().create(PoemInterface.class).uploadImages(params,parts).enqueue(new AiwordCallback<BaseResponse<List<String>>>(){

            @Override
            public void onSuccess(BaseResponse<List<String>> response) {
                // The list that the server returns is handed to select with index 0.
                httpCallback.select(response.getResult(),0);
            }

            @Override
            public void onFailed(String err) {
                // On failure, only a long toast of the error is shown, and httpCallback is not
                // called.
                ToastUtil.showSystemLongToast(context,"" + err);
            }
        });
    }

}
