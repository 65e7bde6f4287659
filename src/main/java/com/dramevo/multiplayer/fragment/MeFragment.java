/*
 * Builds the user's profile page. It inflates a layout, keeps its widgets in fields and sends
 * every tap through one onClick switch that opens activities, template fragments or numbered
 * pages. refreshUserInfo redraws the page from the shared AccountCenter account: a logged-in
 * account fills in real values, and otherwise defaults and zeros are shown. It runs on each
 * resume, after a reload and on some broadcasts. A pull or a broadcast starts a
 * LoadMeFragmentTask, whose result comes back through postData to applyAccount, which stores the
 * account and redraws; the canRefresh flag lets only one such load run at a time. A receiver
 * registered in onCreate and unregistered in onDestroy turns app-wide broadcasts into badge
 * changes, partial redraws or reloads.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.DressShopActivity;
import com.dramevo.multiplayer.activity.MyPropsActivity;
import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.data.loader.LoadMeFragmentTask;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.util.HandlerUtils;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ProfileRefresher;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.MeItemView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import ui.refresh.listener.OnRefreshListener;

/**
 * Implements click handling, the loader's DataCallback and the refresh layout's OnRefreshListener,
 * so this one instance is the listener for taps, for load results and for pulls.
 */
public class MeFragment extends Fragment implements View.OnClickListener, DataCallback, OnRefreshListener {

    /**
     * Broadcast action that makes the receiver recount unread mail and update the inbox dot. It is
     * public so other code can send it.
     */
    public static final String actionUpdateMsgState = "updateMsgState";
    /**
     * Broadcast action that updates only the growth, experience and energy views through
     * ProfileRefresher, without reloading the account.
     */
    public static final String actionUpdateCultivate = "updateCultivate";
    /**
     * Keys under which newInstance stores its two parameters and from which onCreate reads them
     * back.
     */
    private static final String argParam1 = "param1";
    private static final String argParam2 = "param2";
    /**
     * Gate for reloads. onRefresh sets it false when it starts a load, and applyAccount sets it
     * true when the result arrives. Because every reload path goes through onRefresh, at most one
     * LoadMeFragmentTask from this page runs at a time.
     */
    boolean canRefresh = true;
    /**
     * Host activity, captured in onCreate. It is used for resources and for starting activities,
     * it registers and unregisters the receiver, and it is cast to Activity when the user logs
     * out.
     */
    private Context context;
    private String paramValue1;
    private String paramValue2;

    /**
     * Host activity in its listener role. It is set in onAttach and cleared in onDetach, and
     * dispatchInteraction forwards only while it is non-null.
     */
    private FragmentInteractionListener interactionListener;

    private RoundImageView iconImage;
    private RoundImageView iconBgImage;
    private TextView userIdText;
    private TextView growthValueText;
    private TextView diamondValueText;
    private TextView goldValueText;
    private TextView detailText;
    private TextView friendText;
    private RelativeLayout updateInfoLayout;
    /**
     * Badge on the fans entry. It is shown by the new-follower broadcast and hidden when the fans
     * entry is tapped.
     */
    private ImageView pointIcon;
    private ImageView managerIcon;
    private TextView fansText;
    private TextView focusText;
    private TextView experienceText;
    private TextView energyValueText;
    private TextView nameText;
    private ProgressBar experienceProgress;
    private ProgressBar energyProgress;
    private ImageView vipIcon;
    private ImageView vipUpIcon;
    private ImageView honorIcon;
    private ImageView addDiamondIcon;
    private ImageView addGoldIcon;
    private ImageView addStaminaIcon;
    /**
     * Non-null exactly while registered. It is created and registered once in onCreate and
     * unregistered and set to null in onDestroy, so the same receiver is never registered twice.
     */
    private StateReceiver stateReceiver;
    private MeItemView everyDayTaskItem;
    private MeItemView cloudServerItem;
    private MeItemView rankingItem;
    private MeItemView switchVersionItem;
    private LinearLayout gameSettingLayout;
    private MeItemView changePasswordItem;
    private MeItemView logoutItem;
    private MeItemView versionUpdateItem;
    private MeItemView commonProblemsItem;
    private MeItemView aboutMeItem;
    private MeItemView myBagItem;
    private MeItemView thankListItem;
    private MeItemView dressItem;
    private MeItemView clearCacheItem;
    private MeItemView vipItem;
    private MeItemView propsMallItem;
    private MeItemView feedbackItem;
    private MeItemView accountSettingItem;
    private MeItemView myMsgItem;
    private MeItemView recommendItem;
    private MeItemView myResourceItem;
    private ImageView newMsgIcon;
    private MeItemView platformSetItem;
    private View vipBgView;
    private View honorBgView;
    private ImageView sexIcon;
    private RefreshLayout refreshLayout;
    private ImageView partnerSexIcon;
    private LinearLayout hasPartnerLayout;
    private TextView noPartnerText;
    private TextView partnerNameText;

