/*
 * Home screen: on create it binds views, repairs the stored user info (level and grade raised to
 * at least 1, a one-time new-user gold grant), shows the cached daily poem recommendation and
 * fetches a new one when the cache is missing or not from today, then starts a special-data sync
 * thread. Each create and resume asks the timeline server for notification events newer than the
 * last stored search time. Newly saved events update the unread badge and change the user's
 * forbidden roles or gold. The recommendation callback hands its view update back through the
 * handler, and the click handlers open the other screens.
 */
package com.brinotia.poemxxx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.base.util.AiwordUtils;
import com.brinotia.base.util.DateUtils;
import com.brinotia.base.util.GlideUtils;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.game.ogpoemxxx.activity.PoemxxxMainLevelActivity;
import com.brinotia.game.ogspecial.thread.SyncSpecialThread;
import com.brinotia.notification.activity.TimelineNotificationListActivity;
import com.brinotia.notification.db.NotificationEventDAO;
import com.brinotia.notification.model.NotificationEvent;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.poemgame.GameLevelActivity;
import com.brinotia.poemxxx.activity.search.SearchPoemActivity;
import com.brinotia.poemxxx.activity.setting.SettingActivity;
import com.brinotia.poemxxx.api.RankInterface;
import com.brinotia.poemxxx.config.Constants;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.database.SharedPreferenceUtil;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.PoemRecommend;
import com.brinotia.timeline.activity.TimelineMessageMainActivity;
import com.brinotia.timeline.api.TimelineInterface;
import com.brinotia.timeline.api.TimelineUtils;
import com.brinotia.user.activity.TimelineUserDetailActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MainActivity extends BaseActivity {

	/**
	 * Message codes dispatched in handleMsg; WHAT_REFRESH_RECOMMEND_POEM is posted by the
	 * recommendation callback so the poem view is redrawn from the handler.
	 */
	private static final int WHAT_INITDATA = 1001;
	private static final int WHAT_REFRESH_RECOMMEND_POEM = 1002;

	private UserInfoDAO userInfoDAO;
	private ImageView ivUserhead;
	private TextView tvUsername;
	private TextView tvPoem;
	private TextView tvPoemName;
	private TextView tvMessageCount;
	/**
	 * Recommendation currently shown; replaced by the network callback and read by showPoem to
	 * open its detail page.
	 */
	private PoemRecommend poemRecommend;
	
	@Override
	protected int getContentView() {
		return com.brinotia.poemxxx.R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AiwordUtils.setStatusBarTransparent(MainActivity.this, true);

		// initView must run before initData and checkLogin, because both write into the views it
		// looks up (poem text, avatar).
		initView();
		initData();
		checkLogin();
		PermissionUtils.normalRequestPermission(this, PERMISSIONS, 0);

		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
		
		// When the stored info asks for a new login, the login screen is opened on top of this
		// one.
		if (infoBean.isReloginNeeded()) {
			startToActivity(LoginActivity.class);
		}

	}

	/**
	 * Loads the stored avatar into the round head view, using the placeholder drawable until it
	 * loads, and also starts a message-count request, so onResume triggers two such requests.
	 */
	private void checkLogin() {
		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
		requestMessageCount();

		GlideUtils.setCircleImage(MainActivity.this, ivUserhead, infoBean.getAvatar(), com.brinotia.poemxxx.R.drawable.image_holder);
		tvUsername.setVisibility(View.GONE);
	}

	@Override
	public void handleMsg(Message msg) {

		switch (msg.what) {
		case WHAT_INITDATA:
			initData();
			break;

		// Code 1099 has no named constant; it refreshes the avatar and message count, then closes
		// the loading dialog.
		case 1099: {
			checkLogin();
			disMissLoadingDialog();
			break;
		}
		
		case WHAT_REFRESH_RECOMMEND_POEM: {
			refreshPoemView(poemRecommend);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestMessageCount();
		checkLogin();
	}

	private void initView() {
		ivUserhead = (ImageView) findViewById(com.brinotia.poemxxx.R.id.iv_userhead);
		tvUsername = (TextView) findViewById(com.brinotia.poemxxx.R.id.tv_username);
		tvPoem = (TextView) findViewById(com.brinotia.poemxxx.R.id.tv_poem);
		tvPoemName = (TextView) findViewById(com.brinotia.poemxxx.R.id.tv_poem_name);
		tvMessageCount = (TextView) findViewById(com.brinotia.poemxxx.R.id.tv_message_count);
	}

	/**
	 * Time of the back press that last showed the exit toast; 0 means no press is pending.
	 */
	long currentTime = 0;

	/**
	 * Can run again through WHAT_INITDATA, which builds a new UserInfoDAO and starts another sync
	 * thread each time.
	 */
	private void initData() {
		
		userInfoDAO = new UserInfoDAO(activity);
		
		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
		// Example: level 0 and grade 3 become level 1 and grade 3 and are saved; values already at
		// 1 or more are left alone.
		if (infoBean.getLevel() < 1 || infoBean.getGrade() < 1) {
			infoBean.setLevel(infoBean.getLevel() < 1 ? 1 : infoBean.getLevel());
			infoBean.setGrade(infoBean.getGrade() < 1 ? 1 : infoBean.getGrade());
			SyncDataService.getInstance().updateUserInfo(activity, infoBean);
			L.d(TAG + " initData update error data level=" + infoBean.getLevel() + " grade=" + infoBean.getGrade());
		}
		
		//新用户首次赠送500金币
		checkNewUser();
		
		poemRecommend = getLocalPoemRecommend();
		refreshPoemView(poemRecommend);
		// Fetches when there is no cache, no stamped time, or a time from another day; a
		// recommendation cached yesterday is still shown until the callback replaces it.
		if (poemRecommend == null || poemRecommend.getTime() <= 0 || !DateUtils.isToday(new Date(poemRecommend.getTime()))) {
			requestPoemRecommend();
		}
		
		SyncSpecialThread thread = new SyncSpecialThread(getApplicationContext(), null);
		thread.start();
	}
	
	/**
	 * The grant needs level and grade at most 1, the preference flag unset and gold below 250.
	 * Example: gold 100 becomes 100 + GOLD_NEWUSER and the flag is saved, so it happens once. With
	 * gold 250 or more the flag stays unset, so a later run can still grant it.
	 */
	private void checkNewUser() {
		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
		boolean isGetNewUserGold = SharedPreferenceUtil.getValue(this, "key_is_get_newusergold", Boolean.class, false);
		if (infoBean.getLevel() <= 1 && infoBean.getGrade() <= 1 && !isGetNewUserGold && infoBean.getGold() < 250) {
			infoBean.setGold(infoBean.getGold() + Constants.GOLD_NEWUSER);
			SyncDataService.getInstance().updateUserInfo(activity, infoBean);
			SharedPreferenceUtil.saveValue(this, "key_is_get_newusergold", true);
			L.d(TAG + " 新用户赠送金币=" + infoBean.getGold());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (userInfoDAO != null) {
			userInfoDAO.closeDB();
			userInfoDAO = null;
		}
		
		// Drops any refresh message the callback has queued, so refreshPoemView is not run from
		// the handler after the screen is gone.
		handler.removeMessages(WHAT_REFRESH_RECOMMEND_POEM);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key pressed within 50 ms of the recorded press is swallowed. For back: a press more
		// than 2 s after the recorded one shows the toast and records the time. A second press
		// within 2 s stops background music and its service, then ends the process.
		if (System.currentTimeMillis() - currentTime > 50) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (System.currentTimeMillis() - currentTime > 2000) {
					ToastUtil.showSystemToast(this, "连续点击两次退出", Toast.LENGTH_SHORT);
					currentTime = System.currentTimeMillis();
					return true;
				} else {
					BgMusicPlayUtil.destoryPlayer(activity);
					BgMusicPlayUtil.destoryPlayServer(activity);
					System.exit(0);
					currentTime = 0;
				}

			}
			// Keys other than back, outside the 50 ms window, fall through to default handling.
			return false;
		} else {
			return true;
		}

	}

	public void showUserCenter(View view) {
		doUserInfoOnClick();

	}

	public void showPoemGame(View view) {
		startActivity(new Intent(this, GameLevelActivity.class));
	}

	public void showPoemXXX(View view) {
		startActivity(new Intent(this, PoemxxxMainLevelActivity.class));
	}

	public void showSearch(View view) {
		startActivity(new Intent(this, SearchPoemActivity.class));
	}

	public void showPoemEnjoy(View view) {
		startActivity(new Intent(this, TimelineMessageMainActivity.class));
	}

	public void showSetting(View view) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	public void showRank(View view) {
		startActivity(new Intent(this, RankActivity.class));
	}
	
	public void showPoem(View view) {
		// Clicks are ignored until a recommendation with a positive poem id is loaded; the id goes
		// to the detail screen as a string extra.
		if (poemRecommend == null || poemRecommend.getPoemId() <= 0) return;
		
		Intent intent = new Intent(activity, ShowPoemDetailActivity.class);
		intent.putExtra("param_1", String.valueOf(poemRecommend.getPoemId()));
		startActivity(intent);
	}

	public void showChallenge(View view){
		startActivity(new Intent(this, OtherGameActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("onActivityResult : requestCode -> " + requestCode + " resultCode -> " + resultCode);
	}
	
	/**
	 * Returns null when the saved JSON is empty or fails to parse; the parse error is only
	 * printed.
	 */
	private PoemRecommend getLocalPoemRecommend() {
		String recommendJson = SharedPreferenceUtil.getValue(context, "key_poem_recommend_1", String.class, "");
		if (!TextUtils.isEmpty(recommendJson)) {
			try {
				return JsonUtils.GSON.fromJson(recommendJson, new TypeToken<PoemRecommend>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * On success the recommendation is stamped with the device's current time, which is what the
	 * today check in initData compares. It is then saved as JSON and a redraw is posted. A null
	 * result leaves everything unchanged.
	 */
	private void requestPoemRecommend() {
		RankInterface rankInterface = HttpUrlConfig.buildRankServer().create(RankInterface.class);
		Call<BaseResponse<PoemRecommend>> call = rankInterface.getRecommendPoem();
		call.enqueue(new AiwordCallback<BaseResponse<PoemRecommend>>() {
			@Override
			public void onSuccess(BaseResponse<PoemRecommend> response) {
				PoemRecommend recommend = response.getResult();
				if (recommend != null) {
					recommend.setTime(new Date().getTime());
					SharedPreferenceUtil.saveValue(MainActivity.this.context, "key_poem_recommend_1", JsonUtils.GSON.toJson(recommend));
					poemRecommend = recommend;
					MainActivity.this.handler.sendEmptyMessage(WHAT_REFRESH_RECOMMEND_POEM);
				}
			}
			
		});
	}
	
	/**
	 * Indents each following poem line by turning every newline into newline plus two tabs, so
	 * "A\nB" shows as "A\n\t\tB"; the author is shown after a dash.
	 */
	private void refreshPoemView(PoemRecommend recommend) {
		if (recommend == null || recommend.getPoem() == null) return;
		
		String poemContent = recommend.getPoem().replaceAll("\n", "\n\t\t");
		String poemName = "—— " + recommend.getAuthor();
		tvPoem.setText(poemContent);
		tvPoemName.setText(poemName);
	}

	/**
	 * A logged-in user with unread notifications goes to the notification list, otherwise to their
	 * own detail page keyed by device id. A user who is not logged in goes to the login screen.
	 */
	private void doUserInfoOnClick() {
		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());

		if (infoBean.isLoggin()) {
			checkLogin();
			if (NotificationEventDAO.getInstance(this).findUnreadNotificationEventsAmount() > 0) {
				startToActivity(TimelineNotificationListActivity.class);
			} else {
				Intent intent = new Intent(activity, TimelineUserDetailActivity.class);
				intent.putExtra("param_1", infoBean.getDeviceId());
				activity.startActivity(intent);
			}
		} else {
			 startToActivity(LoginActivity.class);
		}
	}
	
	/**
	 * Shows the unread count on the badge, such as "3", and hides the badge when it is 0.
	 */
	private void refreshMessageCount() {
		int count = NotificationEventDAO.getInstance(this).findUnreadNotificationEventsAmount();
		if (count != 0) {
			tvMessageCount.setVisibility(View.VISIBLE);
			tvMessageCount.setText(String.valueOf(count));
		} else {
			tvMessageCount.setVisibility(View.GONE);
		}
	}
	
	private void requestMessageCount() {
		InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());

		TimelineInterface timelineInterface = TimelineUtils.buildTimelineServer().create(TimelineInterface.class);
		// Asks for events for this device newer than the largest search time already stored, so
		// each request fetches only what has not been saved.
		Call<BaseResponse<List<NotificationEvent>>> call = timelineInterface.fetchLatestEvent(infoBean.getDeviceId(), NotificationEventDAO.getInstance(getApplicationContext()).findMaxSearchTime());
		call.enqueue(new AiwordCallback<BaseResponse<List<NotificationEvent>>>() {

			@Override
			public void onSuccess(BaseResponse<List<NotificationEvent>> response) {
				// Events are saved before the unread count is read, so the badge includes the
				// events just fetched. Only the newly saved ones are applied: the requests of
				// onCreate and onResume overlap and get the same events.
				processNotification(NotificationEventDAO.getInstance(MainActivity.this.getApplicationContext()).saveNotificationList(response.getResult()));
				refreshMessageCount();
			}
		});
	}
	
	/**
	 * Each event re-reads the stored info before changing it. MSG_FORBIDDEN puts "MSG" in front of
	 * the existing roles: "X" becomes "MSGX", and empty becomes "MSG". MSG_ALLOW removes every
	 * "MSG" from the roles, so "MSGMSGX" becomes "X". REWARD_GOLD adds the reward amount through
	 * changeGold with the reason "reward", and is skipped when the event has no reward. Other
	 * types are ignored.
	 */
	private void processNotification(List<NotificationEvent> events) {
		for (NotificationEvent event : events) {
			switch (event.getNotificationType()) {
			case "MSG_FORBIDDEN": {
				InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
				String forbiddenStr = "MSG";
				if (!StringUtil.isEmpty(infoBean.getForbiddenRoles())) {
					forbiddenStr = forbiddenStr + infoBean.getForbiddenRoles();
				}
				infoBean.setForbiddenRoles(forbiddenStr);
				SyncDataService.getInstance().updateUserInfo(getApplicationContext(), infoBean);
				break;
			}

			case "MSG_ALLOW": {
				InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getApplicationContext());
				if (infoBean.isForbidden("MSG")) {
					String forbiddenStr = infoBean.getForbiddenRoles().replace("MSG", "");
					infoBean.setForbiddenRoles(forbiddenStr);
					SyncDataService.getInstance().updateUserInfo(getApplicationContext(), infoBean);
				}
				break;
			}
				
			case "REWARD_GOLD": {
				NotificationEvent.RewardModel reward = event.getReward();
				if (reward != null) {
					SyncDataService.getInstance().changeGold(reward.getAmount(), "reward");					
				}
				
				break;
			}
				
			default: {
				break;
			}
			}
		}
	}
}
