/*
 * Keeps one cached InfoBean for the user, saved through UserInfoDAO and pushed to the rank server.
 * Reads go through getInfoBean, which loads from the DAO once and runs verifyUser to fill defaults
 * and restore game progress. Profile edits and gold changes mutate the cached bean, save it, then
 * start a network sync: the full profile through syncMain, gold and scores through syncGameData.
 * preProcessing and findNewUser fetch the server copy and feed it to verifyUser, which replaces
 * the cache. destroy empties the cache so the next read reloads from the database.
 */
package com.brinotia.poemxxx.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.api.EmptyCallback;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.TextUtils;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.api.SyncDataInterface;
import com.brinotia.game.common.data.NameDao;
import com.brinotia.game.common.model.SingleGameDataRequest;
import com.brinotia.game.common.model.UserMainDataRequest;
import com.brinotia.game.common.util.GameRestoreUtil;
import com.brinotia.game.common.util.OgSharedFileUtil;
import com.brinotia.game.ogpoemxxx.db.PoemXxxInfoDAO;
import com.brinotia.game.ogpoemxxx.model.PoemXxx;
import com.brinotia.poemxxx.MyApplication;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.api.RankInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.user.listener.SyncUserService;

public class SyncDataService implements SyncUserService {
    /**
     * Shared cache that most methods read and mutate in place; it is null only before the first
     * load or after destroy.
     */
    private InfoBean infoBean;
    private static SyncDataService instance;
    /**
     * Held in memory only; nothing here saves it to the DAO or clears it.
     */
    private int notViewCount;

    /**
     * Lazily builds the single instance under the class lock, so every caller shares the same
     * cache and counter.
     */
    public static SyncDataService getInstance() {
        if (instance == null) {
            synchronized (SyncDataService.class) {
                if (instance == null) {
                    instance = new SyncDataService();
                }
            }
        }
        return instance;
    }

    /**
     * The first call loads from the DAO and runs verifyUser without forcing a sync. A missing user
     * gets a default bean, which updateUserInfo installs into the field before it is returned,
     * so the result is not null.
     */
    public InfoBean getInfoBean(Context context) {
        if (infoBean != null) {
            return infoBean;
        }
        infoBean = UserInfoDAO.getInstance(context).getUserInfo();
        verifyUser(context, infoBean, false);
        return infoBean;
    }

    /**
     * Caches and saves without a network call; logout relies on this so clearing login fields is
     * not posted.
     */
    public void updateUserInfoWithoutSync(Context context, InfoBean infoBean) {
        this.infoBean = infoBean;
        UserInfoDAO.getInstance(context).updateUserInfo(infoBean);
    }

    /**
     * The field is set before syncMain, so syncMain's getInfoBean call returns this bean instead
     * of reloading and re-verifying.
     */
    public void updateUserInfo(Context context, InfoBean infoBean) {
        this.infoBean = infoBean;
        UserInfoDAO.getInstance(context).updateUserInfo(infoBean);
        syncMain(context);
    }

    public void syncMain(Context context) {
        // Builds the full profile request from the cached bean plus device model and OS version,
        // and posts it with the app key string resource. The EmptyCallback means the result is not
        // checked and nothing retries on failure.
        infoBean = getInfoBean(context);
        UserMainDataRequest request = new UserMainDataRequest();
        request.setDeviceId(infoBean.getDeviceId());
        request.setVersion(AppUtils.getVersionCode(context));
        request.setAvatar(infoBean.getAvatar());
        request.setNickName(infoBean.getNickName());
        request.setComment(infoBean.getComment());
        request.setContinueLoginDay(infoBean.getContinueLoginDay());
        request.setLastLoginDay(infoBean.getLastLoginDay());
        request.setUnionId(infoBean.getUnionId());
        request.setRenameCount(infoBean.getRename());
        request.setTelNumber(infoBean.getPhoneNumber());
        request.setDeviceName(Build.DEVICE);
        request.setSystemVersion(AppUtils.getSystemVersionInt());
        request.setCityId(infoBean.getCityId());
        request.setSex(infoBean.getSex());
        HttpUrlConfig.buildRankServer().create(SyncDataInterface.class).syncUserData(context.getString(R.string.config_app_key), request).enqueue(new EmptyCallback());
    }