    /**
     * The framework needs an empty public constructor to recreate the fragment. Callers should use
     * newInstance so the arguments go into the bundle.
     */
    public MeFragment() {
    }

    /**
     * Stores both parameters in the argument bundle rather than in fields, so they survive when
     * the framework recreates the fragment. onCreate copies them back out.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(argParam1, param1);
        args.putString(argParam2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and the two
        // fields then stay null.
        if (getArguments() != null) {
            paramValue1 = getArguments().getString(argParam1);
            paramValue2 = getArguments().getString(argParam2);
        }
        this.context = getActivity();
        // Checking for null keeps a second onCreate on the same instance from registering another
        // receiver.
        if (stateReceiver == null) {
            stateReceiver = new StateReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(actionUpdateMsgState);
            intent.addAction(actionUpdateCultivate);
            // Besides the two local actions, the filter takes six app-wide actions.
            // StateReceiver.onReceive has one case for each of the eight.
            intent.addAction("com.cd.minecraft.mclauncher.load.friend.complete");
            intent.addAction("com.cd.minecraft.mclauncher.action.new.follower");
            intent.addAction("com.cd.minecraft.mclauncher.action.pay.success");
            intent.addAction("com.cd.minecraft.mclauncher.on.refresh");
            intent.addAction("com.cd.minecraft.mclauncher.buy.dress.success");
            intent.addAction("com.cd.minecraft.mclauncher.need.update");
            context.registerReceiver(stateReceiver, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        iconImage = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) view.findViewById(R.id.ivIconBg);
        userIdText = (TextView) view.findViewById(R.id.tvUserId);
        growthValueText = (TextView) view.findViewById(R.id.tvGrowthValue);
        diamondValueText = (TextView) view.findViewById(R.id.tvDiamondValue);
        goldValueText = (TextView) view.findViewById(R.id.tvGoldValue);
        detailText = (TextView) view.findViewById(R.id.tvDetail);
        focusText = (TextView) view.findViewById(R.id.tvFocus);
        fansText = (TextView) view.findViewById(R.id.tvFans);
        friendText = (TextView) view.findViewById(R.id.tvFriend);
        experienceText = (TextView) view.findViewById(R.id.tvExperience);
        energyValueText = (TextView) view.findViewById(R.id.tvEnergyValue);
        nameText = (TextView) view.findViewById(R.id.tvName);
        experienceProgress = (ProgressBar) view.findViewById(R.id.pbExperienceValue);
        energyProgress = (ProgressBar) view.findViewById(R.id.pbEnergyValue);
        vipIcon = (ImageView) view.findViewById(R.id.ivVip);
        vipUpIcon = (ImageView) view.findViewById(R.id.icVipUp);
        honorIcon = (ImageView) view.findViewById(R.id.ivHonor);
        addDiamondIcon = (ImageView) view.findViewById(R.id.ivAddDiamond);
        addGoldIcon = (ImageView) view.findViewById(R.id.ivAddGold);
        pointIcon = (ImageView) view.findViewById(R.id.ivPoint3);
        addStaminaIcon = (ImageView) view.findViewById(R.id.ivAddStamina);
        sexIcon = (ImageView) view.findViewById(R.id.ivSex);
        managerIcon = (ImageView) view.findViewById(R.id.ivManager);
        updateInfoLayout = (RelativeLayout) view.findViewById(R.id.rlUpdateInfo);
        vipItem = (MeItemView) view.findViewById(R.id.rlVip);
        propsMallItem = (MeItemView) view.findViewById(R.id.rlPropsMall);
        myMsgItem = (MeItemView) view.findViewById(R.id.rlMyMsg);
        recommendItem = (MeItemView) view.findViewById(R.id.rlRecommend);
        everyDayTaskItem = (MeItemView) view.findViewById(R.id.rlEveryDayTask);
        rankingItem = (MeItemView) view.findViewById(R.id.rlRanking);
        gameSettingLayout = (LinearLayout) view.findViewById(R.id.rlGameSetting);
        changePasswordItem = (MeItemView) view.findViewById(R.id.rlChangePassword);
        feedbackItem = (MeItemView) view.findViewById(R.id.rlFeedback);
        versionUpdateItem = (MeItemView) view.findViewById(R.id.rlVersionUpdate);
        aboutMeItem = (MeItemView) view.findViewById(R.id.rlAboutMe);
        myResourceItem = (MeItemView) view.findViewById(R.id.rlMyResource);
        logoutItem = (MeItemView) view.findViewById(R.id.rlLogout);
        switchVersionItem = (MeItemView) view.findViewById(R.id.rlSwitchVersion);
        accountSettingItem = (MeItemView) view.findViewById(R.id.rlAccountSetting);
        commonProblemsItem = (MeItemView) view.findViewById(R.id.rlCommonProblems);
        myBagItem = (MeItemView) view.findViewById(R.id.rlMyBag);
        thankListItem = (MeItemView) view.findViewById(R.id.rlThankList);
        dressItem = (MeItemView) view.findViewById(R.id.rlDress);
        newMsgIcon = (ImageView) view.findViewById(R.id.ivNewMsg);
        platformSetItem = (MeItemView) view.findViewById(R.id.rlPlatformSet);
        cloudServerItem = (MeItemView) view.findViewById(R.id.rlCloudServer);

        clearCacheItem = (MeItemView) view.findViewById(R.id.rlClearCache);
        vipBgView = view.findViewById(R.id.vVipBg);
        honorBgView = view.findViewById(R.id.vHonorBg);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        partnerSexIcon = (ImageView) view.findViewById(R.id.ivPartnerSex);
        hasPartnerLayout = (LinearLayout) view.findViewById(R.id.llHasPartner);
        noPartnerText = (TextView) view.findViewById(R.id.tvNoPartner);
        partnerNameText = (TextView) view.findViewById(R.id.tvPartnerName);
        // Every clickable entry shares this fragment as its listener, and onClick tells them apart
        // by view id. A new entry needs both a listener here and a matching case in onClick.
        platformSetItem.setOnClickListener(this);
        view.findViewById(R.id.rlFans).setOnClickListener(this);
        view.findViewById(R.id.llFocus).setOnClickListener(this);
        view.findViewById(R.id.llFriend).setOnClickListener(this);
        updateInfoLayout.setOnClickListener(this);
        everyDayTaskItem.setOnClickListener(this);
        rankingItem.setOnClickListener(this);
        gameSettingLayout.setOnClickListener(this);
        changePasswordItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        versionUpdateItem.setOnClickListener(this);
        aboutMeItem.setOnClickListener(this);
        myResourceItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        switchVersionItem.setOnClickListener(this);
        accountSettingItem.setOnClickListener(this);
        commonProblemsItem.setOnClickListener(this);
        myBagItem.setOnClickListener(this);
        vipItem.setOnClickListener(this);
        propsMallItem.setOnClickListener(this);
        myMsgItem.setOnClickListener(this);
        recommendItem.setOnClickListener(this);

        vipIcon.setOnClickListener(this);
        addDiamondIcon.setOnClickListener(this);
        addGoldIcon.setOnClickListener(this);
        cloudServerItem.setOnClickListener(this);
        addStaminaIcon.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        thankListItem.setOnClickListener(this);
        dressItem.setOnClickListener(this);

        // The partner row is found only to attach the listener and is not kept in a field. Its
        // children are updated through hasPartnerLayout and partnerNameText.
        view.findViewById(R.id.llPartner).setOnClickListener(this);
        return view;
    }

    /**
     * Runs after onCreateView, so the item fields are already set. The switch-version entry is
     * shown and the thanks-list entry hidden whatever the layout declares.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        switchVersionItem.setVisibility(View.VISIBLE);
        thankListItem.setVisibility(View.GONE);
    }

    /**
     * Redraws the header and the item rows from the current AccountCenter state. It is called from
     * onResume, from applyAccount after a reload and on the friend-load-complete broadcast, and it
     * depends on the view fields set in onCreateView.
     */
    public void refreshUserInfo() {
        if (AccountCenter.isLogin()) {
            AccountCenter account = AccountCenter.NewInstance();
            AvatarUtils.loadAvatar(context, account.getLv(), account.getPicUrl(), iconImage, iconBgImage);
            AvatarUtils.showHonor(context, account.isSpecial(), account.getCupId(), honorIcon, honorBgView);
            SexType.setSexIcon(account.getSex(), sexIcon, context);
            // getIsManager returns an int. Only the value 1 shows the manager icon; any other
            // value hides it.
            managerIcon.setVisibility(account.getIsManager() == 1 ? View.VISIBLE : View.GONE);
            userIdText.setText(String.format(context.getString(R.string.userId), account.getUserId()));
            growthValueText.setText(String.format(context.getString(R.string.me_fragment_lv), account.getGrowth()));
            diamondValueText.setText(String.valueOf(account.getDiamonds()));
            goldValueText.setText(String.valueOf(account.getGold()));
            // Null details become an empty string, so the formatted intro never reads "null".
            detailText.setText(String.format(context.getString(R.string.meIntroduce), (account.getDetails() != null ? account.getDetails() : "")));
            nameText.setText(account.getNickName());
            fansText.setText(String.valueOf(account.getFansCount()));
            focusText.setText(String.valueOf(account.getFollowCount()));
            friendText.setText(String.valueOf(account.getFriendCount()));
            changePasswordItem.setVisibility(View.GONE);
            logoutItem.setVisibility(View.VISIBLE);
            // A non-null partner shows the partner block with that partner's sex icon and
            // nickname. Without a partner, only the no-partner text is shown.
            if(account.getPartner()!=null) {
                hasPartnerLayout.setVisibility(View.VISIBLE);
                noPartnerText.setVisibility(View.GONE);
                SexType.setSexIcon(account.getPartner().getSex(), partnerSexIcon, context);
                partnerNameText.setText(account.getPartner().getNickName());
            }else{
                hasPartnerLayout.setVisibility(View.GONE);
                noPartnerText.setVisibility(View.VISIBLE);
            }
            String platform = AccountCenter.NewInstance().getPlatform();
            if (platform != null && platform.equalsIgnoreCase("app")) {
                accountSettingItem.setVisibility(View.VISIBLE);
            } else {
                accountSettingItem.setVisibility(View.GONE);
            }
            AvatarUtils.applyVipStyle(context, nameText, vipIcon, vipBgView, AccountCenter.NewInstance().getVip(), 1);
            // Any VIP value above zero shows the VIP-up icon.
            if (AccountCenter.NewInstance().getVip() > 0) {
                vipUpIcon.setVisibility(View.VISIBLE);
            }
            updateGameSettingTip();
            accountSettingItem.setVisibility(View.VISIBLE);
            // ProfileRefresher fills the growth, experience and energy views. The cultivate
            // broadcast calls it alone for these same five views.
            ProfileRefresher.refreshProfileValues(growthValueText, experienceText, experienceProgress, energyValueText, energyProgress);
            // Pull-to-refresh is wired only on the logged-in path, and the refresh header view is
            // inflated again on each redraw.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
            refreshLayout.setSwipeStyle(0);
        } else {
            AvatarUtils.loadDefaultAvatar(context, 1, iconImage);
            AvatarUtils.hideHonor(honorIcon, honorBgView);
            AvatarUtils.loadAvatarBackground(context, 1, 0, iconBgImage);
            AvatarUtils.applyVipStyle(context, nameText, vipIcon, vipBgView, 0, 1);
            // Both sex icons are given the value 1, which this branch uses as its default.
            SexType.setSexIcon(1, sexIcon, context);
            SexType.setSexIcon(1, partnerSexIcon, context);
            partnerNameText.setText("");
            userIdText.setText(String.format(context.getString(R.string.userId), ""));
            growthValueText.setText(String.format(context.getString(R.string.userGrowthValue), 0));
            diamondValueText.setText(String.valueOf(0));
            goldValueText.setText(String.valueOf(0));
            detailText.setText(String.format(context.getString(R.string.meIntroduce), ""));
            fansText.setText("0");
            focusText.setText("0");
            friendText.setText("0");
            vipUpIcon.setVisibility(View.GONE);
            accountSettingItem.setVisibility(View.GONE);
            changePasswordItem.setVisibility(View.GONE);
            logoutItem.setVisibility(View.GONE);
        }
        // the VIP entry keeps its dot for non-VIP users until they open it once
        if (!AccountCenter.NewInstance().isVip() && PreferenceHelper.getInstance().getBoolean("prefix:" + AccountCenter.NewInstance().getUserId(), true)) {
            // The flag key is per user. For example, user id 42 reads "prefix:42", and a missing
            // key counts as true. The rlVip case in onClick stores false under that key, so from
            // the next redraw the dot stays hidden for that user.
            vipItem.showPoint();
        } else {
            vipItem.hidePoint();
        }
        // Each redraw also recounts unread mail, so the inbox dot is correct even when no state
        // broadcast has arrived.
        updateMsgPoint(MailManage.newInstance().unreadMessageNumber());
        // Both branches hide the game-setting row on every redraw.
        gameSettingLayout.setVisibility(View.GONE);
        // The recommend entry appears only when the preference isShowRecommendGame is true. A
        // missing preference counts as false.
        recommendItem.setVisibility(PreferenceHelper.getInstance().getBoolean("isShowRecommendGame", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the inbox dot if a video ad is ready or the unread count is above zero. For example, 0
     * unread with no ad ready hides it, and 3 unread shows it whether or not an ad is ready. It is
     * public so that callers with a fresh count, like StateReceiver, can pass one in.
     */
    public void updateMsgPoint(int unreadMessageNumber) {
        if (PlatformSdk.getInstance().isVideoAdReady() || unreadMessageNumber > 0) {
            myMsgItem.showPoint();
        } else {
            myMsgItem.hidePoint();
        }
    }

    /**
     * Finds the tip view inside the game-setting layout on each call rather than keeping it in a
     * field.
     */
    private void updateGameSettingTip() {
        TextView gameSettingTip = (TextView) gameSettingLayout.findViewById(R.id.tvGameSettingTip);
        gameSettingTip.setText(GameSettingUtils.getGameSettingTip());
    }

    /**
     * Forwards the uri to the host only while it is attached. After onDetach the call does
     * nothing.
     */
    public void dispatchInteraction(Uri uri) {
        if (interactionListener != null) {
            interactionListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement FragmentInteractionListener. If it does not, the cast fails and the
     * exception is rethrown with the host's name, so the mismatch shows up at attach time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            interactionListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference means this fragment no longer holds a detached activity.
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onClick(View view) {
        // The user id is read once per tap. It serves as both the viewer and the target for the
        // focus and fans pages and is the only id for the friend page.
        long userId = AccountCenter.NewInstance().getUserId();
        Intent intent = null;
        switch (view.getId()) {
            // Only this case and rlEveryDayTask check login and show a toast when logged out. The
            // other cases open their screens in either state.
            case R.id.rlUpdateInfo:
                if (AccountCenter.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                    // targetId is the same id as userId, so the user-info screen opens the user's
                    // own profile.
                    bundle.putString("targetId", userId + "");
                    context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                    MobclickAgent.onEvent(context, "MeFragment", "meInfoClick");
                } else {
                    ToastUtils2.showToast(context, context.getString(R.string.other_un_login));
                }
                break;
            case R.id.rlVip:
                startActivity(new Intent(context, VipActivity.class));
                EventLogger.logEvent("MeInfoIntoVip");
                PreferenceHelper.getInstance().putBoolean("prefix:" + AccountCenter.NewInstance().getUserId(), false);
                break;
            // The VIP icon does not clear the per-user dot flag the way the rlVip row does.
            case R.id.ivVip:
                startActivity(new Intent(context, VipActivity.class));
                EventLogger.logEvent("MeIconIntoVip");
                break;
            case R.id.llPartner:
                TemplateUtils.startTemplate(context, PartnerDetailFragment.class, context.getString(R.string.partner_detail), R.drawable.new_ic_question_selector);
                break;
            case R.id.rlRanking:
                // The last ranking type saved in preferences is used, or "cult" when none is
                // stored or it is empty.
                String rankingType = PreferenceHelper.getInstance().getString("ranking.type");
                if (TextUtils.isEmpty(rankingType)) {
                    rankingType = "cult";
                }
                context.startActivity(new Intent(context, AllRankingActivity.class).putExtra("ranking.type", rankingType));
                break;
            case R.id.llFocus:
                PageNavigator.openPage(context, 0, context.getString(R.string.me), true, userId, userId);
                MobclickAgent.onEvent(context, "MeFragment", "focusClick");
                break;
            case R.id.rlFans:
                PageNavigator.openPage(context, 1, context.getString(R.string.me), true, userId, userId);
                // Tapping fans clears the new-follower badge that StateReceiver showed.
                pointIcon.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "MeFragment", "fansClick");
                break;
            case R.id.llFriend:
                PageNavigator.openPage(context, 2, context.getString(R.string.me), true, userId);
                MobclickAgent.onEvent(context, "MeFragment", "friendClick");
                break;
            case R.id.rlRecommend:
                TemplateUtils.startTemplate(context, RecommendGameFragment.class,context.getString(R.string.meRecommend));
                EventLogger.logEvent("MeEntranceClick");
                break;
            case R.id.rlMyMsg:
                // Uses the fragment's own getString, while most other cases go through context.
                // Both resolve the same resource.
                PageNavigator.openPage(context, 30, getString(R.string.meInbox));
                MobclickAgent.onEvent(context, "MeFragment", "myMessage");
                break;
            case R.id.rlDress:
                intent = new Intent(context, DressShopActivity.class);
                startActivity(intent);
                Log.e("startDress", "click");
                EventLogger.logEvent("DressShop");
                break;
            case R.id.rlEveryDayTask:
                if (AccountCenter.isLogin()) {
                    PageNavigator.openPage(context, 5, context.getString(R.string.task));
                    MobclickAgent.onEvent(context, "MeFragment", "everyDayTaskClick");
                } else {
                    ToastUtils2.showToast(context, context.getString(R.string.other_un_login));
                }
                break;
            case R.id.rlMyBag:
                startActivity(new Intent(context, MyPropsActivity.class));
                MobclickAgent.onEvent(context, "MeFragment", "commonProblemsClick");
                break;
            case R.id.rlPropsMall:
                startActivity(new Intent(context, PropsMallActivity.class));
                EventLogger.logEvent("ClickStore");
                break;
            case R.id.rlCloudServer:
                PageNavigator.openPage(context, 26, getString(R.string.myCloud));
                MobclickAgent.onEvent(context, "MeFragment", "myCloudClick");

                break;
            case R.id.rlSwitchVersion:
                PageNavigator.openPage(context, 13, context.getString(R.string.switchVersion));
                MobclickAgent.onEvent(context, "MeFragment", "switchVersionClick");
                break;
            case R.id.rlGameSetting:
                TemplateUtils.startTemplate(context,LocalFragment.class, context.getString(R.string.serverLocation));
                MobclickAgent.onEvent(context, "MeFragment", "gameSettingClick");
                break;
            case R.id.rlChangePassword:
                PageNavigator.openPage(context, 11, context.getString(R.string.changePassword));
                MobclickAgent.onEvent(context, "MeFragment", "changePasswordClick");
                break;
            case R.id.rlMyResource:
                startActivity(new Intent(context, MyResourceActivity.class));
                MobclickAgent.onEvent(context, "MeFragment", "myResourceClick");
                break;
            case R.id.rlThankList:
                TemplateUtils.startTemplate(context, ThanksListFragment.class, context.getString(R.string.thanksList));
                MobclickAgent.onEvent(context, "AboutUsFragment", "openThanksList");
                break;
            case R.id.rlClearCache:
                TemplateUtils.startTemplate(context, CacheManageFragment.class, context.getString(R.string.clear_the_cache));
                break;
            case R.id.rlFeedback:
                // Exceptions from the feedback SDK are caught and printed, so a failing feedback
                // call cannot crash the page.
                try {
                    // The entry is disabled before the feedback screen opens, and the delayed task
                    // below turns it back on.
                    feedbackItem.setEnabled(false);
                    FeedbackAPI.init(App.getInstance(), "YOUR_FEEDBACK_APP_KEY");
                    FeedbackAPI.openFeedbackActivity();
                    // re-enable the entry after a short delay to block repeated taps
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 3000 ms later. If the fragment has been removed by then, the
                            // view is left alone.
                            if (isAdded()) {
                                feedbackItem.setEnabled(true);
                            }
                        }
                    }, 3000L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.rlVersionUpdate:
                // The row stops taking clicks before the check starts, so quick repeated taps
                // cannot start more version checks.
                view.setClickable(false);
                CheckAppVersion checkAppVersion = new CheckAppVersion(context, true);
                // CheckAppVersion is an AsyncTask run on App.executor, so the check does not block
                // the main thread.
                checkAppVersion.executeOnExecutor(App.executor);
                MobclickAgent.onEvent(context, "MeFragment", "versionUpdateClick");
                break;

            case R.id.rlCommonProblems:
                PageNavigator.openPage(context, 6, context.getString(R.string.commonProblems));
                MobclickAgent.onEvent(context, "MeFragment", "commonProblemsClick");
                break;
            case R.id.rlAboutMe:
                TemplateUtils.startTemplate(context, AboutUsFragment.class, context.getString(R.string.aboutMe));
                MobclickAgent.onEvent(context, "MeFragment", "aboutUsMeClick");
                break;
            case R.id.rlAccountSetting:
                Bundle bundle1 = new Bundle();
                // This case and rlPlatformSet both open MeSettingFragment. They differ only in the
                // title and the show.type value, which is 1 here and 3 there.
                bundle1.putInt("show.type", 1);
                TemplateUtils.startTemplate(context, MeSettingFragment.class, context.getString(R.string.accountSetting), bundle1);
                MobclickAgent.onEvent(context, "MeFragment", "accountSettingClick");
                break;
            case R.id.rlPlatformSet:
                Bundle bundle = new Bundle();
                bundle.putInt("show.type", 3);
                TemplateUtils.startTemplate(context, MeSettingFragment.class, context.getString(R.string.mePlatform), bundle);
                MobclickAgent.onEvent(context, "MeFragment", "platformSetClick");
                break;
            case R.id.rlLogout:
                // Logout asks for confirmation in a yes/no dialog. Cancel only dismisses it, and
                // sure runs the logout steps below.
                final CustomDialog dialog = new CustomDialog(context,R.layout.dialog_app_yes_no);
                View view1 = dialog.getView();
                TextView dialogMsg = (TextView) view1.findViewById(R.id.tvMsg);
                dialogMsg.setText(getString(R.string.logoutAccount));
                View btnCancel = view1.findViewById(R.id.btnCancel);
                View btnSure = view1.findViewById(R.id.btnSure);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Any error from AccountCenter.logout is ignored, so the user is still
                        // taken to the account screen.
                        try {
                            AccountCenter.logout(context);
                        } catch (Exception e) {
                        }
                        MobclickAgent.onEvent(context, "MeFragment", "logoutClick");
                        // The page redraws signed out, and the account screen opens in logout
                        // mode in place of the home screen, as after a session ends elsewhere.
                        context.sendBroadcast(new Intent(BroadCastType.LOAD_FRIEND_COMPLETE));
                        // context is the host activity captured in onCreate, so the cast holds.
                        // AccountActivity is started for a result with GOTO_ACCOUNT_CODE, and then
                        // the host closes itself.
                        Activity host = (Activity) context;
                        host.startActivityForResult(new Intent(host, AccountActivity.class)
                                .putExtra("isRegister", false)
                                .putExtra("logout", true), IntConstant.GOTO_ACCOUNT_CODE);
                        host.finish();
                    }
                });
                dialog.show();
                break;
            case R.id.ivAddDiamond:
                Intent intent2 = new Intent(context, DiamondActivity.class);
                intent2.putExtra(DiamondActivity.JUMP_PAGE, 0);
                startActivity(new Intent(context, DiamondActivity.class));
                break;
            case R.id.ivAddGold:
                // The gold icon passes JUMP_PAGE 1 to DiamondActivity.
                Intent intent1 = new Intent(context, DiamondActivity.class);
                intent1.putExtra(DiamondActivity.JUMP_PAGE, 1);
                startActivity(intent1);
                break;
            case R.id.ivAddStamina:
                // The stamina plus icon hands the diamond count and the energy views to
                // ProfileRefresher.animateStamina, which does the work.
                ProfileRefresher.animateStamina(context, diamondValueText, energyProgress, energyValueText);
                break;
        }
    }

