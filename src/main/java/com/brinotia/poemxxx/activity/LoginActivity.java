/*
 * Login screen that takes the LoginUser from a social sign-in, looks that user up on the rank
 * server by union id, and decides how remote and local data combine. A remote match is adopted
 * directly on a first install or when relogin is flagged. Otherwise it is adopted only after the
 * user confirms overwriting local gold and level progress. With no remote match, a local record is
 * built or filled in from the login profile and pushed through SyncDataService. Two manual dialogs
 * fetch a user by union id or by device id.
 */
package com.brinotia.poemxxx.activity;

import android.view.View;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.base.BaseLoginActivity;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.component.InputDialog;
import com.brinotia.base.db.CityDB;
import com.brinotia.base.interfaces.CallbackListener;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.CityModel;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.api.RankInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.sns.model.LoginUser;

public class LoginActivity extends BaseLoginActivity {

    @Override
    public boolean fetchUnionId() {
        return true;
    }

    @Override
    protected boolean isQQEnable() {
        return true;
    }

    @Override
    protected void loginDone() {
        // 需要时跳转到主页。
        if(getIntent().getBooleanExtra("param_1",false)){
            startToActivity(MainTabActivity.class);
        }
        super.loginDone();
    }

    @Override
    protected void processLoginUser(LoginUser user) {
        // A new RankInterface client is built from HttpUrlConfig on every login.
        RankInterface rankInterface= HttpUrlConfig.buildRankServer().create(RankInterface.class);
        // The lookup runs asynchronously and loginDone is only reached from inside this callback.
        // On failure only a toast appears and the screen stays open for another try.
        rankInterface.getUserInfoByUnionId(user.getUnionid()).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<InfoBean> response) {
                InfoBean infoBean=response.getResult();
                // A null result means the server has no user for this union id, which leads to
                // createNewUser.
                if(infoBean!=null){
                    InfoBean localUser = UserInfoDAO.getInstance(getApplicationContext()).getUserInfo();
                    if(localUser==null){
                        /**
                         * 用户是首次安装登录，直接同步用户信息
                         */
                        SyncDataService.getInstance().verifyUser(getApplicationContext(),infoBean,true);
                        loginDone();
                    }else if(localUser.isReloginNeeded()){
                        /**
                         * 用户是重新登录，用户信息需要重新获取，同步DeviceId
                         */
                        infoBean.setDeviceId(localUser.getDeviceId());
                        SyncDataService.getInstance().verifyUser(getApplicationContext(),infoBean,true);
                        loginDone();
                    }else{
                        /**
                         * 用户是switch，询问是否重置信息
                         */
                        confirmLogin(infoBean);
                    }
                }else{
                    createNewUser(user);
                }
            }

            @Override
            public void onFailed(String desc) {
                ToastUtil.showSystemLongToast(getApplicationContext(),"登录失败，请重试。");
            }
        });
    }

    /**
     * Shows the remote nickname and gold and warns that local gold and level progress will be
     * overwritten. Confirm adopts the remote user through verifyUser. Cancel keeps the local data,
     * and both buttons end in loginDone.
     */
    private void confirmLogin(final InfoBean user){
        AiwordDialog.showDialog(this, "登录提示", "即将登录账号:" + user.getNickName() + "(金币：" +
                user.getGold()+ ")，当前本地金币数据和关卡进度将被覆盖", "确认登录", "暂不登录", null, new AiwordDialog.DialogListener() {
            @Override
            public void submit() {
                SyncDataService.getInstance().verifyUser(getApplicationContext(),user,true);
                loginDone();
            }

            @Override
            public void cancel() {
                loginDone();
            }
        });
    }

    /**
     * Runs when the server has no user for this union id. With no local user, a record is seeded
     * from SyncDataService.getInfoBean and the login profile, using the union id as the device id
     * as well. An existing local user only gains an avatar and nickname where those are empty; for
     * example, nickname A is kept, while an empty one takes the login nickname. In both cases the
     * union id and open id are attached and the record is pushed with updateUserInfo.
     */
    private void createNewUser(LoginUser loginUser){
        InfoBean infoBean= UserInfoDAO.getInstance(getApplicationContext()).getUserInfo();
        if(infoBean==null){
            infoBean=SyncDataService.getInstance().getInfoBean(activity);
            infoBean.setDeviceId(loginUser.getUnionid());
            infoBean.setNickName(loginUser.getNickname());
            infoBean.setSex(loginUser.getSex());
            // An unmatched city gives null, which leaves cityId unset.
            CityModel cityModel= CityDB.findCityDetail(loginUser.getCity());
            if(cityModel!=null){
                infoBean.setCityId(cityModel.getAreaId());
            }
        }else{
            if(StringUtil.isEmpty(infoBean.getAvatar())){
                infoBean.setAvatar(loginUser.getHeadimgurl());
            }
            if(StringUtil.isEmpty(infoBean.getNickName())){
                infoBean.setNickName(loginUser.getNickname());
            }
        }
        infoBean.setUnionId(loginUser.getUnionid());
        infoBean.setWeiXinOpenId(loginUser.getOpenid());
        SyncDataService.getInstance().updateUserInfo(getApplicationContext(),infoBean);
        loginDone();
    }

    @Override
    public void showUnion(View v) {
        InputDialog inputDialog=new InputDialog(this, "管理员登录", "请输入要登录的Union Id", new CallbackListener<String>() {
            @Override
            public void select(String result, int tag) {
                RankInterface rankInterface= HttpUrlConfig.buildRankServer().create(RankInterface.class);
                rankInterface.getUserInfoByUnionId(result).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<InfoBean> response) {
                        // A missing response, a false success flag or a null result are all
                        // reported as an unknown user.
                        if(response!=null&&response.isSuccess()&&response.getResult()!=null){
                            SyncDataService.getInstance().verifyUser(getApplicationContext(),response.getResult(),true);
                            ToastUtil.showSystemLongToast(activity,"登录成功");
                            finish();
                        }else{
                            ToastUtil.showSystemLongToast(activity,"登录失败：没有这个用户");
                        }
                    }

                    @Override
                    public void onFailed(String desc) {
                        ToastUtil.showSystemLongToast(activity,"登录失败："+desc);
                    }
                });
            }
        });
        inputDialog.show();
    }

    @Override
    public void showDevice(View v) {
        InputDialog inputDialog=new InputDialog(this, "管理员登录", "请输入要登录的Device Id", new CallbackListener<String>() {
            @Override
            public void select(String result, int tag) {
                RankInterface rankInterface= HttpUrlConfig.buildRankServer().create(RankInterface.class);
                rankInterface.getUserInfo(result).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<InfoBean> response) {
                        if(response!=null&&response.isSuccess()&&response.getResult()!=null){
                            SyncDataService.getInstance().verifyUser(getApplicationContext(),response.getResult(),true);
                            ToastUtil.showSystemLongToast(activity,"登录成功");
                            loginDone();
                        }else{
                            ToastUtil.showSystemLongToast(activity,"登录失败：没有这个用户");
                        }
                    }

                    @Override
                    public void onFailed(String desc) {
                        ToastUtil.showSystemLongToast(activity,"登录失败："+desc);
                    }
                });
            }
        });
        inputDialog.show();
    }
}