    public void syncGold(Context context) {
        infoBean = getInfoBean(context);
        // Sends the absolute gold total as the amount with level 0, not the change, so the server
        // receives the latest balance.
        syncGameData("GOLD", 0, infoBean.getGold());
    }

    @Override
    public void syncGameData(String key, int value, int gold) {
        // Uses the application context because the interface passes none; this may trigger the
        // first DAO load.
        infoBean = getInfoBean(MyApplication.getContext());
        SingleGameDataRequest request = new SingleGameDataRequest();
        request.setDeviceId(infoBean.getDeviceId());
        request.setType(key);
        request.setLevel(value);
        request.setAmount(gold);
        request.setVersion(AppUtils.getVersionCode(MyApplication.getContext()));
        // The token is the gold amount encrypted with a fixed key, so it always matches the amount
        // sent in the same request.
        request.setToken(TextUtils.encrypt("TOKEN_SALT_PLACEHOLDER", String.valueOf(gold)));
        request.setIdentifier(UUIDUtils.getInstallationId(MyApplication.getContext()));
        // Unlike syncMain, the key comes from MyApplication.getKey rather than the string
        // resource.
        HttpUrlConfig.buildRankServer().create(SyncDataInterface.class).syncSingleGameData(MyApplication.getInstance().getKey(), request).enqueue(new EmptyCallback());
    }

    public void preProcessing(Activity activity, String deviceId) {
        // Same fetch with no handler, so nothing is told when it ends.
        preProcessing(activity, deviceId, null);
    }

    public void findNewUser(final Context context, String openId, String unionId, String deviceId) {
        // Both outcomes pass the result through verifyUser with forceUpdate true, so the bean is
        // always saved and synced.
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getNewUserInfo(openId, unionId, deviceId).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<InfoBean> response) {
                // A null result falls through to verifyUser's DAO reload or default bean.
                verifyUser(context, response.getResult(), true);
            }