    /**
     * Redraws on every resume, so account changes made while another screen was in front appear on
     * return. The analytics page start here pairs with the page end in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    /**
     * Unregisters through the same context that registered the receiver in onCreate, and does so
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull is dropped when there is no network or a load is still running; the spinner is
        // stopped at once so it never hangs, and canRefresh stays false until applyAccount runs.
        if (NetworkUtil.getNetworkType(context) == NetType.emNotNetWork || !canRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            // Broadcast reloads from StateReceiver take this same path. For example, a pay-success
            // broadcast that arrives while a load is still running is dropped, and that running
            // load's result is the one shown.
            canRefresh = false;
            // The task gets this fragment as its DataCallback, and its result comes back through
            // postData.
            LoadMeFragmentTask task = new LoadMeFragmentTask(context, this);
            task.executeOnExecutor(App.executor);
        }
    }

    /**
     * Casts the loader's result to AccountCenter. A null result passes the cast and reaches
     * applyAccount as null.
     */
    @Override
    public void postData(Object data) {
        AccountCenter account = (AccountCenter) data;
        applyAccount(account);
    }

    /**
     * A non-null account is stored with AccountCenter.setObject before the redraw. Whatever the
     * result, the gate reopens and the spinner stops, so a null result from a failed load still
     * lets the next pull start a load.
     */
    public void applyAccount(AccountCenter account) {
        if (account != null) {
            AccountCenter.setObject(account, context);
            refreshUserInfo();
        }
        canRefresh = true;
        refreshLayout.setRefreshing(false);
    }

