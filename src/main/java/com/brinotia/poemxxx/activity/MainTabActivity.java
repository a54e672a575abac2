/*
 * Runs the app's four-tab home screen: a ViewPager of four fragments paired with a bar of four
 * LinearLayouts, kept in step through updateSelection whether the user taps a tab or swipes.
 * onCreate builds the fragments and adapter, wires the views, then repairs the stored level and
 * grade. Every onResume fetches notification events from the timeline server, stores them, applies
 * the newly saved ones to the local user info and gold, and refreshes the main fragment's message
 * count. The public View-taking methods open other screens, some only after a login check, and
 * screens started with REQUEST_LOGIN_CODE make the mine fragment refresh on return.
 */
package com.brinotia.poemxxx.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.GameApplication;
import com.brinotia.base.activity.FeedbackActivity;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.component.ShareDialog;
import com.brinotia.base.fragment.BaseTabFragment;
import com.brinotia.base.fragment.ViewPagerFragmentAdapter;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.base.util.L;
import com.brinotia.base.util.MarketUtils;
import com.brinotia.base.util.StatusBarUtil;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.common.activity.MakeMoneyActivity;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.game.ogidiomguess.activity.GuessIdiomLevelActivity;
import com.brinotia.game.ogidiomppp.activity.IdiomPPPLevelActivity;
import com.brinotia.game.ogpoemxxx.activity.PoemxxxMainLevelActivity;
import com.brinotia.game.ogspecial.activity.SpecialLevelActivity;
import com.brinotia.notification.activity.TimelineEscalationListActivity;
import com.brinotia.notification.activity.TimelineNotificationListActivity;
import com.brinotia.notification.db.NotificationEventDAO;
import com.brinotia.notification.model.NotificationEvent;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.poemgame.GameLevelActivity;
import com.brinotia.poemxxx.activity.setting.AboutUsActivity;
import com.brinotia.poemxxx.activity.setting.SettingActivity;
import com.brinotia.poemxxx.fragment.FindFragment;
import com.brinotia.poemxxx.fragment.MainFragment;
import com.brinotia.poemxxx.fragment.MineFragment;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.read.activity.FavedIdiomListActivity;
import com.brinotia.read.activity.FavedPoemListActivity;
import com.brinotia.timeline.activity.TimelineMessageAlbumListActivity;
import com.brinotia.timeline.activity.TimelineMessageSearchByFavoriteActivity;
import com.brinotia.timeline.activity.TimelineMessageSearchByUserActivity;
import com.brinotia.timeline.api.TimelineInterface;
import com.brinotia.timeline.api.TimelineUtils;
import com.brinotia.timeline.fragment.TimelineFragment;
import com.brinotia.user.activity.TimelineUserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends MyBaseActivity {
    /**
     * Request code shared by the login screen, the profile screen and profile editing;
     * onActivityResult checks only this code, so returning from any of them refreshes the mine
     * fragment.
     */
    public static final int REQUEST_LOGIN_CODE = 1001;
    private LinearLayout llMain, llCircle, llFind, llMine;
    ViewPager mViewPager;
    private MainFragment mainFragment;
    private FindFragment findFragment;
    private TimelineFragment timelineFragment;
    private MineFragment mineFragment;
    ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * Page order is the tab index used everywhere: 0 main, 1 timeline, 2 find, 3 mine, matching
     * the four bar layouts in updateSelection.
     */
    List<BaseTabFragment> mFragmentList = new ArrayList<>();
    /**
     * Time in milliseconds of the back press that last showed the exit hint; 0 means none, so the
     * first press always shows it.
     */
    long currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, which hands the adapter built here to the ViewPager.
        initFragmetList();
        initViews();
        verifyUser();
    }

    public void initFragmetList() {
        mainFragment = new MainFragment();
        mFragmentList.add(mainFragment);
        timelineFragment = new TimelineFragment();
        mFragmentList.add(timelineFragment);
        findFragment = new FindFragment();
        mFragmentList.add(findFragment);
        mineFragment = new MineFragment();
        mFragmentList.add(mineFragment);
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                mFragmentList);
    }

    public void initViews() {
        // Tab bar taps and page swipes both end in updateSelection, keeping the pager and the
        // selected bar item in step.
        llMain = (LinearLayout) findViewById(R.id.ll_main);
        llMain.setOnClickListener(view->{
            updateSelection(0);
        });
        llCircle = (LinearLayout) findViewById(R.id.ll_circle);
        llCircle.setOnClickListener(view->{
            updateSelection(1);
        });
        llFind = (LinearLayout) findViewById(R.id.ll_find);
        llFind.setOnClickListener(view->{
            updateSelection(2);
        });
        llMine = (LinearLayout) findViewById(R.id.ll_mine);
        llMine.setOnClickListener(view->{
            updateSelection(3);
        });
        mViewPager = (ViewPager) findViewById(R.id.ViewPagerLayout);
        // Swipes reach updateSelection here; its own setCurrentItem call then asks for the page
        // already shown, which ViewPager returns from early, so no second selection event follows.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateSelection(i);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mViewPager.setAdapter(mViewPagerFragmentAdapter);
        // With four pages a limit of 3 keeps every fragment alive: from page 0 the pager retains
        // pages 1 to 3, so switching tabs never rebuilds one.
        mViewPager.setOffscreenPageLimit(3);
        // The caller picks the starting tab through "param_1", default 0; it must be 0 to 3, since
        // updateSelection reads mFragmentList at that index.
        int pager = getIntent().getIntExtra("param_1", 0);
        mViewPager.setCurrentItem(pager);
        mViewPager.setCurrentItem(pager);
        updateSelection(pager);
    }

    /**
     * Switches to the tab at index and marks only the matching bar layout selected; readyToShow
     * runs on every call, including a tap on the tab already shown and the initial selection from
     * initViews.
     */
    private void updateSelection(int index){
        mFragmentList.get(index).readyToShow();
        mViewPager.setCurrentItem(index);
        llMain.setSelected(index == 0);
        llCircle.setSelected(index == 1);
        llFind.setSelected(index == 2);
        llMine.setSelected(index == 3);
    }

    private void verifyUser(){
        // Repairs stored progress: a level or grade below 1 is raised to 1 independently and saved
        // once, e.g. level 0 with grade 3 becomes level 1 with grade 3; valid values cause no
        // write.
        InfoBean myInfo = SyncDataService.getInstance().getInfoBean(activity);
        if(myInfo.getLevel() < 1 ||
                myInfo.getGrade() < 1){
            myInfo.setLevel(myInfo.getLevel() < 1 ?
                    1 : myInfo.getLevel());
            myInfo.setGrade(myInfo.getGrade() < 1 ? 1 : myInfo.getGrade());
            SyncDataService.getInstance().updateUserInfo(activity, myInfo);
            L.d(TAG + " initData update error data level="+ myInfo.getLevel() + " grade=" + myInfo.getGrade());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so events are fetched
        // again each time the user returns from another screen.
        requestMessageCount();
    }

    private void requestMessageCount(){
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        // The request carries the device id and the largest search time stored by the DAO, and
        // runs asynchronously; only onSuccess is overridden here.
        TimelineUtils.buildTimelineServer().create(TimelineInterface.class)
                .fetchLatestEvent(infoBean.getDeviceId(),
                        NotificationEventDAO.getInstance(getApplicationContext()).findMaxSearchTime())
                .enqueue(new AiwordCallback<BaseResponse<List<NotificationEvent>>>() {
            @Override
            public void onSuccess(BaseResponse<List<NotificationEvent>> response) {
                // The events are saved first, then applied to the user info, and only then is the
                // main tab's message count refreshed. Only the newly saved ones are applied: the
                // requests of two resumes can overlap and get the same events.
                processNotification(NotificationEventDAO.getInstance(getApplicationContext()).saveNotificationList(response.getResult()));
                if(mainFragment != null){
                    mainFragment.refreshMessageCount();
                }
            }
        });
    }

    /**
     * Applies each event in list order by type; other types are skipped. Every case reloads the
     * InfoBean before changing it, so later events in the same list see the earlier changes.
     */
    private void processNotification(List<NotificationEvent> list){
        for(NotificationEvent one : list){
            switch (one.getNotificationType()){
                case "MSG_FORBIDDEN":
                    InfoBean info1 = SyncDataService.getInstance().getInfoBean(getApplicationContext());
                    // Prepends "MSG" to whatever roles are stored: empty becomes "MSG", "X"
                    // becomes "MSGX", and a second forbid event gives "MSGMSGX".
                    String msgForbid = "MSG";
                    if(!StringUtil.isEmpty(info1.getForbiddenRoles())){
                        msgForbid = msgForbid + info1.getForbiddenRoles();
                    }
                    info1.setForbiddenRoles(msgForbid);
                    SyncDataService.getInstance().updateUserInfo(getApplicationContext(), info1);
                    break;
                case "MSG_ALLOW":
                    InfoBean info2 = SyncDataService.getInstance().getInfoBean(getApplicationContext());
                    if(info2.isForbidden("MSG")){
                        // String.replace removes every "MSG", so "MSGMSGX" becomes "X" after a
                        // single allow event; nothing is saved when isForbidden reports false.
                        info2.setForbiddenRoles(info2.getForbiddenRoles().replace("MSG",""));
                        SyncDataService.getInstance().updateUserInfo(getApplicationContext(), info2);
                    }
                    break;
                case "REWARD_GOLD":
                    NotificationEvent.RewardModel reward = one.getReward();
                    // Events without a reward model change nothing; otherwise the amount goes to
                    // changeGold tagged "reward".
                    if(reward != null){
                        SyncDataService.getInstance().changeGold(reward.getAmount(), "reward");
                    }
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initTheme() {
        // The translucent status flag exists only from KitKat on; the StatusBarUtil calls after it
        // run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparentWithoutRoot(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. E.g. a press at 10000 shows the hint and stores
        // 10000; one at 11500 (1500 apart) exits; one at 12500 instead (2500 apart) shows the hint
        // again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - currentTime > 2000) {
                ToastUtil.showSystemLongToast(getApplicationContext(), "连续点击两次退出");
                currentTime = System.currentTimeMillis();
                return true;
            } else {
                // 停止播放服务
                BgMusicPlayUtil.destoryPlayer(activity);
                BgMusicPlayUtil.destoryPlayServer(activity);
                currentTime = 0;
                // System.exit does not return, so the return below runs only for other keys or
                // back events that are not ACTION_DOWN.
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showUserAlbum(View view){

    }

    public void showMainMessages(View view){
        // checkLackLogin starts LoginActivity and returns true when logged out; the message list
        // is then not opened, even after a successful login.
        if(checkLackLogin()){
            return;
        }
        startToActivity(TimelineNotificationListActivity.class);
    }

    public void showMainRank(View view){
        startToActivity(RankActivity.class);
    }

    public void showMainTask(View view){
        startToActivity(MakeMoneyActivity.class);
    }

    public void showMainSearch(View view){
        // The fragment fields are set in onCreate, so this check matters only for calls made
        // before it.
        if(findFragment != null){
            findFragment.showMainSearch(view);
        }
    }

    public void showMainQuestion(View view){
        startToActivity(GameLevelActivity.class);
    }

    public void showMainXxx(View view){
        startToActivity(PoemxxxMainLevelActivity.class);
    }

    public void showMainIdiomGuess(View view){
        startToActivity(GuessIdiomLevelActivity.class);
    }

    public void showMainIdiomppp(View view){
        startToActivity(IdiomPPPLevelActivity.class);
    }

    public void showMainTheme(View view){
        startToActivity(SpecialLevelActivity.class);
    }

    public void showMainMore(View view){
        startToActivity(MoreGameActivity.class);
    }

    public void showPersonal(View view){
        if(checkLackLogin()){  // 个人主页
            return;
        }
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        Intent intent = new Intent(activity, TimelineUserDetailActivity.class);
        intent.putExtra("param_1",infoBean.getDeviceId());
        // Started for result with REQUEST_LOGIN_CODE, so coming back refreshes the mine fragment
        // even though this is not a login.
        activity.startActivityForResult(intent, REQUEST_LOGIN_CODE);
    }

    public void editPersonal(View view){
        if(checkLackLogin()){
            return;
        }
        // Same request code as login, so the mine fragment refreshes after editing returns.
        GameApplication.getInstance().editPersonal(this, REQUEST_LOGIN_CODE);
    }

    public void showSetting(View view){
        startToActivity(SettingActivity.class);
    }

    public void showMyCircle(View view){
        if(checkLackLogin()){
            return;
        }
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        Intent intent = new Intent(this, TimelineMessageSearchByUserActivity.class);
        // The user screen receives the device id as "param_1" and the nickname as "param_2".
        intent.putExtra("param_1",infoBean.getDeviceId());
        intent.putExtra("param_2",infoBean.getNickName());
        startActivity(intent);
    }

    public void showMyAlbum(View view){
        if(checkLackLogin()){
            return;
        }
        startToActivity(TimelineMessageAlbumListActivity.class);
    }

    public void showMyFavorite(View view){
        if(checkLackLogin()){
            return;
        }
        startToActivity(TimelineMessageSearchByFavoriteActivity.class);
    }

    public void showFeedback(View view){
        startToActivity(FeedbackActivity.class);
    }

    public void showAboutus(View view){
        startToActivity(AboutUsActivity.class);
    }

    public void showLike(View view){
        MarketUtils.showMarket(MainTabActivity.this, getPackageName());
    }

    public void shareApp(View view){
        ShareDialog dialog = new ShareDialog(MainTabActivity.this);
        dialog.show();
    }

    public void showRecommendPoem(View view){
        if(mainFragment != null){
            mainFragment.showRecommendPoem(view);
        }
    }

    public void showAdminMessage(View view){
        startToActivity(TimelineEscalationListActivity.class);
    }

    public void showFavPoem(View view){
        startToActivity(FavedPoemListActivity.class);
    }

    public void showFavIdiom(View view){
        startToActivity(FavedIdiomListActivity.class);
    }

    /**
     * Returns false when the user is logged in. Otherwise it starts LoginActivity for result and
     * returns true, and callers return at once, so the original action is dropped rather than
     * resumed after login.
     */
    private boolean checkLackLogin(){
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        if(!infoBean.isLoggin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored: a cancelled login or an unchanged profile visit still
        // refreshes the mine fragment.
        if (requestCode == REQUEST_LOGIN_CODE) {
            if(mineFragment != null){
                mineFragment.refreshUser();
            }
        }
    }
}
