/*
 * Splash screen that prepares local data and resolves the stored user before the main screen
 * opens. When loading starts, it copies bundled databases into the app's database location and
 * then hands the user to SyncDataService. A fresh install is preprocessed with an installation id.
 * A user without a device id is verified first, and a stored user is then either looked up again
 * or preprocessed. It also stores extra properties received at startup and copies their bucket and
 * key fields into CosUtils, and jumpToMain opens the tab screen.
 */
package com.brinotia.poemxxx.activity;

import android.content.Intent;

import com.brinotia.base.base.BaseSplashActivity;
import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.config.Constants;
import com.brinotia.poemxxx.database.SharedPreferenceUtil;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.timeline.util.CosUtils;
import com.brinotia.utils.ExtraFeature;

import java.util.Map;

public class LoadingActivity extends BaseSplashActivity {

    @Override
    protected void startLoading() {
        super.startLoading();
        // The databases are copied first and the user is resolved after that; both steps run after
        // the base class's own loading.
        moveFileToDB();
        initUserInfo();
    }

    private void initUserInfo(){
        InfoBean user=UserInfoDAO.getInstance(getApplicationContext()).getUserInfo();
        if(user==null){
            //user为空，用户首次安装
            SyncDataService.getInstance().preProcessing(this, UUIDUtils.getInstallationId(this));
            return;
        }
        // Verification does not return, so the relogin check below still runs on the same user
        // object.
        if (StringUtil.isEmpty(user.getDeviceId())) {
            SyncDataService.getInstance().verifyUser(getApplicationContext(),user,true);
        }
        // A flagged relogin is resolved from the open id, union id and device id together;
        // otherwise the device id alone drives preprocessing.
        if (user.isReloginNeeded()) {
            SyncDataService.getInstance().findNewUser(this, user.getWeiXinOpenId(), user.getUnionId(), user.getDeviceId());
        } else {
            SyncDataService.getInstance().preProcessing(this, user.getDeviceId());
        }
    }

    /**
     * Copies three bundled raw databases into the default database path. poem_xxx.db3 is guarded
     * by a preference flag, so a failed copy is retried on the next launch. game.db3 and
     * poem_new.db3 are guarded by whether the file already exists; their preference flags are
     * written on success but are not read in this method.
     */
    private void moveFileToDB() {
        // The flag defaults to false, so a first launch or cleared preferences trigger the copy.
        if (!SharedPreferenceUtil.getValue(getApplicationContext(), "key_is_init_poemxxx_db_12", Boolean.class, false)) {
            boolean result= BaseFileUtil.copyDbToDefaultPath(getApplicationContext(), R.raw.poem_xxx, "poem_xxx.db3");
            if(result){
                SharedPreferenceUtil.saveValue(getApplicationContext(), "key_is_init_poemxxx_db_12", true);
            }else{
                L.e("SplashActivity","init poem_xxx.db3 fail");
            }
        }
        if (!BaseFileUtil.isDBEzisted(getApplicationContext(),"game.db3")) {
            boolean result = BaseFileUtil.copyDbToDefaultPath(getApplicationContext(), R.raw.game,"game.db3");
            if(result){
                SharedPreferenceUtil.saveValue(getApplicationContext(), "key_is_init_poem_game_db_10", true);
            }else{
                L.e("SplashActivity","init game.db3 fail");
            }
        }
        if (!BaseFileUtil.isDBEzisted(getApplicationContext(),"poem_new.db3")) {
            boolean result = BaseFileUtil.copyDbToDefaultPath(getApplicationContext(), R.raw.poem_new,"poem_new.db3");
            if(result){
                SharedPreferenceUtil.saveValue(getApplicationContext(), "key_is_init_poemnew_db_1", true);
            }else{
                L.e("SplashActivity","init poem_new.db3 fail");
            }
        }
    }

    @Override
    public void processExtra(Map<String, Object> extraMap) {
        if(extraMap!=null&&extraMap.size()>0){
            String extraStr= JsonUtils.GSON.toJson(extraMap);
            com.brinotia.base.db.SharedPreferenceUtil.saveValue(getApplicationContext(),"key_extra_property",extraStr);
            // Going through the JSON string maps the loose map keys onto ExtraFeature fields; Gson
            // drops keys that have no matching field.
            com.brinotia.poemxxx.config.Constants.extras= JsonUtils.GSON.fromJson(extraStr, ExtraFeature.class);
            CosUtils.secretId= com.brinotia.poemxxx.config.Constants.getExtras().secretId;
            CosUtils.secretKey= com.brinotia.poemxxx.config.Constants.getExtras().secretKey;
            CosUtils.BUCKET_NAME= com.brinotia.poemxxx.config.Constants.getExtras().bucket;
        }
    }

    @Override
    protected void jumpToMain(){
        startActivity(new Intent(this,MainTabActivity.class));
    }
}
