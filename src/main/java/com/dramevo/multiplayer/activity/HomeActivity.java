/*
 * Runs the home screen, a five-page view pager driven by a bottom radio group, where each tab also
 * rebuilds the toolbar buttons and their click handlers. onCreate sets up the platform SDK, the
 * views and the pager, then starts background loaders, with separate branches for signed-in and
 * guest users. From onStart until onDestroy, four broadcast receivers turn app-wide events into
 * red dots, dialogs, account updates and game starts. Results returning from the game activity,
 * video-ad callbacks and purchase callbacks all pass through this activity and share flags such as
 * hasNewMsg, watchingAdForDiamond, resumed, dressShopShown and needDownloadSo. A second back press
 * within two seconds clears local caches, reports the exit and ends the process.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.adapter.HomeRgAdapter;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.entity.VideoAdReward;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.loader.GetNewMailMessages;
import com.dramevo.multiplayer.data.loader.LoadAllProps;
import com.dramevo.multiplayer.data.loader.LoadAppEmergenciesMechanismTask;
import com.dramevo.multiplayer.data.loader.LoadMeInfo;
import com.dramevo.multiplayer.data.loader.LoadGroupChatTask;
import com.dramevo.multiplayer.data.loader.PubAdvertTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.AddRemarksFragment;
import com.dramevo.multiplayer.fragment.BlacklistFragment;
import com.dramevo.multiplayer.fragment.CreateGroupFragment;
import com.dramevo.multiplayer.fragment.DeleteFriendFragment;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.FriendSettingFragment;
import com.dramevo.multiplayer.fragment.GameDressFragment;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.fragment.MiniGameIntroductionFragment;
import com.dramevo.multiplayer.fragment.NewTribeNotificationFragment;
import com.dramevo.multiplayer.fragment.SearchTribeFragment;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.fragment.VipSkinFragment;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.interfaces.VideoAdCallback;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.receiver.CreateOrEnterCloudReceiver;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.DebugLog;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.NotInstallDialog;
import com.dramevo.multiplayer.util.LocalGameChecker;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.ProfileRefresher;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.DepthPageTransformer;
import com.dramevo.multiplayer.view.MarqueeTextView;
import com.dramevo.multiplayer.view.More;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.FixedSpeedScroller;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.loader.LoadVisitorInfo;
import com.mojang.minecraftpe.MainActivity;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.entity.RongToken;
import io.rong.imlib.RongIMClient;

import app.event.ClockDrift;
import app.event.GroupChatHelper;
import app.event.LoginStreak;

import gamedata.AppSettings;
import gamedata.GameDataManager;

import java.util.EnumSet;
import java.util.ArrayList;
import java.util.List;
import net.zhuoweizhang.pocketinveditor.entity.EntityType;

/**
 * Passes itself as the callback for the mail loader, the advert task, the hosted fragments and the
 * platform SDK's video-ad and pay events, so those results land in the methods below rather than
 * in separate listener objects. Pager items are fixed by tabCheckListener: 0 game, 1 cloud, 2
 * tribe, 3 friend, 4 me, and several handlers branch on pager.getCurrentItem() using these
 * numbers.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
		GetNewMailMessages.OnGetNewMailFinishedListener, PubAdvertTask.OnPubAdvertLoadFinishedListener,
		FragmentInteractionListener, VideoAdCallback, FragmentInteractionListener2, PurchaseListener {

	private final static boolean DEBUG_ENABLED = true;
	/** The world that the world tools (the entity manager) edit, and the mob types they may add. */
	public static Level level;
	/**
	 * EnumSet.range includes both endpoints and follows EntityType's declaration order, so the set
	 * runs from CHICKEN through PIG_ZOMBIE and covers whatever constants lie between them. Being
	 * static, it is shared by every instance.
	 */
	public static Iterable<EntityType> mobTypes = EnumSet.range(EntityType.CHICKEN, EntityType.PIG_ZOMBIE);
	private View leftBlock, rightBlock;
	private RadioGroup tabGroup;
	/**
	 * Must exist before bindViews runs, because bindViews asks its realms page for the listener
	 * that drives gameDressGroup.
	 */
	private HomeRgAdapter pagerAdapter;

	// toolbar
    private Toolbar toolbar;
	private StrokeTextView titleText;
	/**
	 * historyButton takes a different role on each tab: on page 0 it starts a diamond video ad, on
	 * 2 it opens tribe notifications, on 3 it opens the charm ranking and on 4 the VIP skin page.
	 * Its icon is swapped to match whenever the tab changes.
	 */
	private ImageButton searchButton, historyButton, buyDiamondButton, dressShopButton, dressShopEmptyButton;
	private Button shareButton;
	private CheckBox screenCheckBox;
	private ImageView sexIcon, tribeRankingView;

	// notice
	private MarqueeTextView noticeText;
	private LinearLayout msgLayout;
	private Button msgCloseButton;

	// ViewPage
	private BanSlideViewPager pager;
	private RadioButton gameTab, friendTab, cloudTab, meTab;
	private RadioGroup gameDressGroup;
	/**
	 * secondaryDot is shown for unread mail, for a ready video ad, or for a non-VIP user whose
	 * per-user "prefix:" preference is still true. friendDot covers friend requests and chat, and
	 * tribeDot covers tribe notices that arrive while another page is open.
	 */
	private ImageView secondaryDot, friendDot, tribeDot;
	private NewMessageBroadcastReceiver messageReceiver;
	private CreateOrEnterGameReceiver gameReceiver;
	private CreateOrEnterCloudReceiver cloudReceiver;
	private GameFragment gameFragment;
	private ImageView realmsDot;
	private ImageView haveMsgDot;

	private Context appContext;
	private More moreMenu;
	/**
	 * A null field means the receiver is not registered. onStart registers it only while it is
	 * null and onDestroy sets it back to null, so it is never registered twice.
	 */
	private OverseaStartReceiver overseaReceiver = null;
	private Notice currentNotice;

	/**
	 * Set when the ad is launched from the history button on the game page. After the reward
	 * arrives, it chooses between showing the hint dialog and broadcasting
	 * "video.advert.finished", and it suppresses "video.advert.complete".
	 */
	private boolean watchingAdForDiamond = false;
	/**
	 * True while a video ad is ready to play. It decides whether historyButton is visible on the
	 * game page and is cleared once an ad has been watched to the end.
	 */
	private boolean hasNewMsg = false;
	/**
	 * Kept in step with onResume and onPause. Invite dialogs from broadcasts are only shown while
	 * it is true.
	 */
	private boolean resumed = true;
	/**
	 * dressShopShown is set by dressListener, and needDownloadSo comes from the "need.update"
	 * broadcast. The cloud tab shows both dress-shop buttons only when both are true.
	 */
	private boolean dressShopShown;
	private boolean needDownloadSo = true;

	/**
	 * The order of steps matters: the toolbar must be set up before the welcome dialog and the
	 * adapter read its height, and the adapter must exist before bindViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		PlatformSdk.getInstance().init();
		// The activity is passed as both the context and the callback, so video-ad results reach
		// onVideoAdLoaded and onVideoAdWatched. An ad is also requested right at startup.
		PlatformSdk.getInstance().initSdk(this, this, false);
		PlatformSdk.getInstance().showVideoAd(this, this);
		PlatformSdk.getInstance().checkAppVersion(this, false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
		appContext = this;
		MobclickAgent.openActivityDurationTrack(false);
		ShareServer.newInstance().setContext(this);
		EnterGameUtils.newInstance(appContext);

		// The preference is flipped to false before anything else, so the guide event and welcome
		// dialog happen on the first launch only, even if the dialog fails. The "ninestore"
		// channel skips the dialog but still records the event.
		if (PreferenceHelper.getInstance().getBoolean("firstStart", true)) {
			PreferenceHelper.getInstance().putBoolean("firstStart", false);
			EventLogger.logEvent("Guide");
			if (!getString(R.string.channel_id).equals("ninestore")) {
				CustomDialog.showWelcome(appContext, toolbar.getLayoutParams().height);
			}
		}
		initStartupTasks();
		// The toolbar height is passed on so pages can lay out under the toolbar; it is read from
		// its layout params, not from a measured view.
		pagerAdapter = new HomeRgAdapter(getSupportFragmentManager(), toolbar.getLayoutParams().height);
		bindViews();

		// With five pages and a limit of five on each side, every page stays alive, so switching
		// tabs never destroys a page and the adapter's page getters used below keep pointing at
		// the live fragments.
		pager.setOffscreenPageLimit(5);
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// The custom scroller is attached before the adapter is set, so the tab switches done by
		// setCurrentItem(…, true) use its scrolling.
		FixedSpeedScroller scroller = new FixedSpeedScroller(this, 500, width);
		scroller.attachTo(pager);
		pager.setAdapter(pagerAdapter);
		pager.setPageTransformer(true, new DepthPageTransformer());
		// The game page is marked visible and the realms page initialised before any tab is
		// checked. Checking rbGame then runs tabCheckListener, set in bindViews, when the checked
		// id changes.
		gameFragment = pagerAdapter.getGamePage();
		gameFragment.setUserVisible(true);
		pagerAdapter.getRealmsPage().setInit(true);
		tabGroup.check(R.id.rbGame);

		if (getIntent() != null) {
			// An "openPage" extra of 2 selects the friend tab, which is pager item 3, not 2. Any
			// other value, including the default 0, leaves the game tab selected.
			int showItem = getIntent().getIntExtra("openPage", 0);
			if (showItem == 2) {
				tabGroup.check(R.id.rbFriend);
			}
			if (getIntent().getBooleanExtra("jumpVip", false)) {
				startActivity(new Intent(appContext, VipActivity.class));
			}
		}

		// Profile and props loading run on the shared executor for every user, whether signed in
		// or not.
		new LoadMeInfo(appContext).executeOnExecutor(App.EXECUTOR);
		new LoadAllProps().executeOnExecutor(App.EXECUTOR);
		// Nobody signed in: the app runs on the guest account, which also connects the IM.
		if (!AccountCenter.isLogin()) {
			new LoadVisitorInfo(appContext, new DataCallback<Boolean>() {
				@Override
				public void postData(Boolean data) {
				}
			}).executeOnExecutor(App.EXECUTOR);
		} else {
			// The first attempt passes 0L, meaning the token is not yet known to be expired. Mail
			// and group-chat loading are only started for signed-in users.
			connectRong(0L);
			new GetNewMailMessages(this).executeOnExecutor(App.EXECUTOR);
			new LoadGroupChatTask(null).executeOnExecutor(App.EXECUTOR);
		}

		String gameId = getIntent().getStringExtra("gameId");
		// "isActivity" wins over "gameId": when both are present, only ActivityOnlineActivity
		// opens and the share result dialog is not shown.
		if (getIntent().getBooleanExtra("isActivity", false)) {
			Intent intent = new Intent(this, ActivityOnlineActivity.class);
			startActivity(intent);
		} else if (gameId != null) {
			ShareResultFragment f = ShareResultFragment.newInstance(gameId, null);
			f.show(getSupportFragmentManager(), null);
		}

		if (AccountCenter.NewInstance().getEmail() != null && !AccountCenter.NewInstance().getEmail().isEmpty() || ClockDrift.isClockBehind()) {
		}
		// The emergency-mechanism task runs only when the stored flag is true. The flag defaults
		// to false when it was never written.
		if (PreferenceHelper.getInstance().getBoolean("isOpenEmergenciesMechanism", false)) {
			new LoadAppEmergenciesMechanismTask(appContext).executeOnExecutor(App.EXECUTOR);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Called when a fragment reports "NewGameFragmentId". Any mode other than 0 loads game data
	 * straight away, while mode 0 first goes through the local install check. Any exception is
	 * sent to analytics as "onError" and otherwise swallowed, so the home screen keeps running.
	 */
	private void checkGameEnvironment() {
		try {
			AppSettings appSetting = AppSettings.getInstance(App.getAppContext());
			int gameMode = appSetting.getMode();
			if (gameMode != 0) {
				GameDataManager.getInstance(App.getAppContext()).load();
				gameFragment.refreshData();
			} else {
				checkLocalGame();
			}
		} catch (Exception e) {
			MobclickAgent.onEvent(appContext, "onError", "HomeActivityUi");
			e.printStackTrace();
		}
	}

	/**
	 * Three outcomes: ready and up to date loads the data; ready but outdated shows the local
	 * dialog and still loads the data; not ready shows the dialog only, so gameFragment is not
	 * refreshed.
	 */
	private void checkLocalGame() {
		LocalGameChecker gameChecker = new LocalGameChecker();
		boolean canStart = gameChecker.isReady();
		if (canStart) {
			boolean shouldUpdate = !gameChecker.isLatest();
			if (shouldUpdate) {
				LocalDialogFragment f = LocalDialogFragment.newInstance();
				f.show(getSupportFragmentManager(), null);
			}
			GameDataManager.getInstance(App.getAppContext()).load();
			gameFragment.refreshData();
		} else {
			LocalDialogFragment f = LocalDialogFragment.newInstance();
			f.show(getSupportFragmentManager(), null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMsg:
			CustomDialog.showNoticeDialog(appContext, currentNotice, msgLayout);
			MobclickAgent.onEvent(appContext, "HomeActivity", "showNoticeDialog");
			break;
		case R.id.btnMsgClose:
			CustomDialog.showNoticeDialog(appContext, currentNotice, msgLayout);
			MobclickAgent.onEvent(appContext, "HomeActivity", "closeNotice");
			break;
		case R.id.btnHistory:
			if (pager.getCurrentItem() == 0) {
				watchingAdForDiamond = true;
				PlatformSdk.getInstance().showVideoAd(this, this);
				EventLogger.logEvent("ClickDiamond");
			} else if (pager.getCurrentItem() == 2) {
				// Clearing this preference stops rbTribe from showing haveMsgDot again, until the
				// next "action.tribe.notice" broadcast sets it back to true.
				PreferenceHelper.getInstance().putBoolean("haveNewTribeNotification", false);
				historyButton.setImageResource(R.drawable.ic_tribe_message);
				haveMsgDot.setVisibility(View.GONE);
				TemplateUtils.startTemplate(appContext, NewTribeNotificationFragment.class,
						appContext.getString(R.string.tribe_notification), R.drawable.btn_ashcan);
			} else if (pager.getCurrentItem() == 3) {
				startActivity(new Intent(this, AllRankingActivity.class).putExtra("ranking.type", "cult"));
				EventLogger.logEvent("ClickCharmRank");
			} else if (pager.getCurrentItem() == 4) {
				EventLogger.logEvent("ClickActEntrancePer");
				TemplateUtils.startTemplate(appContext, VipSkinFragment.class,
						appContext.getString(R.string.vip_skin_title));
			}
			break;
		case R.id.btnTribeRanking:
			startActivity(new Intent(appContext, AllRankingActivity.class).putExtra("ranking.type", "clan"));
			break;
		case R.id.buy_diamond:
			startActivity(new Intent(appContext, DiamondActivity.class));
			break;
		case R.id.btnDressShop:
			startActivity(new Intent(appContext, DressShopActivity.class));
			EventLogger.logEvent("MeShop");

			break;
		}
	}

	/**
	 * Connects the signed-in account to the IM with its chat token, as LoadVisitorInfo does for a
	 * guest; a token the IM refuses is asked for again as expired.
	 */
	private void connectRong(final long isExpired) {
		// isExpired is sent with the token request; the retry below passes 1L so the server can
		// hand out a fresh token. A missing result or token ends the attempt silently.
		WebApi.getRongToken(appContext, isExpired, new ApiCallback<RongToken>() {
			@Override
			public void onSuccess(RongToken result) {
				if (result == null || result.getToken() == null) {
					return;
				}
				// The IM is initialised lazily with the application context, so that a connect
				// issued after a guest or earlier session does not initialise it twice.
				if (RongIM.getInstance() == null) {
					RongIM.init(App.getContext());
				}
				RongIM.connect(result.getToken(), new RongIMClient.ConnectCallback() {
					@Override
					public void onTokenIncorrect() {
						// Retries at most once: a refused token from the 0L call asks again with
						// 1L, and a refusal on that second call stops here, so the two calls
						// cannot loop.
						if (isExpired == 0L) {
							connectRong(1L);
						}
					}

					@Override
					public void onSuccess(String userId) {
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
			}

			@Override
			public void onError(String message) {
			}
		});
	}

	private void initStartupTasks() {
		new NotInstallDialog().show(appContext);
	}

	/**
	 * Reads the stored notice each time, so a "noticeInfo" broadcast can refresh it. The bounds
	 * are strict, for example start 1000, stop 5000: now 3000 shows the notice, but now 5000 hides
	 * it because the stop time is not greater than now. A notice already looked at stays hidden
	 * whatever the times.
	 */
	private void showNotice() {
		currentNotice = PreferenceHelper.getInstance().getNotice();
		if (currentNotice.getStartTime() < System.currentTimeMillis()
				&& currentNotice.getStopTime() > System.currentTimeMillis() && !currentNotice.isLook()) {
			msgLayout.setVisibility(View.VISIBLE);
			msgLayout.setFocusable(false);
			msgLayout.setFocusableInTouchMode(false);
			// Focus moves from the layout to the text, because a marquee TextView only scrolls
			// while focused or selected.
			noticeText.setFocusable(true);
			noticeText.setFocusableInTouchMode(true);
			noticeText.setText(currentNotice.getNotice());
		} else {
			msgLayout.setVisibility(View.GONE);
			msgLayout.setFocusable(false);
			msgLayout.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onHaveInventory(Purchase purchase) {
		// Consumes a purchase only when its payload is the current user id turned into a string;
		// for example, user 42 needs payload "42". Any other pending purchase is left as it is.
		if (purchase.getDeveloperPayload().equals(AccountCenter.NewInstance().getUserId()+"")) {
			PlatformSdk.getInstance().consumePurchase(appContext, purchase);
		}
	}

	@Override
	public void onError(String errorMsg) {
		Log.e("HomeActivity", errorMsg);
	}

	@Override
	public void onSuccess(String msg) {
		// Matched by substring in this order, and the first match wins; a message containing both
		// "pro" and "manor" only saves user info and never sends the tribe refresh broadcast.
		if (msg.contains("Consumption successful.")) {
			AccountCenter.getObject().setVip(true);
			AccountCenter.saveUserInfo(appContext);
		} else if (msg.contains("pro")){
			AccountCenter.saveUserInfo(appContext);
		} else if (msg.contains("superPlayer")) {
			AccountCenter.saveUserInfo(appContext);
		} else if (msg.contains("manor")) {
			sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.tribe.info.refresh"));
		}
	}

	@Override
	public void onUiChange() {

	}

	@Override
	public void onGetNewMailFinished() {
		// Only ever shows the dot and broadcasts "updateMsgState"; with zero unread mail it leaves
		// the dot as it was.
		if (MailManage.newInstance().unreadMessageNumber() > 0){
			appContext.sendBroadcast(new Intent("updateMsgState"));
			secondaryDot.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPubAdvertLoadFinished(PubAdvert advert) {
		// A null advert keeps the earlier cached JSON in place rather than clearing it.
		if (advert != null) {
			PreferenceHelper.getInstance().putString("pub.native.cache", new Gson().toJson(advert));
		}
	}

	private void startMcActivity(Intent intent) {
		// The request code FINISH_MAIN_ACTIVITY_ACTIVITY is what lets onActivityResult run the
		// post-game handling when the game returns.
		intent.setComponent(new ComponentName(appContext, MainActivity.class));
		startActivityForResult(intent, IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The checks below are separate ifs, not else-ifs, so one result can reach several
		// branches. SWITCH_LOCAL_RESULT first resets the game tab and rebinds ShareServer, then
		// forwards the result to both the game and realms fragments.
		if (resultCode == IntConstant.SWITCH_LOCAL_RESULT) {
			gameTab.setChecked(true);
			switchToGameTab();
			ShareServer.newInstance().setContext(this);
			gameFragment.onActivityResult(requestCode, resultCode, data);
			pagerAdapter.getRealmsPage().getRealmsFragment().onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == 6000) {
			pagerAdapter.getRealmsPage().getRealmsFragment().onActivityResult(requestCode, resultCode, data);
		}
		// Only these two request codes are forwarded to the tribe page, whatever the result code.
		if (requestCode == IntConstant.FINISH_MAIN_ACTIVITY_FOR_TERRITORY || requestCode == 14027) {
			pagerAdapter.getTribePage().onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY) {
			if (PreferenceHelper.getInstance().getBoolean("openDiamondBox", false)) {
				if (data != null) {
					int lastGameTime = data.getIntExtra("lastGame_time", 0);
					if (lastGameTime >= 60) {
					}
				}
			}

			// leaveGame runs before any branching, so game state is cleared even when the user is
			// signed out or the activity is finishing.
			StartMc.newInstance(appContext).leaveGame();

			// A signed-out return opens the account screen in logout mode and finishes this
			// activity, so none of the post-game dialogs appear.
			if (!AccountCenter.isLogin()) {
				startActivityForResult(new Intent(appContext, AccountActivity.class)
						.putExtra("isRegister", false)
						.putExtra("logout", true), IntConstant.GOTO_ACCOUNT_CODE);
				finish();
			} else {
				if (!isFinishing()) {
					if (data != null) {
						// A missing "JumpH5" extra counts as true, so a result without it opens
						// VipActivity. A result with no data at all does nothing here.
						boolean jumpH5 = data.getBooleanExtra("JumpH5", true);
						if (!jumpH5) {
							// With the login bonus due and no "KickOut" extra, the retry dialog
							// takes the place of the game report. Otherwise the report is shown
							// only when analytics is enabled and "coupleGameHideFloat" is false,
							// and any exception while building it is printed and swallowed.
							if (LoginStreak.shouldShowLoginBonus() && !data.getBooleanExtra("KickOut", false)) {
								NotInstallDialog.showRetryDialog(appContext);
							} else {
								int time = data.getIntExtra("lastGame_time", 0);
								int growth = data.getIntExtra("lastGame_growth", 0);
								Boolean isHost = data.getBooleanExtra("lastGame_isHost", false);
								Boolean kickOut = data.getBooleanExtra("KickOut", false);
								if (AnalyticsSwitch.isEnabled()) {
									boolean hideFloat = PreferenceHelper.getInstance().getBoolean("coupleGameHideFloat", false);
									if (!hideFloat) {
										try {
											UserGameReportDialog report = new UserGameReportDialog(this, time, growth, isHost, kickOut);
											report.show();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						} else {
							startActivity(new Intent(appContext, VipActivity.class));
						}
					}
				}
			}
		}
	}

	private void showVideoHintDialog() {
		// Confirmation shown after a diamond video ad has been rewarded; its only button dismisses
		// it.
		final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_video_advert_finished_hint);
		dialog.getView().findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Resets the toolbar for pager item 0 and highlights the left block. historyButton is set
	 * visible first, but its final visibility comes from hasNewMsg a few lines later, so it shows
	 * only while an ad is ready.
	 */
	private void switchToGameTab() {
		showNewMessageHint(3);
		historyButton.setVisibility(View.VISIBLE);
		historyButton.setImageResource(R.drawable.ic_video_advert_diamonds);
		titleText.setText(getText(R.string.homeTabOnline));
		sexIcon.setVisibility(View.GONE);
		tribeRankingView.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(searchClickListener);
		searchButton.setImageResource(R.drawable.btn_search_selector);
		searchButton.setVisibility(View.VISIBLE);
		buyDiamondButton.setVisibility(View.GONE);
		pager.setCurrentItem(0, true);
		MobclickAgent.onEvent(appContext, "HomeActivity", "tbGame");
		historyButton.setVisibility(hasNewMsg ? View.VISIBLE : View.INVISIBLE);
		haveMsgDot.setVisibility(View.GONE);
		gameDressGroup.setVisibility(View.GONE);
		dressShopButton.setVisibility(View.GONE);
		dressShopEmptyButton.setVisibility(View.GONE);
	}

	// 3 highlights the left block, 5 the right block, anything else clears both
	private void showNewMessageHint(final int rb) {
		// Only the left or right block gets a highlight drawable, and the other is made
		// transparent. Callers pass 17 to clear both.
		if (rb == 3) {
			leftBlock.setBackgroundResource(R.drawable.ic_home_left_block_pre);
			rightBlock.setBackgroundColor(Color.TRANSPARENT);
		} else if (rb == 5) {
			leftBlock.setBackgroundColor(Color.TRANSPARENT);
			rightBlock.setBackgroundResource(R.drawable.ic_home_right_block_pre);
		} else {
			leftBlock.setBackgroundColor(Color.TRANSPARENT);
			rightBlock.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Must run after pagerAdapter is created and before the pager is configured in onCreate. It
	 * looks up every view, wires the click handlers and leaves the game-tab highlight and notice
	 * state in place.
	 */
	private void bindViews() {
		friendDot = (ImageView) findViewById(R.id.ivPoint);
		secondaryDot = (ImageView) findViewById(R.id.ivPoint2);
		tribeDot = (ImageView) findViewById(R.id.ivPointTribe);
		realmsDot = (ImageView) findViewById(R.id.ivRealmsPoint);
		tribeRankingView = (ImageView) findViewById(R.id.btnTribeRanking);

		pager = (BanSlideViewPager) findViewById(R.id.rgPager);

		gameTab = (RadioButton) findViewById(R.id.rbGame);
		friendTab = (RadioButton) findViewById(R.id.rbFriend);
		cloudTab = (RadioButton) findViewById(R.id.rbCloud);
		meTab = (RadioButton) findViewById(R.id.rbMe);
		sexIcon = (ImageView) findViewById(R.id.ivSex);

		titleText = (StrokeTextView) findViewById(R.id.tvToolBarTitle);
		searchButton = (ImageButton) findViewById(R.id.btnSearch);
		historyButton = (ImageButton) findViewById(R.id.btnHistory);
		buyDiamondButton = (ImageButton)findViewById(R.id.buy_diamond);
		dressShopButton = (ImageButton)findViewById(R.id.btnDressShop);
		dressShopEmptyButton = (ImageButton) findViewById(R.id.btnDressShopEmpty);
		shareButton = (Button) findViewById(R.id.btnShare);

		shareButton.setOnClickListener(shareClickListener);
		searchButton.setOnClickListener(searchClickListener);
		dressShopButton.setOnClickListener(this);

		noticeText = (MarqueeTextView) findViewById(R.id.tvMsg);
		msgLayout = (LinearLayout) findViewById(R.id.llMsg);
		msgCloseButton = (Button) findViewById(R.id.btnMsgClose);

		leftBlock = findViewById(R.id.vLeftBlock);
		rightBlock = findViewById(R.id.vRightBlock);

		tabGroup = (RadioGroup)findViewById(R.id.rgHome);
		screenCheckBox = (CheckBox)findViewById(R.id.cbScreen);
		haveMsgDot = (ImageView)findViewById(R.id.ivHaveMsg);
		gameDressGroup = (RadioGroup) findViewById(R.id.rgGameDress);
		// Swiping is switched off, so pages change only through the radio tabs and the toolbar
		// always matches the current page.
		pager.setScrollBle(false);
		noticeText.setOnClickListener(this);
		msgCloseButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		screenCheckBox.setOnClickListener(this);
		buyDiamondButton.setOnClickListener(this);
		tribeRankingView.setOnClickListener(this);
		// The realms page wraps dressListener in its own check-change listener, which lets the
		// dress radio group show or hide the dress-shop buttons here.
		gameDressGroup.setOnCheckedChangeListener(pagerAdapter.getRealmsPage().getGameDressListener(dressListener));
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		historyButton.setVisibility(hasNewMsg ? View.VISIBLE : View.INVISIBLE);
		tribeRankingView.setVisibility(View.GONE);

		// 拦截底部标签栏容器上的所有触摸事件
		RelativeLayout rlHomeTab = (RelativeLayout) findViewById(R.id.rlHomeTab);
		// Child views receive a touch before the parent's listener, so the radio buttons still
		// switch tabs; only touches that no child handles end up consumed here.
		rlHomeTab.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// The notice and the left-block highlight are set up once here, so the screen is correct
		// before any broadcast or tab change arrives.
		showNotice();
		showNewMessageHint(3);
		// Returning false leaves the click to the radio button itself. ACTION_DOWN only adds
		// pressed feedback and ACTION_CANCEL removes it, while ACTION_UP leaves the highlight for
		// tabCheckListener to manage.
		gameTab.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					leftBlock.setBackgroundResource(R.drawable.ic_home_left_block_pre);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL){
					leftBlock.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});

		meTab.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightBlock.setBackgroundResource(R.drawable.ic_home_right_block_pre);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL){
					rightBlock.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
	}

	/**
	 * The menu is built once, and its item positions follow the order of menuList. Each call
	 * toggles it, and every show sets the item listener again, so position 0 is create group chat
	 * and position 5 is settings.
	 */
	private void showMoreMenu(View bottomView) {
		if (moreMenu == null) {
			List<String> menuList = new ArrayList<>();
			menuList.add(appContext.getString(R.string.create_group_chat));
			menuList.add(appContext.getString(R.string.add_friend));
			menuList.add(appContext.getString(R.string.add_remarks));
			menuList.add(appContext.getString(R.string.delete_friend));
			menuList.add(appContext.getString(R.string.blacklist));
			menuList.add(appContext.getString(R.string.setting));
			moreMenu = new More(appContext, menuList);
		}
		if (moreMenu.isShowing()) {
			moreMenu.dismiss();
		} else {
			moreMenu.showAtAnchor(bottomView);
			moreMenu.setOnMoreItemClickListener(new More.OnMoreItemClickListener() {
				@Override
				public void onClick(int position, long id) {
					switch (position) {
						case 0:
							TemplateUtils.startTemplate(appContext, CreateGroupFragment.class,
									appContext.getString(R.string.create_group_chat), R.drawable.btn_yes_selector);
							MobclickAgent.onEvent(appContext, "HomeActivity", "createGroup");
							break;
						case 1:
							TemplateUtils.startTemplate(appContext, AddFriendFragment.class,
									appContext.getString(R.string.add_friend));
							MobclickAgent.onEvent(appContext, "HomeActivity", "friendAdd");
							break;
						case 2:
							TemplateUtils.startTemplate(appContext, AddRemarksFragment.class,
									appContext.getString(R.string.add_remarks));
							MobclickAgent.onEvent(appContext, "HomeActivity", "friendRemarks");
							break;
						case 3:
							TemplateUtils.startTemplate(appContext, DeleteFriendFragment.class,
									getString(R.string.delete_friend));
							MobclickAgent.onEvent(appContext, "HomeActivity", "friendDelete");
							break;
						case 4:
							TemplateUtils.startTemplate(appContext, BlacklistFragment.class,
									appContext.getString(R.string.blacklist), R.drawable.ic_new_plus_selector);
							MobclickAgent.onEvent(appContext, "HomeActivity", "friendBlacklist");
							break;
						case 5:
							TemplateUtils.startTemplate(appContext, FriendSettingFragment.class,
									appContext.getString(R.string.setting));
							MobclickAgent.onEvent(appContext, "HomeActivity", "friendSetting");
							break;
						default:
							break;
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumed is set before anything else, so invite broadcasts handled right after this point
		// may show dialogs again.
		resumed = true;
		MobclickAgent.onPageStart("HomeActivity");
		MobclickAgent.onResume(this);
		// The pay listener is set again on every resume, so purchase callbacks come back to this
		// activity after another screen had taken them.
		PlatformSdk.getInstance().setPayListener(appContext, this);
		if (TribeMapAdapter.getMe() != null) {
			TribeMapAdapter.getMe().setContext(this);
		}
		// A null account object, as after the process was recreated, is reloaded from storage
		// before the login checks below read it.
		if(AccountCenter.getObject() == null){
			AccountCenter.loadUserInfo(appContext);
		}
		PreferenceHelper config = PreferenceHelper.getInstance();
		// When the in-memory tribe is gone but a tribe is still stored, it is restored and its
		// group chat is muted through GroupChatHelper.
		if (TribeCenter.shareInstance().getTribe() == null && PreferenceHelper.getInstance().getTribe() != null) {
			TribeCenter.shareInstance().setTribe(config.getTribe());
			GroupChatHelper.setMuted(config.getTribe().getGroupId(), true);
			DebugLog.log("HomeActivity", "loadTribe");
		}
		if (AccountCenter.isLogin()) {
			if (pager.getCurrentItem() == 0) {
				historyButton.setVisibility(hasNewMsg ? View.VISIBLE : View.INVISIBLE);
			}
		}

		// A signed-in user on page 4 also gets the VIP skin icon on historyButton. In every other
		// case the title follows the pager item and the sex icon is hidden.
		if (AccountCenter.isLogin() && pager.getCurrentItem() == 4) {
			titleText.setText(getString(R.string.homeTabMe));
			historyButton.setImageResource(R.drawable.ic_vip_skin);
		} else {
			switch (pager.getCurrentItem()) {
				case 3:
					titleText.setText(getString(R.string.friend));
					break;
				case 0:
					titleText.setText(getString(R.string.homeTabOnline));
					break;
				case 4:
					titleText.setText(getString(R.string.homeTabMe));
					break;
				case 1:
					titleText.setText(getString(R.string.homeTabCloud));
					break;
				case 2:
					titleText.setText(getString(R.string.tribe));
					break;
			}
			sexIcon.setVisibility(View.GONE);
		}

		clearGamingFlag();

		// Two passes decide the dot. For example, a VIP user with no ad ready and no unread mail
		// is hidden by the first pass, and the second pass only hides again, so the dot stays
		// hidden. A non-VIP user whose flag is false but who has an ad ready is hidden first and
		// then shown.
		if (!AccountCenter.NewInstance().isVip() && PreferenceHelper.getInstance().getBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true)) {
			secondaryDot.setVisibility(View.VISIBLE);
		} else {
			secondaryDot.setVisibility(View.GONE);
		}
		/** 视频广告显示 */
		if (PlatformSdk.getInstance().isVideoAdReady() || MailManage.newInstance().unreadMessageNumber() > 0) {
			secondaryDot.setVisibility(View.VISIBLE);
			if (PlatformSdk.getInstance().isVideoAdReady()) {
				// Only a ready ad sets hasNewMsg; unread mail shows the dot but does not make
				// historyButton visible.
				hasNewMsg = true;
			}
		} else {
			if (!PreferenceHelper.getInstance().getBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true)) {
				secondaryDot.setVisibility(View.GONE);
			}
		}

		if (PreferenceHelper.getInstance().getBoolean("isShowRealmsHintPoint", true)) {
			realmsDot.setVisibility(View.VISIBLE);
		} else {
			realmsDot.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// The soft keyboard is closed from the focused window before finishing, so it does not
		// stay open over the next screen.
		if (this.getCurrentFocus() != null
				&& this.getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(), 0);
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPageEnd("HomeActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Time of the last back press that showed the exit hint, in milliseconds. For example, presses
	 * at 10000 and 11500 exit because the gap of 1500 is under 2000, while a press at 12500 shows
	 * the hint again and restarts the window.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime >= 2000) {
			ToastUtils2.showToast(this, getString(R.string.other_on_game));
			lastBackPressTime = now;
		} else {
			MobclickAgent.onPageEnd("KillApp");
			MobclickAgent.onKillProcess(appContext);

			// appIsOnline is cleared before the exit call, and both callbacks end the process only
			// if it is still false when the response arrives. All local tables and the friend
			// cache are cleared first.
			PreferenceHelper.getInstance().putBoolean("appIsOnline", false);
			FriendCache.getInstance().clear();
			McVerManage.getInstance().clearDB();
			BlacklistManage.getInstance().clearDB();
			RequestMessageDbManager.getInstance().clearDB();
			CacheManage.getInstance().clearDB();
			CloudMapManage.getInstance().clearDB();
			TribeMemberManage.newInstance().clearDB();
			GroupChatCacheManage.newInstance().clearDB();
			MailManage.newInstance().clearDB();
			HonorManage.newInstance().clearDB();
			finish();

			// Runs after finish() because finish only schedules the teardown; the flags still need
			// clearing before the process may be ended.
			resetRecommendFlags();

			WebApi.appExit(appContext, new ApiCallback() {
				@Override
				public void onSuccess(Object t) {
					HttpResult result = (HttpResult) t;
					handleResult(result);
				}

				public void handleResult(HttpResult result) {
					if (!PreferenceHelper.getInstance().getBoolean("appIsOnline", false)) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}

				@Override
				public void onError(String message) {
					if (!PreferenceHelper.getInstance().getBoolean("appIsOnline", false)) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			});
		}
	}

	/**
	 * setIntent makes getIntent() return the new intent, so the same extras as in onCreate are
	 * handled, plus a pay result that shows a dialog and broadcasts "action.pay.success".
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (getIntent() != null) {
			int showItem = getIntent().getIntExtra("openPage", 0);
			if (showItem == 2) {
				tabGroup.check(R.id.rbFriend);
			}

			String gameId = getIntent().getStringExtra("gameId");
			if (getIntent().getBooleanExtra("isActivity", false)) {
				Intent intent2 = new Intent(this, ActivityOnlineActivity.class);
				startActivity(intent2);
			} else if (gameId != null) {
				ShareResultFragment f = ShareResultFragment.newInstance(gameId, null);
				f.show(getSupportFragmentManager(), null);
			}

			if (getIntent().getBooleanExtra("is.show.pay.result", false)){
				CustomDialog.showPayResult(this, getIntent().getStringExtra("pay.state"),
						getIntent().getStringExtra("pay.product.id"));
				sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.pay.success"));
			}
		}
		ShareServer.newInstance().setContext(this);
		EnterGameUtils.newInstance(appContext);
		clearGamingFlag();
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}

	@Override
	public void onFragmentInteraction(String name) {
		if(name.equals("NewGameFragmentId")) {
			ShareServer.newInstance().setContext(this);
			checkGameEnvironment();
		}
		if(name.equals("screenDismiss")) {
			screenCheckBox.setChecked(false);
		}
		if ( name.equals("RealmsFragmentId")) {
			pagerAdapter.getRealmsPage().initAndRefresh();
		}
	}

	/**
	 * Starts the game when one of its two actions arrives: online play, or play for the tribe.
	 * From Android 13 on it is registered as not exported.
	 */
	private class OverseaStartReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.cd.minecraft.mclauncher.oversea_BD_Start_MC")){
				StartMc.startMcForOnline(intent, appContext);
			}
			if (intent.getAction().equals(BroadCastType.emStart_MC_For_Tribe)) {
				StartMc.startMcForTribe(intent, appContext);
			}
		}
	}

	/**
	 * Registered in onStart for the actions listed there. Each case updates views or account state
	 * on the main thread, and a null action is ignored.
	 */
	public class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				switch (action) {
				case "com.cd.minecraft.mclauncher.noticeInfo":
					showNotice();
					break;
				case BroadCastType.ADD_GROUP_CHAT:
					new LoadGroupChatTask(null).executeOnExecutor(App.EXECUTOR);
					break;
				case "com.cd.minecraft.mclauncher.updateUserInfo":
					if (AccountCenter.NewInstance().getCultivateInfo() != null) {
						// Each extra falls back to the value already held, so a broadcast carrying
						// only "exp" changes only the experience. Nothing happens while the
						// cultivate info is null.
						int lv = intent.getIntExtra("lv",
								AccountCenter.NewInstance().getLv());
						int exp = intent.getIntExtra("exp", AccountCenter
								.NewInstance().getCultivateInfo().getExperience());
						int maxExp = intent.getIntExtra("maxExp", AccountCenter
								.NewInstance().getCultivateInfo().getExperienceMax());
						AccountCenter.NewInstance().setLv(lv);
						AccountCenter.NewInstance().setLevel(lv);
						AccountCenter.saveUserInfo(HomeActivity.this.getApplication());
						AccountCenter.NewInstance().getCultivateInfo().setExperience(exp);
						AccountCenter.NewInstance().getCultivateInfo().setExperienceMax(maxExp);
						HomeActivity.this.sendBroadcast(new Intent("updateCultivate"));
						AccountCenter.saveUserInfo(appContext);
					}
					break;
				case "com.cd.minecraft.mclauncher.intent.action.use.props":
					String propsId = intent.getStringExtra("propsId");
					// An unknown props id is ignored. A known item loses exactly one from its
					// quantity and is saved.
					PropsItem item = AccountCenter.NewInstance().getPropsByItemId(propsId);
					if (item != null) {
						item.setQty(item.getQty() - 1);
						AccountCenter.saveUserInfo(appContext);
					}
					break;
				case "com.cd.minecraft.mclauncher.intent.action.float.gift.giving.results":
					// A missing extra is written as 0, because getLongExtra falls back to 0 here.
					long gold = intent.getLongExtra("gold", 0);
					long diamonds = intent.getLongExtra("diamonds", 0);
					AccountCenter.NewInstance().setGold(gold);
					AccountCenter.NewInstance().setDiamonds(diamonds);
					AccountCenter.saveUserInfo(appContext);
					break;
				case "new.friend.request.message":
					int count = intent.getIntExtra("new_message_count", 0);
					long id = AccountCenter.NewInstance().getUserId();
					// A positive count shows the dot and saves a per-user tab flag. A count of 0
					// hides the dot only when the gift, notice and chat counters are all zero as
					// well.
					if (count > 0) {
						friendDot.setVisibility(View.VISIBLE);
						PreferenceHelper.getInstance().putBoolean("newFriendRequestTabFlag" + id, true);
						EventLogger.logEvent("DailyHint");
					} else {
						if (PreferenceHelper.getInstance().getInt(
								"new.gift.message.count", 0) == 0
								&& PreferenceHelper.getInstance().getInt(
								"new.notice.message.count", 0) == 0
								&& PreferenceHelper.getInstance().getUnreadCount(
								"chat.message.unread.number") == 0) {
							friendDot.setVisibility(View.GONE);
						} else {
							friendDot.setVisibility(View.VISIBLE);
						}
					}
					break;
				case "BROADCASEACTION_FRIEND_MSG":
					friendDot.setVisibility(View.VISIBLE);
					break;
				case "com.cd.minecraft.mclauncher.action.reset.new.notice.hint":
					friendDot.setVisibility(View.VISIBLE);
					break;
				case "com.cd.minecraft.mclauncher.floatInviteShowDialog":
					String inviteInfo = intent.getStringExtra("inviteInfo");
					// Gson returns null for a null string, so an intent without "inviteInfo" shows
					// nothing. The dialog appears only while the user is out of game and the
					// activity is resumed, and it is tagged with the inviter's nickname.
					Search search = new Gson().fromJson(inviteInfo,
							Search.class);
					if (search != null && search.isOnline()) {
						if (!StartMc.newInstance(appContext).isInGame() && resumed) {
							FloatInviteDialogFragment f = FloatInviteDialogFragment.newInstance(search, null);
							f.show(getSupportFragmentManager(), search.getNickName());
						}
					}
					break;
				case "com.cd.minecraft.mclauncher.floatPMInviteShowDialog":
					String inviteCloud = intent.getStringExtra("inviteInfo");
					Cloud cloud = new Gson().fromJson(inviteCloud,
							Cloud.class);
					if (cloud != null) {
						if (!StartMc.newInstance(appContext).isInGame() && resumed) {
							InviteEnterCloudFragment f = InviteEnterCloudFragment.newInstance(cloud);
							f.show(getSupportFragmentManager(), cloud.getNickName());
						}
					}
					break;
				case "com.cd.minecraft.mclauncher.action.tribe.notice":
					PreferenceHelper.getInstance().putBoolean("haveNewTribeNotification", true);
					// On the tribe page (item 2) the toolbar dot is shown; otherwise the tab dot
					// is. The preference keeps the notice for when the tribe tab opens later.
					if (pager.getCurrentItem() != 2) {
						tribeDot.setVisibility(View.VISIBLE);
					} else {
						haveMsgDot.setVisibility(View.VISIBLE);
					}
					break;
				case "com.cd.minecraft.mclauncher.chat.message.unread.number":
					if (PreferenceHelper.getInstance().getInt(
							"new.gift.message.count", 0) == 0
							&& PreferenceHelper.getInstance().getInt(
							"new.notice.message.count", 0) == 0
							&& PreferenceHelper.getInstance().getUnreadCount(
							"chat.message.unread.number") == 0) {
						friendDot.setVisibility(View.GONE);
					} else {
						friendDot.setVisibility(View.VISIBLE);
					}
					break;
				case "com.cd.minecraft.mclauncheraction.exit.tribe":
					searchButton.setImageResource(R.drawable.btn_search_selector);
					break;
				case "com.cd.minecraft.mclauncher.RecommendGameCopyFinish":
					int position = intent.getIntExtra("position", 0);
					String filePath = intent.getStringExtra("filePath");
					// The key carries the position, for example "isGameDownload3" for position 3,
					// which marks that entry as downloaded before the file is opened.
					PreferenceHelper.getInstance().putBoolean("isGameDownload" + position, true);
					ToastUtils2.openFile(context, filePath);
					break;
				case "com.cd.minecraft.mclauncher.goto.dress":
					tabGroup.check(R.id.rbCloud);
					break;
				case "com.cd.minecraft.mclauncher.need.update":
					boolean needUpdate = intent.getBooleanExtra("need.download.so", false);
					// The value is stored for the cloud tab, and both buttons change at once,
					// whatever tab is current.
					needDownloadSo = needUpdate;
					if (needUpdate) {
						dressShopButton.setVisibility(View.VISIBLE);
						dressShopEmptyButton.setVisibility(View.VISIBLE);
					} else {
						dressShopButton.setVisibility(View.GONE);
						dressShopEmptyButton.setVisibility(View.GONE);
					}
					break;
				case "com.cd.minecraft.mclauncher.goto.update":
					tabGroup.check(R.id.rbCloud);
					break;
				case "com.cd.minecraft.mclauncher.third.part.pay.result":

					break;
				}
			}
		}
	}

	@Override
	public void onVideoAdLoaded(String message) {
		// Ignored unless the SDK reports a ready ad. The history button appears only on the game
		// page, but it is enabled on every page.
		if (PlatformSdk.getInstance().isVideoAdReady()) {
			secondaryDot.setVisibility(View.VISIBLE);
			appContext.sendBroadcast(new Intent("updateMsgState"));
			hasNewMsg = true;
			if (pager.getCurrentItem() == 0) {
				historyButton.setVisibility(View.VISIBLE);
			}
			historyButton.setEnabled(hasNewMsg);
		}
	}

	@Override
	public void onVideoAdWatched(boolean isCompleted) {
		// Only a completed view requests the reward. hasNewMsg is cleared first so historyButton
		// hides, and "video.advert.complete" goes out only for ads not started from the diamond
		// button.
		if (isCompleted) {
			hasNewMsg = false;
			historyButton.setVisibility(hasNewMsg ? View.VISIBLE : View.INVISIBLE);
			if (!watchingAdForDiamond) {
				sendBroadcast(new Intent("video.advert.complete"));
			}
			WebApi.getVideoAdReward(appContext, new ApiCallback() {
				@Override
				public void onSuccess(Object o) {
					HttpResponse<VideoAdReward> response = (HttpResponse) o;
					handleResponse(response);
				}

				public void handleResponse(HttpResponse<VideoAdReward> response) {
					// Code 1 credits the diamonds from the response, releases the ad and checks
					// again after 601 seconds (601 × 1000 ms) whether a new ad is ready. Codes 7
					// and all others show different toasts, and watchingAdForDiamond is then left
					// unchanged.
					if (response.getCode() == 1) {
						if (watchingAdForDiamond) {
							showVideoHintDialog();
							// Reset right after the dialog, so later ads started from elsewhere go
							// down the broadcast path.
							watchingAdForDiamond = false;
						} else {
							sendBroadcast(new Intent("video.advert.finished"));
						}
						AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
						PlatformSdk.getInstance().releaseVideoAd();
						secondaryDot.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (PlatformSdk.getInstance().isVideoAdReady()) {
									secondaryDot.setVisibility(View.VISIBLE);
									appContext.sendBroadcast(new Intent("updateMsgState"));
									hasNewMsg = true;
									historyButton.setEnabled(hasNewMsg);
								} else {
									if (!PreferenceHelper.getInstance().getBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true)) {
										secondaryDot.setVisibility(View.GONE);
									}
								}
							}
						}, 601 * 1000L);
					} else if (response.getCode() == 7) {
						ToastUtils2.showToast(appContext, appContext.getString(R.string.my_msg_get_out_of_over));
					} else {
						ToastUtils2.showToast(appContext, appContext.getString(R.string.my_msg_get_failed));
					}
				}

				@Override
				public void onError(String message) {
				}
			});
		} else {
			// An ad closed before completion sends "video.advert.failed" and a toast, and no
			// reward is requested.
			sendBroadcast(new Intent("video.advert.failed"));
			ToastUtils2.showToast(appContext, appContext.getString(R.string.my_msg_watch_ad_failed));
		}
	}

	@Override
	public void showLocalDialogIfNeeded(String gameType) {

	}

	@Override
	public void onLogoutFinished(String channelId) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each receiver is created and registered at most once per instance, guarded by its null
		// check. They stay registered across stop and start until onDestroy.
		if (overseaReceiver == null) {
			overseaReceiver = new OverseaStartReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cd.minecraft.mclauncher.oversea_BD_Start_MC");
			intentFilter.addAction(BroadCastType.emStart_MC_For_Tribe);
			// from Android 13 on, a receiver of the app's own broadcasts says they come from no other app
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(overseaReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(overseaReceiver, intentFilter);
			}
		}

		if (messageReceiver == null) {
			messageReceiver = new NewMessageBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cd.minecraft.mclauncher.noticeInfo");
			intentFilter.addAction("com.cd.minecraft.mclauncher.updateUserInfo");
			intentFilter.addAction("com.cd.minecraft.mclauncher.floatInviteShowDialog");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.use.props");
			intentFilter.addAction("new.friend.request.message");
			intentFilter.addAction("BROADCASEACTION_FRIEND_MSG");
			intentFilter.addAction("com.cd.minecraft.mclauncher.floatPMInviteShowDialog");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.float.task");
			intentFilter.addAction("com.cd.minecraft.mclauncher.action.reset.new.notice.hint");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.float.gift.giving.results");
			intentFilter.addAction("com.cd.minecraft.mclauncher.action.tribe.notice");
			intentFilter.addAction("com.cd.minecraft.mclauncher.chat.message.unread.number");
			intentFilter.addAction("com.cd.minecraft.mclauncheraction.exit.tribe");
			intentFilter.addAction("com.cd.minecraft.mclauncher.RecommendGameCopyFinish");
			intentFilter.addAction("com.cd.minecraft.mclauncher.goto.dress");
			intentFilter.addAction("com.cd.minecraft.mclauncher.goto.update");
			intentFilter.addAction("com.cd.minecraft.mclauncher.need.update");
			intentFilter.addAction("com.cd.minecraft.mclauncher.third.part.pay.result");
			intentFilter.addAction(BroadCastType.ADD_GROUP_CHAT);
			registerReceiver(messageReceiver, intentFilter);
		}

		if (gameReceiver == null) {
			gameReceiver = new CreateOrEnterGameReceiver(appContext);
			IntentFilter intentFilter = new IntentFilter();
			// Priority 1000 puts this receiver early in the order for ordered broadcasts of these
			// actions.
			intentFilter.setPriority(1000);
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.game.create");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.game.create.result");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.game.enter");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.game.enter.result");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.not.found.mc.so");
			intentFilter.addAction("com.lanlalin.refresh.RefreshLayout");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.float.invite.online");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.float.gift.giving");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.enter.game.start");
			intentFilter.addAction("com.cd.minecraft.mclauncher.intent.action.create.game.start");
			intentFilter.addAction("isTokenError");
			registerReceiver(gameReceiver, intentFilter);
		}

		if (cloudReceiver == null) {
			// This receiver is a shared instance given this activity as context. onDestroy calls
			// reset() on it after unregistering.
			cloudReceiver = CreateOrEnterCloudReceiver.getInstance().setContext(appContext);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BroadCastType.ENTER_CLOUD);
			intentFilter.addAction(BroadCastType.ENTER_CLOUD_RESULT);
			registerReceiver(cloudReceiver, intentFilter);
		}

	}

	@Override
	protected void onDestroy() {
		// Every receiver is unregistered and set to null, so a later onStart on a new instance
		// registers fresh ones. gameReceiver releases its dialogs before it is unregistered.
		if (overseaReceiver != null) {
			unregisterReceiver(overseaReceiver);
			overseaReceiver = null;
		}
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
		if (gameReceiver != null) {
			gameReceiver.releaseDialog();
			unregisterReceiver(gameReceiver);
			gameReceiver = null;
		}
		if (cloudReceiver != null) {
			unregisterReceiver(cloudReceiver);
			cloudReceiver = null;
		}
		resetRecommendFlags();
		CreateOrEnterCloudReceiver.reset();
		ShareServer.setMe(null);
		// The video ad is paused and the SDK released last, after every receiver that could start
		// SDK work is gone.
		PlatformSdk.getInstance().pauseVideoAd();
		PlatformSdk.getInstance().release();
		super.onDestroy();
	}

	private void resetRecommendFlags() {
		// Clears exactly the keys "recommend0" through "recommend19".
		for (int i = 0; i < 20; i++) {
			PreferenceHelper.getInstance().putBoolean("recommend" + i, false);
		}
	}

	private void clearGamingFlag() {
		// Writes only when the flag is set, so a resume outside a game does not touch the
		// preferences.
		if (PreferenceHelper.getInstance().getBoolean("is_in_gaming", false)) {
			PreferenceHelper.getInstance().putBoolean("is_in_gaming", false);
		}
	}

	/** 底部标签切换 **/
	private final RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
		// Each case sets the toolbar for one page and moves the pager: rbGame 0, rbCloud 1,
		// rbTribe 2, rbFriend 3, rbMe 4. showNewMessageHint(17) clears both highlight blocks,
		// because only 3 and 5 set one.
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int searchIcon = R.drawable.btn_search_selector;
			screenCheckBox.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.rbFriend:
				titleText.setText("");
				historyButton.setVisibility(View.VISIBLE);
				historyButton.setEnabled(true);
				historyButton.setImageResource(R.drawable.btn_flower_ranking);
				titleText.setText(getString(R.string.friend));
				searchButton.setImageResource(R.drawable.btn_more_menu_selector);
				// On the friend tab the search button opens the more menu; every other tab that
				// shows it puts searchClickListener back.
				searchButton.setOnClickListener(moreClickListener);
				sexIcon.setVisibility(View.GONE);
				tribeRankingView.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.VISIBLE);
				buyDiamondButton.setVisibility(View.GONE);
				pager.setCurrentItem(3, true);
				showNewMessageHint(17);
				haveMsgDot.setVisibility(View.GONE);
				MobclickAgent.onEvent(appContext, "HomeActivity", "tbFriend");
				gameDressGroup.setVisibility(View.GONE);
				dressShopButton.setVisibility(View.GONE);
				dressShopEmptyButton.setVisibility(View.GONE);
				break;
			case R.id.rbTribe:
				showNewMessageHint(17);
				historyButton.setVisibility(View.VISIBLE);
				if (PreferenceHelper.getInstance().getBoolean("haveNewTribeNotification", false)) {
					haveMsgDot.setVisibility(View.VISIBLE);
				} else {
					haveMsgDot.setVisibility(View.GONE);
				}
				tribeRankingView.setVisibility(View.GONE);
				historyButton.setEnabled(true);
				historyButton.setImageResource(R.drawable.ic_tribe_message);
				titleText.setText(getString(R.string.tribe));
				searchButton.setOnClickListener(searchClickListener);
				searchButton.setVisibility(View.VISIBLE);
				// Members of a tribe get the question icon, which leads to the tribe introduction;
				// users without a tribe keep the search icon.
				searchButton.setImageResource(TribeCenter.shareInstance().getTribe() != null
						? R.drawable.new_ic_question_selector : searchIcon);
				shareButton.setVisibility(View.GONE);
				sexIcon.setVisibility(View.GONE);
				screenCheckBox.setVisibility(View.GONE);
				buyDiamondButton.setVisibility(View.GONE);
				tribeDot.setVisibility(View.GONE);
				pager.setCurrentItem(2, true);
				// initTribe runs only once the page is attached, since the first selection can
				// happen before the fragment is added.
				if (pagerAdapter.getTribePage() != null && pagerAdapter.getTribePage().isAdded()) {
					pagerAdapter.getTribePage().initTribe();
				}
				MobclickAgent.onEvent(appContext, "HomeActivity", "tbTribe");
				gameDressGroup.setVisibility(View.GONE);
				dressShopButton.setVisibility(View.GONE);
				dressShopEmptyButton.setVisibility(View.GONE);
				break;
			case R.id.rbGame:
				switchToGameTab();
				break;
			case R.id.rbCloud:
				historyButton.setVisibility(View.GONE);
				titleText.setText(getString(R.string.homeTabCloud));
				searchButton.setVisibility(View.VISIBLE);
				searchButton.setOnClickListener(searchClickListener);
				shareButton.setVisibility(View.GONE);
				searchButton.setImageResource(R.drawable.btn_search_selector);
				searchButton.setVisibility(View.GONE);
				sexIcon.setVisibility(View.GONE);
				tribeRankingView.setVisibility(View.GONE);
				screenCheckBox.setVisibility(View.GONE);
				buyDiamondButton.setVisibility(View.GONE);
				pager.setCurrentItem(1, true);
				// Opening the cloud tab clears the realms hint for good, so onResume no longer
				// shows realmsDot.
				PreferenceHelper.getInstance().putBoolean("isShowRealmsHintPoint", false);
				realmsDot.setVisibility(View.GONE);
				showNewMessageHint(17);
				if (pagerAdapter.getRealmsPage() != null && pagerAdapter.getRealmsPage().isAdded()
						&& pagerAdapter.getRealmsPage().getRealmsFragment() != null) {
					pagerAdapter.getRealmsPage().refreshAdvert();
				}
				haveMsgDot.setVisibility(View.GONE);
				MobclickAgent.onEvent(appContext, "HomeActivity", "tbMiniGame");
				EventLogger.logEvent("ClickReamlsTimes");
				gameDressGroup.setVisibility(View.VISIBLE);
				// Both flags must be true; for example, after the dress shop was shown but
				// "need.update" reported false, the buttons stay hidden.
				if (dressShopShown && needDownloadSo) {
					dressShopButton.setVisibility(View.VISIBLE);
					dressShopEmptyButton.setVisibility(View.VISIBLE);
				} else {
					dressShopButton.setVisibility(View.GONE);
					dressShopEmptyButton.setVisibility(View.GONE);
				}
				break;
			case R.id.rbMe:
				showNewMessageHint(5);
				historyButton.setImageResource(R.drawable.ic_vip_skin);
				historyButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				tribeRankingView.setVisibility(View.GONE);
				buyDiamondButton.setVisibility(View.VISIBLE);
				if (AccountCenter.isLogin()) {
					sexIcon.setVisibility(View.GONE);
					titleText.setText(appContext.getString(R.string.homeTabMe));
					SexType.setSexIcon(AccountCenter.NewInstance().getSex(), sexIcon, appContext);
				} else {
					titleText.setText(getString(R.string.homeTabMe));
					sexIcon.setVisibility(View.VISIBLE);
				}
				pager.setCurrentItem(4, true);
				if (pagerAdapter.getMePage() != null && pagerAdapter.getMePage().isAdded()) {
					// A failure while refreshing the me page is printed and ignored, so the tab
					// switch still completes and the profile refresh below still runs.
					try {
						pagerAdapter.getMePage().refreshUserInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ProfileRefresher.refresh(appContext);
				MobclickAgent.onEvent(appContext, "HomeActivity", "tbMe");
				haveMsgDot.setVisibility(View.GONE);
				gameDressGroup.setVisibility(View.GONE);
				dressShopButton.setVisibility(View.GONE);
				dressShopEmptyButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/** 分享 **/
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		// Opens the share dialog under a fixed tag and logs the click.
		@Override
		public void onClick(View v) {
			DialogOverseaShareFragment dialog = new DialogOverseaShareFragment();
			dialog.show(getSupportFragmentManager(), "DialogOverseaShareFragment");
			MobclickAgent.onEvent(appContext, "HomeActivity", "OverseaShare");
		}
	};

	private GameDressFragment.DressShopListener dressListener = new GameDressFragment.DressShopListener() {
		@Override
		public void showDressShop() {
			// needDownloadSo decides whether the buttons appear, but dressShopShown is set either
			// way, so a later cloud-tab switch can show them once needDownloadSo turns true.
			if (needDownloadSo) {
				dressShopButton.setVisibility(View.VISIBLE);
				dressShopEmptyButton.setVisibility(View.VISIBLE);
			} else {
				dressShopButton.setVisibility(View.GONE);
				dressShopEmptyButton.setVisibility(View.GONE);
			}
			dressShopShown = true;
			EventLogger.logEvent("ClickDress");
		}

		@Override
		public void hideDressShop() {
			dressShopButton.setVisibility(View.GONE);
			dressShopEmptyButton.setVisibility(View.GONE);
			dressShopShown = false;
		}
	};

	/** 搜索 **/
	private final View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// On page 0 it opens SearchActivity for a result. On any other page it opens tribe
			// search when the user has no tribe, and otherwise the tribe play introduction with
			// "GameType" set to "tribe".
			switch (v.getId()) {
			case R.id.btnSearch:
				if (pager.getCurrentItem() == 0) {
					startActivityForResult(new Intent(appContext, SearchActivity.class),
							IntConstant.START_SEARCH_ACTIVITY);
					MobclickAgent.onEvent(appContext, "HomeActivity", "searchGame");
				} else {
					if (TribeCenter.shareInstance().getTribe() == null) {
						TemplateUtils.startTemplate(appContext, SearchTribeFragment.class,
								appContext.getString(R.string.tribe_search));
					} else {
						Bundle args = new Bundle();
						args.putString("GameType", "tribe");
						TemplateUtils.startTemplate(appContext, MiniGameIntroductionFragment.class,
								appContext.getString(R.string.play_introduction), args);
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/** 更多 **/
	private final View.OnClickListener moreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only a click on btnSearch opens the menu, anchored to that view so it drops below
			// the toolbar button.
			switch (v.getId()) {
				case R.id.btnSearch:
					showMoreMenu(v);
					break;

				default:
					break;
			}
		}
	};
}