    /**
     * An inner class, so it can reach the fragment's views and methods. A receiver registered
     * without a handler runs onReceive on the main thread, which makes these view updates allowed.
     */
    private class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action maps to one kind of update: the inbox dot, profile values only, a full
            // redraw, a reload through onRefresh, or dress-row visibility.
            switch (intent.getAction()) {
                case actionUpdateMsgState:
                    int unreadMessageNumber = MailManage.newInstance().unreadMessageNumber();
                    updateMsgPoint(unreadMessageNumber);
                    break;
                case actionUpdateCultivate:
                    ProfileRefresher.refreshProfileValues(growthValueText, experienceText, experienceProgress, energyValueText, energyProgress);
                    break;
                case "com.cd.minecraft.mclauncher.load.friend.complete":
                    refreshUserInfo();
                    break;
                case "com.cd.minecraft.mclauncher.action.new.follower":
                    // A new follower shows the fans badge and then asks for a reload, which the
                    // canRefresh gate may drop.
                    pointIcon.setVisibility(View.VISIBLE);
                    onRefresh();
                    break;
                case "com.cd.minecraft.mclauncher.action.pay.success":
                    onRefresh();
                    // MeFragment.this.context is needed because onReceive's context parameter
                    // hides the field. The success toast shows whether or not onRefresh started a
                    // load.
                    ToastUtils2.showToast(MeFragment.this.context, R.string.props_tip_success);
                    break;
                case "com.cd.minecraft.mclauncher.on.refresh":
                    onRefresh();
                    break;
                case "com.cd.minecraft.mclauncher.buy.dress.success":
                    onRefresh();
                    break;
                case "com.cd.minecraft.mclauncher.need.update":
                    // The dress row's visibility follows the need.download.so extra. A missing
                    // extra counts as false and hides the row.
                    boolean value = intent.getBooleanExtra("need.download.so", false);
                    if (value) {
                        dressItem.setVisibility(View.VISIBLE);
                    } else {
                        dressItem.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
