/*
 * Settings screen with three on/off switches, for background music, tip sound and the pay dialog,
 * plus an account entry. Each handler flips the stored setting through a utility class. Tip sound
 * and pay dialog then redraw every switch from the stored values through initData, while
 * background music sets its own image and shows a toast. Turning music on starts PlayerService and
 * posts a delayed message that handleMsg turns into playing the default track. The account entry
 * opens login when the synced info has an empty union id and opens account settings otherwise.
 */
package com.brinotia.poemxxx.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brinotia.GameApplication;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.base.player.PlayerService;
import com.brinotia.base.player.WarningToneUtil;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.setting.BaseAppSetUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.user.activity.AccountSettingActivity;

public class SettingActivity extends BaseActivity {
    /**
     * Message code posted by doMusicItemOnClick and matched in handleMsg.
     */
    public static final int WHAT_PLAY_BGMUSIC = 100;//背景音乐
    private ImageView iv_music;
    private ImageView ivTipMusic, ivPayDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setHeaderText("设置");
    }

    private void initView() {
        iv_music = findView(R.id.iv_music);
        ivTipMusic = findView(R.id.iv_tipmusic);
        ivPayDialog = findView(R.id.iv_ispaydialog);
    }

    private void initData() {
        // The images are read back from the stored settings rather than flipped locally, so they
        // show what was saved.
        setStateImage(iv_music, BaseAppSetUtil.isBgMusic(context));
        setStateImage(ivTipMusic, BaseAppSetUtil.isTipMusic(context));
        setStateImage(ivPayDialog, BaseAppSetUtil.isShowPayDialog(context));
    }

    /**
     * 设置开关的状态
     */
    private void setStateImage(ImageView iv, boolean isOn) {
        iv.setImageResource(isOn ? R.drawable.img_switch_on : R.drawable.img_switch_off);
    }

    public void showLogin(View view) {
        // An empty union id is taken to mean the user is not logged in.
        if (StringUtil.isEmpty(SyncDataService.getInstance().getInfoBean(getApplicationContext()).getUnionId())) {
            //未登录，登录
            GameApplication.getInstance().showLoginBingding(this);
        } else {
            //已登录，进入账号设置
            startToActivity(AccountSettingActivity.class);
        }
    }

    //----------------------------声音【音乐音效设置】------------------------

    //背景音乐
    public void showMusic(View view) {
        doMusicItemOnClick();
    }

    //音效提示音
    public void showEffort(View view) {
        boolean open = BaseAppSetUtil.isTipMusic(context);
        // The value is written through WarningToneUtil but read back in initData through
        // BaseAppSetUtil, so the image changes only if both use the same stored setting.
        WarningToneUtil.setTipMusicEnable(activity, !open);
        initData();
    }

    public void showGoldConfirm(View view) {
        boolean open = BaseAppSetUtil.isShowPayDialog(context);
        BaseAppSetUtil.updateShowPayDialog(context, !open);
        initData();
    }

    /**
     * 关于背景音乐播放的点击事件
     */
    private void doMusicItemOnClick() {
        boolean isopen = BgMusicPlayUtil.isBgMusicAble(activity);
        BgMusicPlayUtil.setBgMusicEnable(activity, !isopen);
        // The local copy is flipped to the value just written instead of being read again, and
        // both the image and the toast follow it.
        isopen = !isopen;
        if (isopen) {
            iv_music.setImageResource(R.drawable.img_switch_on);
            ToastUtil.showSystemLongToast(activity, "背景音乐已开启");
        } else {
            iv_music.setImageResource(R.drawable.img_switch_off);
            ToastUtil.showSystemLongToast(activity, "您已关闭背景音乐");
        }

        // Only enabling music goes further: the service is started, and playback is requested 1000
        // ms later through the handler.
        if (isopen) {
            startService(new Intent(getApplicationContext(), PlayerService.class));
            handler.sendEmptyMessageDelayed(WHAT_PLAY_BGMUSIC, 1000);//延迟一秒
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Any other message code is ignored.
        if (msg.what == WHAT_PLAY_BGMUSIC) {
            //播放默认背景音乐
            BgMusicPlayUtil.playDefaultBgMusic(activity);
        }
    }
}
