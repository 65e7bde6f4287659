/*
 * Shows one user's profile page: a loader fetches the target user's data, and refreshUserInfo
 * copies it into the views, the gift pager, the honor grid and the 3D dress view. initData reads
 * the viewer and target ids from the arguments, seeds the honor and gift lists, and starts the
 * loader. A finished load, the refresh button, a sent gift and a resume on one's own profile all
 * lead back to a re-render. Click handlers open related screens or send friend, follow, gift and
 * partner requests, and their callbacks update the shared friendState, relationType and propsList.
 * The 3D view is created on the first render with data, OnInitFinished applies the dress parts
 * once it is ready, and it follows the fragment's pause, resume and destroy.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.adapter.DressAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.LoadUserInfo;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.InitListener;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.NumberUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.MyScrollView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.clothes.EchoesGLSurfaceView;
import com.lanlalin.clothes.EchoesHandler;
import com.lanlalin.clothes.EchoesRenderer;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 个人信息界面
 */
public class UserInfoFragment extends TemplateFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<UserInfo>, DataCallback<String>
        , PageLoadingView.OnRefreshClickListener, MyScrollView.OnScrollListener, RadioGroup.OnCheckedChangeListener, InitListener {

    private TextView tvName; // 昵称
    private TextView tvGrowthValue; // 成长值
    private TextView tvDetail; // 简介
    private LinearLayout llFocus; // 关注
    private LinearLayout llFans; // 粉丝
    private LinearLayout llMoment; // 个人动态
    private TextView tvFocus; // 关注数量
    private TextView tvFans; // 粉丝数量
    private TextView tvMoment; // 动态数量
    private TextView tvAddFriend; // 加好友
    private TextView tvAddFocus; // 加关注
    private LinearLayout llAddFriend; // 加好友的布局
    private LinearLayout llAddFocus; // 加关注的布局
    private LinearLayout llGift;
    private LinearLayout llGotoTribeInfo; // 部落布局
    private TextView tvTribeName; // 部落名称
    private ImageView ivTribeLevel; // 部落等级

    private GridView honorGridView; // 荣耀格子父布局
    private HonorAdapter honorAdapter; // 荣耀格子适配器
    private RoundImageView ivIcon; // 头像
    private RoundImageView ivIconBg; // 头像背景
    private View honorBgView; // 荣耀旗背景
    private View vipBgView; // VIP背景
    private ImageView ivHonor; // 荣耀旗
    private ImageView ivManager; // 管理员
    private ImageView ivManagerIcon; // 管理员标志（头像处）
    private PageLoadingView plvLoading; // 加载
    private TextView tvGameTimeAvg; // 单次游戏时间
    private TextView tvMoreThan;// 击败用户
    private TextView tvUserId;
    private ImageView ivSex;
    private ImageView ivVip;
    private ImageView ivVipUp; // vip
    private ImageView ivAddFriend; // 添加好友图标
    private ImageView ivAddFocus; // 关注图标
    private TextView tvNotGetHonor; // 还未获得荣耀提示
    private RelativeLayout rlBottomButton; // 底部按钮布局
    private TextView tvCharm;

    private LinearLayout llHonorWall; // 荣耀墙

    private LinearLayout llCheckIt;
    private TextView tvCheckIt;

    private TextView tvNoPartner;
    private LinearLayout llHasPartner;
    private ImageView ivPartnerSex;
    private TextView tvPartnerName;
    private ViewPager vpGift;
    private LinearLayout llPoints;

    private GiftPagerAdapter giftPagerAdapter;

    /**
     * Viewer and target ids parsed from the arguments in initData; both stay 0 if an argument is
     * missing or is not a number.
     */
    private long selfUserId = 0;
    private long targetUserId = 0;
    private String nickName = "";

    /**
     * Passed as the request type when the follow layout is tapped; set from the loaded data and
     * flipped after each successful request, so the next tap does the reverse.
     */
    private int relationType = 2; // 关注类别 2 关注 3 取消关注
    /**
     * Handed to the gift pager adapter and changed in place: filled from preferences at start,
     * rebuilt from the loaded gifts, and raised by one when a gift is sent.
     */
    private List<PropsItem> propsList; // 礼物列表
    private List<Honor> honorList; // 荣耀
    /**
     * Null until the first successful load; a later failed load keeps the earlier value.
     */
    private UserInfo userInfo;

    private ImageView ivVipBgUp;
    private ImageView ivVipBg;
    private RelativeLayout rlBg;
    private MyScrollView msvScroll; // 主界面滚动视图
    private LinearLayout llPartner; // 伴侣布局
    private LinearLayout llContentDress; // 内容 - 装扮
    private LinearLayout llContentHonor; // 内容 - 荣耀墙
    private LinearLayout llContentGift; // 内容 - 礼物
    private FrameLayout flDressView; // 装扮布局
    private EchoesGLSurfaceView echoesView;
    private ImageView ivDefaultBg; // 默认背景
    private MyGridView gvDress; // 装扮列表
    private LinearLayout llGotoUpdate; // 更新布局
    private DressAdapter dressAdapter; // 装扮适配器

    /**
     * Set to 1 when the loaded data says the two are friends; the add-friend tap opens the request
     * dialog when it is 0 and asks to delete otherwise.
     */
    private int friendState = 0; // 好友状态（0代表未添加）

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Binds every view first; the listeners for focus, fans, moments, tribe, partner, follow,
        // friend and gift are attached later in refreshUserInfo, only once data has loaded.
        setContentView(R.layout.fragment_user_info);
        tvName = getViewById(R.id.tvName);
        tvGrowthValue = getViewById(R.id.tvGrowthValue);
        tvDetail = getViewById(R.id.tvDetail);
        llFocus = getViewById(R.id.llFocus);
        llFans = getViewById(R.id.llFans);
        llMoment = getViewById(R.id.llMoment);
        tvFocus = getViewById(R.id.tvFocus);
        tvFans = getViewById(R.id.tvFans);
        tvMoment = getViewById(R.id.tvMoment);
        tvAddFriend = getViewById(R.id.tvAddFriend);
        tvAddFocus = getViewById(R.id.tvAddFocus);
        llAddFriend = getViewById(R.id.llAddFriend);
        llAddFocus = getViewById(R.id.llAddFocus);
        llGift = getViewById(R.id.llGift);
        llGotoTribeInfo = getViewById(R.id.llGotoTribeInfo);
        tvTribeName = getViewById(R.id.tvTribeName);
        ivTribeLevel = getViewById(R.id.ivTribeLevel);
        honorGridView = getViewById(R.id.gvHonorWall);
        ivIcon = getViewById(R.id.ivIcon);
        ivIconBg = getViewById(R.id.ivIconBg);
        honorBgView = getViewById(R.id.vHonorBg);
        vipBgView = getViewById(R.id.vVipBg);
        ivHonor = getViewById(R.id.ivHonor);
        ivManager = getViewById(R.id.ivManager);
        ivManagerIcon = getViewById(R.id.ivManagerIcon);
        plvLoading = getViewById(R.id.plvLoading);
        tvGameTimeAvg = getViewById(R.id.tvGameTimeAvg);
        tvMoreThan = getViewById(R.id.tvMoreThan);
        tvUserId = getViewById(R.id.tvUserId);
        ivSex = getViewById(R.id.ivSex);
        ivVip = getViewById(R.id.ivVip);
        ivVipUp = getViewById(R.id.icVipUp);
        ivAddFriend = getViewById(R.id.ivAddFriend);
        ivAddFocus = getViewById(R.id.ivAddFocus);
        tvNotGetHonor = getViewById(R.id.tvNotGetHonor);
        rlBottomButton = getViewById(R.id.rlBottomButton);
        tvCharm = getViewById(R.id.tvCharm);
        llHonorWall = getViewById(R.id.llHonorWall);
        llCheckIt = getViewById(R.id.llCheckIt);
        tvCheckIt = getViewById(R.id.tvCheckIt);
        tvNoPartner = getViewById(R.id.tvNoPartner);
        llHasPartner = getViewById(R.id.llHasPartner);
        ivPartnerSex = getViewById(R.id.ivPartnerSex);
        tvPartnerName = getViewById(R.id.tvPartnerName);
        vpGift = getViewById(R.id.vpGift);
        llPoints = getViewById(R.id.llPoints);
        ivVipBgUp = getViewById(R.id.ivVipBgUp);
        ivVipBg = getViewById(R.id.ivVipBg);
        rlBg = getViewById(io.rong.imkit.R.id.rlBg);
        msvScroll = getViewById(R.id.msvScroll);
        llPartner = getViewById(R.id.llPartner);
        llContentDress = getViewById(R.id.llContentDress);
        llContentHonor = getViewById(R.id.llContentHonor);
        llContentGift = getViewById(R.id.llContentGift);
        flDressView = getViewById(R.id.flDressView);
        ivDefaultBg = getViewById(R.id.ivDefaultBg);
        gvDress = getViewById(R.id.gvDress);
        llGotoUpdate = getViewById(R.id.llGotoUpdate);

        llHonorWall.setOnClickListener(this);
        ivVip.setOnClickListener(this);
        ivVipUp.setOnClickListener(this);
        tvUserId.setOnClickListener(this);
        plvLoading.setOnRefreshClickListener(this);

        msvScroll.setScrollListener(this);

        View btnGotoUpdate = getViewById(R.id.btnGotoUpdate);
        btnGotoUpdate.setOnClickListener(this);
        // 装扮和荣耀切换
        RadioGroup rgDressHonor = getViewById(R.id.rgDressHonor);
        rgDressHonor.setOnCheckedChangeListener(this);

        // Guests get no follow, friend or gift buttons; refreshUserInfo also hides them when the
        // viewer opens their own profile.
        if (PreferenceHelper.getInstance().isGuest()) { // 如果是游客登录
            rlBottomButton.setVisibility(View.GONE);
        } else {
            rlBottomButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both ids arrive as strings; a parse failure is printed and leaves the ids at 0, so the
        // loader then asks for user 0.
        if (getArguments() != null) {
            try {
                selfUserId = Long.parseLong(getArguments().getString("userId"));
                targetUserId = Long.parseLong(getArguments().getString("targetId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        propsList = new ArrayList<>();
        honorList = new ArrayList<>();

        // HonorManage fills the list before any data arrives, and the grid is bound to that same
        // list, which later refreshes change in place.
        HonorManage.newInstance().initDefaultHonor(honorList);
        honorAdapter = new HonorAdapter(mContext, honorList, R.layout.list_honor_item);
        honorGridView.setAdapter(honorAdapter);

        tvNotGetHonor.setVisibility(View.GONE);
        honorGridView.setVisibility(View.VISIBLE);

        // The local list shadows the field; its items are copied into the field so the pager shows
        // the stored gifts until refreshUserInfo rebuilds them from the loaded data.
        List<PropsItem> propsList = PreferenceHelper.getInstance().getPropsList();
        this.propsList.clear();
        this.propsList.addAll(propsList);
        // Every restart uses the same loader id, so a new request replaces any load still running
        // for this fragment.
        getLoaderManager().restartLoader(12306, null, this);
        // Runs right after the load starts, so the pager first shows the stored list.
        setupGiftPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copies the target's id as text.
            case R.id.tvUserId: // 复制ID
                ToastUtils2.copyToClipboard(String.valueOf(targetUserId), mContext);
                break;
            case R.id.ivVip:
                startActivity(new Intent(mContext, VipActivity.class));
                EventLogger.recordEvent("PersonalInfoIntoVip");
                break;
            case R.id.llHonorWall: // 荣耀墙
                // The title falls back to a generic one when no data has loaded yet.
                Bundle bundle = new Bundle();
                bundle.putLong("honorWallFragment.otherId", targetUserId);
                String title;
                if (userInfo != null) {
                    title = mContext.getString(R.string.who_honor_wall, userInfo.getNickName());
                } else {
                    title = mContext.getString(R.string.honor_wall);
                }
                TemplateUtils.startTemplate(mContext, HonorWallFragment.class,
                        title, bundle);
                break;
            case R.id.icVipUp:
                startActivity(new Intent(mContext, VipActivity.class));
                EventLogger.recordEvent("GrowthvalueIntoVip");
                break;
            case R.id.llGotoTribeInfo:
                // Reachable only when refreshUserInfo found a clan id and the viewer is not a
                // guest, since otherwise the listener is cleared.
                if (userInfo != null) {
                    bundle = new Bundle();
                    bundle.putInt("me.or.others.info", 1);
                    bundle.putLong("tribe.id", userInfo.getClanId());
                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
                }
                break;
            case R.id.llCheckIt:
                // Guests only get a login prompt; with a partner the partner dialog opens,
                // otherwise the confession dialog.
                if (PreferenceHelper.getInstance().isGuest()) {
                    CustomDialog.showMessage(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                    break;
                }
                if (userInfo == null) {
                    break;
                }
                // 如果已经有伴侣
                if (userInfo.getPartner() != null) {
                    PartnerDialogFragment.newInstance(userInfo.getUserId()).show(getChildFragmentManager(), "partnerDialogFragment");
                } else {
                    showConfessionDialog(userInfo);
                }
                break;
            case R.id.llFocus:
                if (PreferenceHelper.getInstance().isGuest()) {
                    CustomDialog.showMessage(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                    break;
                }
                // Type 0 opens the list for the target; the fans case below passes 1 with the same
                // ids.
                PageNavigator.openRelationList(mContext, 0, nickName, false, selfUserId, targetUserId);
                //gotoUserFocus
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "gotoUserFocus");
                break;
            case R.id.llFans: // 进入粉丝列表
                if (PreferenceHelper.getInstance().isGuest()) {
                    CustomDialog.showMessage(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                    break;
                }
                PageNavigator.openRelationList(mContext, 1, nickName, false, selfUserId, targetUserId);
                //gotoUserFans
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "gotoUserFans");
                break;
            case R.id.llMoment: // 进入朋友圈
                if (PreferenceHelper.getInstance().isGuest()) {
                    CustomDialog.showMessage(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                    break;
                }
                bundle = new Bundle();
                bundle.putLong("userId", targetUserId);
                TemplateUtils.startTemplate(mContext, PersonalCircleFragment.class, mContext.getString(R.string.others_friend_circle, nickName), bundle);
                break;
            case R.id.btnGotoUpdate: // 跳转更新
                // Sends this broadcast action so another component can start the update, then
                // closes the screen; the cast needs mContext to be an Activity.
                mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.goto.update"));
                ((Activity) mContext).finish();
                break;
            case R.id.llAddFriend: // 加/删好友
                // The listener is attached only after data has loaded, so userInfo is set here;
                // tapping on one's own profile does nothing.
                if (userInfo.getUserId() == AccountCenter.NewInstance().getUserId()) {
                    return;
                }
                if (friendState == 0) { // 如果不是好友
                    showAddFriendDialog();
                } else {// 如果是好友
                    deleteFriend();
                }

                break;
            case R.id.llAddFocus: // 加/取消关注
                if (PreferenceHelper.getInstance().isGuest()) {
                    break;
                }
                // The task gets the current relationType; the layout stays unclickable until
                // postData restores it, so a second tap cannot send a duplicate request.
                new RelationManageTask(mContext, relationType, targetUserId, this).executeOnExecutor(App.executor);
                llAddFocus.setClickable(false);
                break;
            case R.id.llGift: // 送礼物
                // Skipped on one's own profile or before data has loaded.
                if (userInfo != null && userInfo.getUserId() != AccountCenter.NewInstance().getUserId()) {
                    // The dialog gets the friend flag and the target id as a string.
                    GiftGivingDialogFragment gameVersionFragment = GiftGivingDialogFragment.newInstance(userInfo.getIsFriend(), userInfo.getUserId() + "");
                    gameVersionFragment.show(getChildFragmentManager(), "gameVersionFragment");
                    gameVersionFragment.setOnGiftGivingSuccessfulListener(new GiftGivingDialogFragment.GiftGivingListener() {
                        @Override
                        public void onGiftSent(String propsId) {
                            if (propsId == null || propsList == null || giftPagerAdapter == null) {
                                return;
                            }
                            // Adds one to the matching item, e.g. a quantity of 2 becomes 3; an id
                            // that is not in the list changes nothing.
                            for (PropsItem item : propsList) {
                                if (item.getPropsId().equals(propsId)) {
                                    //获取当前礼物数量并加一
                                    item.setQty(item.getQty() + 1);
                                    break;
                                }
                            }
                            //排列礼物列表
                            sortProps();

                            // After the local re-sort, the sent gift's page is refreshed and the
                            // profile reloaded; isAdded guards restartLoader, which needs an
                            // attached fragment, because the dialog can report after the fragment
                            // is gone.
                            giftPagerAdapter.refreshItem(propsId);
                            if (isAdded()) {
                                getLoaderManager().restartLoader(12306, null, UserInfoFragment.this);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // A one-element id list; nothing is sent until the confirmation dialog's button is tapped.
        final List<Long> friendIds = new ArrayList<>();
        friendIds.add(userInfo.getUserId());
        CustomDialog.showMessage(mContext, mContext.getString(R.string.deleteFriendMsg), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.deleteFriends(mContext, friendIds, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onDeleteResult((HttpResult) result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    public void onDeleteResult(HttpResult httpResult) {
                        // On code 1 the friend is dropped from the local cache, friend lists
                        // elsewhere are told to update through a broadcast, and the button returns
                        // to its add state so the next tap opens the request dialog; other codes
                        // change nothing.
                        if (httpResult.getCode() == 1) { // 删除成功
                            FriendCache.getInstance().removeFriend(userInfo.getUserId());
                            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.update.friend.list.onUiChange"));

                            friendState = 0;
                            tvAddFriend.setText(mContext.getString(R.string.addFriend));
                            ivAddFriend.setEnabled(true);
                        }
                    }
                });
                friendIds.clear();
            }
        });
    }

    @Override
    public Loader<UserInfo> onCreateLoader(int id, Bundle args) {
        // The target id is read when the loader is created, so initData must set it first.
        return new LoadUserInfo(mContext, targetUserId);
    }

    @Override
    public void onLoadFinished(Loader<UserInfo> loader, UserInfo data) {
        // A null result keeps the previous userInfo, so refreshUserInfo redraws the old data after
        // a failed reload, or clears the page if nothing had loaded.
        if (data != null) {
            userInfo = data;
            plvLoading.success();
        } else {
            plvLoading.failed(R.string.refresh_failed);
        }
        refreshUserInfo();
    }

    /**
     * 更新页面信息
     */
    private void refreshUserInfo() {
        if (userInfo != null) {
            // With the preference flag unset the 3D view is built, with sex 0 passed as 2 and any
            // other value as 1; with it set, the update prompt shows instead.
            if (!PreferenceHelper.getInstance().getBoolean("is.so.need.download", false)) {
                initEchoesView(userInfo.getSex() == 0 ? 2 : 1);
            } else {
                llGotoUpdate.setVisibility(View.VISIBLE);
            }
            // nickName is kept for the titles of the relation lists and the moments screen.
            nickName = userInfo.getNickName() != null ? userInfo.getNickName() : "";
            tvName.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            tvDetail.setText(String.format(mContext.getString(R.string.meIntroduce), userInfo.getDetails() != null ? userInfo.getDetails() : ""));
            AvatarUtils.loadAvatar(mContext, userInfo.getLv(), userInfo.getPicUrl(), ivIcon, ivIconBg);
            AvatarUtils.setVipStyle(mContext, tvName, ivVip, vipBgView, userInfo.getVip(), userInfo.isSpecial(), userInfo.getCupId(), ivHonor, honorBgView);
            AvatarUtils.setSkinBackground(mContext, userInfo.getSkinId(), ivVipBg, ivVipBgUp, rlBg);
            // 点击头像查看大图
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigIconFragment bigIconFragment = BigIconFragment.newInstance(userInfo.getPicUrl());
                    bigIconFragment.show(mContext);
                }
            });
            // On one's own profile the partner section and the bottom buttons are hidden.
            if (AccountCenter.NewInstance().getUserId() == userInfo.getUserId()) {
                llPartner.setVisibility(View.GONE);
                rlBottomButton.setVisibility(View.GONE);
            }
            SexType.setSexIcon(userInfo.getSex(), ivSex, mContext);
            tvUserId.setText(String.format(mContext.getString(R.string.roomID), userInfo.getUserId()));
            tvCharm.setText(String.format(mContext.getString(R.string.charm_value), userInfo.getCharm()));
            tvGrowthValue.setText(String.format(mContext.getString(R.string.me_fragment_lv), userInfo.getLv()));
            if (userInfo.getVip() != 0) {
                ivVipUp.setVisibility(View.VISIBLE);
            } else {
                ivVipUp.setVisibility(View.GONE);
            }
            // 游戏时长 (ms/1000/60)
            Double time = userInfo.getGameTimeAvg() / 1000L / 60.0;
            // The average is divided by 1000 as a long and then by 60.0, e.g. 150000 gives 150 and
            // then 2.5 minutes, shown as 2.50; with this pattern values under one minute print
            // without a leading zero, e.g. .50. The same minutes value feeds the moreThan text
            // through NumberUtils.round.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            tvGameTimeAvg.setText(String.format(mContext.getString(R.string.minutes), decimalFormat.format(time.floatValue())));
            tvMoreThan.setText(String.format(mContext.getString(R.string.moreThan),
                    decimalFormat.format(NumberUtils.round(time))));
            //设置部落信息跳转监听器
            if (userInfo.getClanId() != 0) {
                // A clan id of 0 means no clan: the text changes and taps are ignored; guests also
                // get no listener.
                tvTribeName.setText(userInfo.getClanName());
                llGotoTribeInfo.setOnClickListener(!PreferenceHelper.getInstance().isGuest() ? this : null);
            } else {
                tvTribeName.setText(mContext.getString(R.string.no_tribe));
                llGotoTribeInfo.setOnClickListener(null);
            }
            AvatarLoader.loadLevelIcon(ivTribeLevel, userInfo.getClanLv());
            // 非游客登录
            if (!PreferenceHelper.getInstance().isGuest()) {
                // Guests never get these listeners, so for them taps on the follow, friend and
                // gift buttons do nothing.
                llAddFocus.setOnClickListener(UserInfoFragment.this);
                llAddFriend.setOnClickListener(UserInfoFragment.this);
                llGift.setOnClickListener(UserInfoFragment.this);
                // The loaded flags set friendState and relationType, so the next tap on each
                // button does the opposite of the current state.
                if (userInfo.getIsFriend()) { // 添加/删除好友状态
                    friendState = 1;
                    tvAddFriend.setText(mContext.getString(R.string.delFriend));
                    ivAddFriend.setEnabled(false);
                } else {
                    friendState = 0;
                    tvAddFriend.setText(mContext.getString(R.string.addFriend));
                    ivAddFriend.setEnabled(true);
                }
                if (userInfo.getIsFollow()) {// 添加/删除关注状态
                    relationType = 3;
                    tvAddFocus.setText(mContext.getString(R.string.quitFocus));
                    ivAddFocus.setEnabled(false);
                } else {
                    relationType = 2;
                    tvAddFocus.setText(mContext.getString(R.string.addFocus));
                    ivAddFocus.setEnabled(true);
                }
            }
            llFocus.setOnClickListener(UserInfoFragment.this);
            llFans.setOnClickListener(UserInfoFragment.this);
            llMoment.setOnClickListener(UserInfoFragment.this);
            tvFans.setText(String.valueOf(userInfo.getFansCount()));
            tvFocus.setText(String.valueOf(userInfo.getFollowCount()));
            tvMoment.setText(String.valueOf(userInfo.getCircleNum()));
            // Rebuilds the gift list in place: each gift id is looked up in PropsManage, ids it
            // does not know are skipped, and the quantity comes from the gift.
            propsList.clear();
            List<Gift> gifts = userInfo.getGifts();
            if (gifts != null) {
                for (Gift gift : gifts) {
                    PropsItem propsItem = PropsManage.newInstance().findById(gift.getGiftId());
                    if (propsItem == null) {
                        continue;
                    }
                    propsItem.setQty(gift.getQty());
                    propsList.add(propsItem);
                }
            }
            // 荣耀信息
            if (userInfo.getHonor().size() > 0) {
                // Both branches leave the grid shown and the empty hint hidden; only a nonempty
                // list replaces the grid's content, which then passes through
                // HonorManage.initDefaultHonor.
                HonorManage.newInstance().refreshHonor(userInfo.getHonor());
                honorList.clear();
                honorList.addAll(userInfo.getHonor());
                HonorManage.newInstance().initDefaultHonor(honorList);
                honorAdapter.notifyDataSetChanged();
                tvNotGetHonor.setVisibility(View.GONE);
                honorGridView.setVisibility(View.VISIBLE);
            } else {
                tvNotGetHonor.setVisibility(View.GONE);
                honorGridView.setVisibility(View.VISIBLE);
            }
            // A manager gets the manager marks instead of the honor flag, the VIP icon and the VIP
            // background.
            if (userInfo.getIsManager() == 1) {
                ivManager.setVisibility(View.VISIBLE);
                ivHonor.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                vipBgView.setVisibility(View.GONE);
                ivManagerIcon.setVisibility(View.VISIBLE);

            }
            // The partner listener is set for any loaded user; the label switches between viewing
            // the partner and sending a confession.
            llCheckIt.setOnClickListener(this);
            if (userInfo.getPartner() != null) {
                llHasPartner.setVisibility(View.VISIBLE);
                tvNoPartner.setVisibility(View.GONE);
                SexType.setSexIcon(userInfo.getPartner().getSex(), ivPartnerSex, mContext);
                tvPartnerName.setText(userInfo.getPartner().getNickName());
                tvCheckIt.setText(mContext.getString(R.string.check_it_now));
            } else {
                llHasPartner.setVisibility(View.GONE);
                tvNoPartner.setVisibility(View.VISIBLE);
                tvCheckIt.setText(mContext.getString(R.string.user_info_confession));
            }
            //排列礼物列表
            sortProps();
            // Sorted first so the pager built here shows the highest quantities first; the pager
            // and its dots are rebuilt from scratch.
            setupGiftPager();
        } else {
            // Without data the listeners are removed so taps do nothing, and the texts show zero
            // placeholders.
            llFans.setOnClickListener(null);
            llFocus.setOnClickListener(null);
            llMoment.setOnClickListener(null);
            llGotoTribeInfo.setOnClickListener(null);
            llCheckIt.setOnClickListener(null);
            tvGrowthValue.setText(String.format(mContext.getString(R.string.me_fragment_lv), "0"));
            tvGameTimeAvg.setText(String.format(mContext.getString(R.string.minutes), "0"));
            tvMoreThan.setText(String.format(mContext.getString(R.string.moreThan), "0"));
            tvName.setText("");
            tvDetail.setText("");
        }
    }

    /**
     * 加载装扮
     *
     * @param userInfo 用户信息
     */
    private void loadDress(UserInfo userInfo) {
        // A new adapter on each call; the grid is disabled, so its items only display.
        dressAdapter = new DressAdapter(mContext, userInfo.getDressList(), R.layout.content_dress_item);
        gvDress.setAdapter(dressAdapter);
        gvDress.setEnabled(false);
        // 如果so不需要下载
        if (!PreferenceHelper.getInstance().getBoolean("is.so.need.download", false)) {
            // Each item's resource id is applied to the 3D view, which is only built when this
            // same flag is unset.
            for (DressItem dressItem : userInfo.getDressList()) {
                changeDressPart(dressItem.getResourceId()); // 切换
                Log.e("loadDressItem", dressItem.getResourceId());
            }
        }
    }

    private void sortProps() {
        // Orders by quantity, highest first: for the pair (3, 5) compare returns 5 - 3 = 2, so 5
        // moves ahead. Collections.sort is stable, so equal quantities keep their order.
        Collections.sort(propsList, new Comparator() {
            @Override
            public int compare(Object lp, Object rp) {
                return compareProps((PropsItem) lp, (PropsItem) rp);
            }

            public int compareProps(PropsItem l, PropsItem r) {
                return r.getQty() - l.getQty();
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<UserInfo> loader) {

    }

    /**
     * Result of the follow task: both layouts become clickable again, and any text that contains
     * OK counts as success.
     */
    @Override
    public void postData(String data) {
        //恢复可点击状态
        llAddFocus.setClickable(true);
        llAddFriend.setClickable(true);
        if (data != null && data.contains("OK")) {
            updateFocusState(true);
        } else {
            updateFocusState(false);
        }
    }

    private void updateFocusState(boolean isSuccessful) {
        // A failed request or a detached fragment leaves the text and relationType as they were.
        if (getActivity() == null || !isSuccessful) {
            return;
        }
        // 2 关注 3 取消关注
        switch (relationType) {
            // Following succeeded, so the next tap unfollows.
            case 2:
                relationType = 3;
                tvAddFocus.setText(mContext.getString(R.string.quitFocus));
                ivAddFocus.setEnabled(false);
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "focus");
                MobclickAgent.onEvent(mContext, "focus", "UserInfoFragment");
                break;
            // Unfollowing succeeded, so the next tap follows again.
            case 3:
                relationType = 2;
                tvAddFocus.setText(mContext.getString(R.string.addFocus));
                ivAddFocus.setEnabled(true);
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "quitFocus");
                MobclickAgent.onEvent(mContext, "quitFocus", "UserInfoFragment");
                break;
            default:
                break;
        }
    }

    private void showAddFriendDialog() {
        final CustomDialog dialog = new CustomDialog(mContext, false,
                R.layout.dialog_app_title_edit_text_yes_no);
        View view = dialog.getView();
        final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text, possibly empty, goes as the remark, and the dialog closes either
                // way.
                sendFriendRequest(etMsg.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 发送好友请求
     *
     * @param remark 备注
     */
    private void sendFriendRequest(String remark) {
        // The request carries the remark as its text; the task shows whether it was sent.
        new RelationManageTask(mContext, 0, userInfo.getUserId(), remark, new DataCallback<String>() {
            // The result is ignored, so friendState and the button text do not change after
            // sending.
            @Override
            public void postData(String result) {
            }
        }).executeOnExecutor(App.executor);
    }

    private void setupGiftPager() {
        // A new adapter on each call; after the old dots are removed, one 15 by 15 pixel dot with
        // 8-pixel side margins is added per page.
        giftPagerAdapter = new GiftPagerAdapter(mContext, propsList, true, false);
        vpGift.setAdapter(giftPagerAdapter);
        llPoints.removeAllViews();
        for (int i = 0; i < giftPagerAdapter.getCount(); i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            view.setLayoutParams(params);
            params.leftMargin = 8;
            params.rightMargin = 8;
            view.setLayoutParams(params);
            llPoints.addView(view);
        }
        updatePoint();
        // Selecting a page recolours the dots; the other two callbacks do nothing.
        vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                updatePoint();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void updatePoint() {
        // The dot whose index equals the current page gets the selected drawable, e.g. with 3
        // pages and page 1 showing, only the middle dot does.
        for (int i = 0; i < llPoints.getChildCount(); i++) {
            if (i == vpGift.getCurrentItem()) {
                llPoints.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            } else {
                llPoints.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
            }
        }
    }

    @Override
    public void onRefreshClick() {
        // Reloads with the same loader id and puts the loading view back into its running state;
        // onLoadFinished then marks success or failure.
        getLoaderManager().restartLoader(12306, null, UserInfoFragment.this);
        plvLoading.start();
    }

    private void showConfessionDialog(final UserInfo userInfo) {
        final CustomDialog dialog = new CustomDialog(mContext, false,
                R.layout.dialog_app_title_confession_edit_text_yes_no);
        View view = dialog.getView();
        final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //cancelSendFriendRequest
                MobclickAgent.onEvent(mContext, "SearchActivity", "cancelSendFriendRequest");
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the typed text to sendConfession, which checks for one's own profile and
                // an empty message.
                sendConfession(userInfo, etMsg.getText().toString());
                dialog.dismiss();
                //sendFriendRequest searchActivity
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "searchActivity");
                //sureSendFriendRequest
                MobclickAgent.onEvent(mContext, "SearchActivity", "sureSendFriendRequest");
            }
        });
        dialog.show();
    }

    private void sendConfession(UserInfo userInfo, String msg) {
        // 如果是自己
        if (AccountCenter.NewInstance().getUserId() == userInfo.getUserId()) {
            ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_no_me));
        } else {
            // An empty message is replaced by a default text before sending.
            if ("".equals(msg)) {
                msg = mContext.getString(R.string.partner_confession_default);
            }
            // The callback maps result codes 1 to 6 to messages; any other code shows nothing, and
            // a transport error shows the failure toast.
            WebApi.addPartner(mContext, userInfo.getUserId(), msg, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    onConfessionResult((HttpResponse) result);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.sendFailure));
                }

                public void onConfessionResult(HttpResponse httpResult) {
                    if (httpResult.getCode() == 1) { // 发送成功
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_sent));
                    } else if (httpResult.getCode() == 2) { // 自己有伴侣
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_me_have_partner));
                    } else if (httpResult.getCode() == 3) { // 没有戒指
                        // Code 3 shows a message whose button opens the props mall.
                        CustomDialog.showMessage(mContext, mContext.getString(R.string.partner_confession_no_ring), null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, PropsMallActivity.class));
                            }
                        });
                    } else if (httpResult.getCode() == 4) { // 发送数据错误
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.sendFailure));
                    } else if (httpResult.getCode() == 5) { // 对方已经有伴侣
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_have_partner));
                    } else if (httpResult.getCode() == 6) { // 表白自己
                        ToastUtils2.showToast(mContext, mContext.getString(R.string.partner_confession_no_me));
                    }
                }
            });
        }
    }

    @Override
    public void onScroll(int scrollY, float maxY) {
        // A maxY of -1 is skipped; otherwise the ratio sets the top bar alpha, e.g. scrollY 150
        // with maxY 300 gives 0.5. Only a UserInfoActivity host gets the update.
        if (maxY == -1) {
            return;
        }
        if (mContext instanceof UserInfoActivity) {
            ((UserInfoActivity) mContext).setTopBarAlpha((float) scrollY / maxY);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dress shows only the dress section; honor shows both the gift and the honor sections.
        switch (checkedId) {
            case R.id.rbDressSelect: // 装扮
                llContentDress.setVisibility(View.VISIBLE);
                llContentGift.setVisibility(View.GONE);
                llContentHonor.setVisibility(View.GONE);
                break;
            case R.id.rbHonorSelect: // 荣耀
                llContentDress.setVisibility(View.GONE);
                llContentGift.setVisibility(View.VISIBLE);
                llContentHonor.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // 初始化3D装扮
    private void initEchoesView(int sex) {
        // Built only when none exists, so repeated refreshes reuse one view; the handler gets the
        // sex value and this fragment.
        if (echoesView == null) {
            echoesView = new EchoesGLSurfaceView(mContext);
            echoesView.setEchoesRenderer(new EchoesRenderer());
            EchoesHandler handler = new EchoesHandler(echoesView, sex, UserInfoFragment.this);
            echoesView.setMainHandler(handler);
            flDressView.addView(echoesView);
        }
    }

    // 切换装扮模型
    private void changeDressPart(String resName) {
        try {
            // Splits e.g. "a.b" into "a" and "b"; a name without a dot, or a missing 3D view,
            // throws, and the catch ignores it, leaving the model unchanged.
            String[] ids = resName.split("\\.");
            echoesView.changeParts(ids[0], ids[1]);
        } catch (Exception e) {
            // 资源名格式不正确时忽略
        }
    }


    @Override
    public void OnInitFinished() { // 3D装扮初始化完成后调用
        // Applies the current user's dress items and hides the flat default background once the 3D
        // view can take parts.
        loadDress(userInfo);
        ivDefaultBg.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On one's own profile, copies the name, sex, details and picture from AccountCenter and
        // redraws, so edits made on another screen show on return.
        if (userInfo != null && AccountCenter.NewInstance().getUserId() == userInfo.getUserId()) {
            userInfo.setNickName(AccountCenter.NewInstance().getNickName());
            userInfo.setSex(AccountCenter.NewInstance().getSex());
            userInfo.setDetails(AccountCenter.NewInstance().getDetails());
            userInfo.setPicUrl(AccountCenter.NewInstance().getPicUrl());
            refreshUserInfo();
        }
        if (echoesView != null) {
            // The GL view must follow the fragment's resume and pause to keep rendering.
            echoesView.onResume();
        }
        MobclickAgent.onPageStart("UserInfoFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the 3D view, then ends the app's whole process with killProcess, so nothing later
        // in this process runs.
        releaseEchoes();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 释放3D画布
    private void releaseEchoes() {
        // Nulling the field lets initEchoesView build a fresh view if asked again.
        if (echoesView != null) {
            echoesView.onDestroy();
            echoesView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (echoesView != null) {
            // Pauses the GL rendering together with the fragment, before the analytics page ends.
            echoesView.onPause();
        }
        MobclickAgent.onPageEnd("UserInfoFragment");
    }
}