            @Override
            public void onFailed(String error) {
                verifyUser(context, SyncDataService.getInstance().getInfoBean(context), true);
            }
        });
    }

    public void preProcessing(final Context context, String deviceId, final Handler handler) {
        // Looks up the server profile by device id. On success the server bean replaces the cache;
        // on failure the local bean is re-verified. Either way message 101 is sent, so a waiting
        // handler always proceeds.
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getUserInfo(deviceId).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<InfoBean> response) {
                verifyUser(context, response.getResult(), true);
                if (handler != null) {
                    handler.sendEmptyMessage(101);
                }
            }

            @Override
            public void onFailed(String error) {
                verifyUser(context, SyncDataService.getInstance().getInfoBean(context), true);
                if (handler != null) {
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * Clears only the cache; the stored row stays, so the next getInfoBean reloads and re-verifies
     * it.
     */
    public void destroy() {
        infoBean = null;
    }

    /**
     * forceUpdate forces a save and sync even when nothing changed. Otherwise updateUserInfo runs
     * only if a default was filled in. Edits go to the parameter, and only updateUserInfo puts it
     * into the cache.
     */
    public void verifyUser(Context context, InfoBean infoBean, boolean forceUpdate) {
        boolean needModify = false;
        if (infoBean == null) {
            // A null argument is retried from the DAO. If that is also null, a fresh bean starts
            // at grade 1, level 1, chain level 1 and 0 gold. Both cases set needModify so the
            // result is saved and cached.
            infoBean = UserInfoDAO.getInstance(context).getUserInfo();
            if (infoBean == null) {
                infoBean = new InfoBean();
                infoBean.setGrade(1);
                infoBean.setLevel(1);
                infoBean.setNormalChainLevel(1);
                infoBean.setGold(0);
                infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            }
            needModify = true;
        }
        if (StringUtil.isEmpty(infoBean.getNickName())) {
            infoBean.setNickName(NameDao.getRandomName(context));
            needModify = true;
        }
        if (StringUtil.isEmpty(infoBean.getDeviceId())) {
            infoBean.setDeviceId(UUIDUtils.getInstallationId(context));
            needModify = true;
        }
        if (infoBean.getGameInfo() != null) {
            // Chain level follows the server's shici level with a floor of 1: 0 becomes 1, and 7
            // stays 7.
            infoBean.setNormalChainLevel(infoBean.getGameInfo().getShiciLevel() > 0 ? infoBean.getGameInfo().getShiciLevel() : 1);
            int level = 0;
            int grade = 1;
            // The poemxxx level is a poem id. Its grade and level come from the local poem table;
            // with no id or no matching row the saved values fall back to grade 1, level 0.
            if (infoBean.getGameInfo().getPoemxxxLevel() > 0) {
                PoemXxx poemInfo = PoemXxxInfoDAO.getInstance(context).getPoemById(infoBean.getGameInfo().getPoemxxxLevel());
                if (poemInfo != null) {
                    grade = poemInfo.getGrade();
                    level = poemInfo.getLevel();
                }
            }
            OgSharedFileUtil.saveValue(context, "key_poemxxx_biglevel", grade);
            OgSharedFileUtil.saveValue(context, "key_poemxxx_smalllevel", level);
            // Runs after the shared-file saves, so restored game data sits beside the level keys
            // written just above.
            GameRestoreUtil.restoreData(context, infoBean.getGameInfo());
        }

        // Without this call an unchanged bean never reaches the field; getInfoBean still caches it
        // because it assigns the field before verifying.
        if (forceUpdate || needModify) {
            updateUserInfo(context, infoBean);
        }

    }

    public String getWeixinOpenId(Context context) {
        InfoBean userInfo = getInfoBean(context);
        if (userInfo != null && !StringUtil.isEmpty(userInfo.getWeiXinOpenId())) {
            return userInfo.getWeiXinOpenId();
        } else {
            // Without a stored open id, the installation id is returned, so callers always get an
            // identifier.
            return UUIDUtils.getInstallationId(context);
        }
    }

    public int getNotViewCount() {
        return notViewCount;
    }

    public void setNotViewCount(int notViewCount) {
        this.notViewCount = notViewCount;
    }

    public boolean isLoginned(Context context) {
        if (infoBean == null) {
            infoBean = getInfoBean(context);
        }
        // Being logged in means only that a non-empty Weixin open id is present.
        return !StringUtil.isEmpty(infoBean.getWeiXinOpenId());
    }

    public void logout(Context context) {
        if (infoBean == null) {
            infoBean = getInfoBean(context);
        }
        // Clears avatar and both Weixin ids so isLoginned turns false. Nickname and gold are kept.
        infoBean.setAvatar(null);
        infoBean.setWeiXinOpenId(null);
        infoBean.setUnionId(null);
        updateUserInfoWithoutSync(context, infoBean);
    }

    @Override
    public void changeMetadata(UserMetaData metaData) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        // Copies eight fields from the metadata onto the cached bean, then saves and posts the
        // full profile. This field-set, save and sync pattern is repeated by the single-field
        // change methods below.
        infoBean.setNickName(metaData.getNickName());
        infoBean.setAvatar(metaData.getAvatar());
        infoBean.setComment(metaData.getComment());
        infoBean.setCityId(metaData.getCityId());
        infoBean.setSex(metaData.getSex());
        infoBean.setTitleName(metaData.getTitleName());
        infoBean.setAdminRoles(metaData.getAdminRoles());
        infoBean.setForbiddenRoles(metaData.getForbiddenRoles());
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeName(String nickName) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setNickName(nickName);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeAvatar(String avatar) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setAvatar(avatar);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeComment(String comment) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setComment(comment);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void changeUnionId(String unionId) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        infoBean.setUnionId(unionId);
        updateUserInfo(MyApplication.getContext(), infoBean);
    }

    @Override
    public void deleteLocalUser() {
        // Removes the stored row but leaves the cache, so getInfoBean keeps returning the old bean
        // until destroy.
        UserInfoDAO.getInstance(MyApplication.getContext()).deleteUser();
    }

    @Override
    public void changeGold(int dif) {
        changeGold(dif, null);
    }

    @Override
    public void changeGold(int dif, String reason) {
        if (infoBean == null) {
            infoBean = getInfoBean(MyApplication.getContext());
        }
        // Clamps to a zero floor: gold 5 with dif -8 gives -3, stored as 0. The overflow of a
        // large positive sum is not checked.
        infoBean.setGold(infoBean.getGold() + dif);
        if (infoBean.getGold() < 0) {
            infoBean.setGold(0);
        }
        // Saves through the DAO directly instead of updateUserInfo, so only gold is synced and the
        // full profile is not posted.
        UserInfoDAO.getInstance(MyApplication.getContext()).updateUserInfo(infoBean);
        syncGold(MyApplication.getContext());
    }
}
