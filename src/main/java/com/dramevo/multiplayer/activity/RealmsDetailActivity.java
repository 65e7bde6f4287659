/*
 * Shows the detail screen for one mini game, whose Realms object arrives as a serialized intent
 * extra, and starts that game. The first resume() call reads that extra; every call then fills the
 * views and loads props from the local manager, talents through an async task and the occupation
 * grid. Clicks route to ranking, talents, sharing, introduction and the props mall, or into the
 * start path. That path checks, in order, for another app, the version, visitor mode, entry
 * conditions and energy, then opens a game-mode dialog fragment. That fragment calls onDone to
 * launch through StartMc. A receiver registered in initView and unregistered in onDestroy starts
 * games from broadcasts and patches talents in place.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.GameEntryTracker;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.OccupationAdapter;
import com.dramevo.multiplayer.adapter.PropsAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.loader.GetTalentTask;
import com.dramevo.multiplayer.data.loader.LoadMyProps;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.EnterMiniGameFragment;
import com.dramevo.multiplayer.fragment.MiniGameIntroductionFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.fragment.TribeWarFragment;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.OccupationUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.ProfileRefresher;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.OrganizeTeamFragment;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.loopview.view.LoopRotarySwitchView;
import com.dramevo.visitor.data.VisitorCenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the listener for the occupation adapter, the talent task and the three entry
 * fragments, so each of their callbacks lands back here and works on the shared realms, talents
 * and selectedOccupation fields.
 */
public class RealmsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OccupationAdapter.OnOccupationSelectListener,
        GetTalentTask.OnGetTalentFinishedListener, EnterMiniGameFragment.OnEnterGameListener, TribeWarFragment.OnEnterTribeWarListener, OrganizeTeamFragment.OnTeamStartGameListener {

    /**
     * Broadcast action that RealmsReceiver handles by copying an updated talent's values into the
     * matching entry of talents.
     */
    public static final String UPDATE_TALENT = "update.talent";
    /**
     * Bundle key for the game type passed to the introduction screen, used together with BG_COLOR
     * and TITLE_PIC in onClick.
     */
    public static final String GAME_TYPE = "GameType";
    public static final String BG_COLOR = "BgColor";
    public static final String TITLE_PIC = "TitlePic";
    private LoopRotarySwitchView imageSwitcher;
    private GridView toolStoreGrid;
    private LinearLayout superPlayerLayout;
    private Realms realms;
    private TextView nameText;
    private TextView rankingText;
    private TextView toolsText;
    private TextView talentText;
    private TextView smallNameText;
    private TextView typeText;
    private TextView infoText;
    private TextView toolStoreDescText;
    private String nickName;
    private RealmsReceiver receiver;
    private PropsAdapter toolStoreAdapter;
    private OccupationAdapter occupationAdapter;
    private LinearLayout propsLayout;
    /**
     * Starts empty and is replaced by the GetTalentTask result; the same list goes to the talent
     * screen, into EnterRealmsResult and is patched by the receiver.
     */
    private List<Talent> talents = new ArrayList<>();
    /**
     * Energy threshold for the low-energy hint: with energy 15 the check 15 < 20 holds and the
     * hint may show, while energy 20 skips it.
     */
    private int minEnergy = 20;
    private RelativeLayout topLayout;
    private ImageView mainPic;
    /**
     * Keeps the carousel from being rebuilt on every resume(); once true, later calls leave the
     * images alone.
     */
    private boolean detailImagesLoaded = false;
    private long userId;
    private MyGridView occupationGrid;
    /**
     * Stays 0 until OccupationAdapter reports a choice, and is passed to every entry fragment and
     * to the team fragment.
     */
    private int selectedOccupation = 0;
    /**
     * Set in onDestroy so a late resume(), such as the one from the props reload callback, does
     * nothing on a destroyed screen.
     */
    private boolean destroyed = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_realms_detail);
        // Registering only while receiver is null prevents a second registration of the same
        // receiver if initView runs again.
        if (receiver == null) {
            // Receiver
            receiver = new RealmsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Realms");
            intentFilter.addAction(RealmsDetailActivity.UPDATE_TALENT);
            // from Android 13 on, a receiver of the app's own broadcasts says they come from no other app
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        }

        imageSwitcher = (LoopRotarySwitchView) getViewById(R.id.lrvRealmsDetailImages);
        toolStoreGrid = (GridView) getViewById(R.id.gvRealmsDetailToolStore);
        superPlayerLayout = (LinearLayout) getViewById(R.id.llRealmsDetailSuperPlayer);
        nameText = (TextView) getViewById(R.id.tvRealmsDetailName);
        rankingText = (TextView) getViewById(R.id.tvRankingList);
        toolsText = (TextView) getViewById(R.id.tvTools);
        talentText = (TextView) getViewById(R.id.tvTalent);
        smallNameText = (TextView) getViewById(R.id.tvRealmsDetailNameSmall);
        typeText = (TextView) getViewById(R.id.tvRealmsDetailType);
        infoText = (TextView) getViewById(R.id.tvRealmsDetailInformation);
        toolStoreDescText = (TextView) getViewById(R.id.tvRealmsDetailToolStoreDesc);
        propsLayout = (LinearLayout) getViewById(R.id.llRealmsProps);
        occupationGrid = (MyGridView) getViewById(R.id.gvOccupation);
        mainPic = (ImageView) getViewById(R.id.ivMainPic);
        topLayout = (RelativeLayout) getViewById(R.id.rlTop);

        getViewById(R.id.rlRanking).setOnClickListener(this);
        getViewById(R.id.llTalent).setOnClickListener(this);
        getViewById(R.id.llLearnMore).setOnClickListener(this);
        getViewById(R.id.ibRealmsDetailShare).setOnClickListener(this);
        getViewById(R.id.ivRealmsDetailPre).setOnClickListener(this);
        getViewById(R.id.ivRealmsDetailNext).setOnClickListener(this);
        getViewById(R.id.rlSuperPlayerDetail).setOnClickListener(this);
        getViewById(R.id.rlRealmsPropsDetail).setOnClickListener(this);
        getViewById(R.id.btnRealmsDetailFindGame).setOnClickListener(this);
        getViewById(R.id.llTeam).setOnClickListener(this);

        // Visitors take their id and nickname from VisitorCenter and lose the super player,
        // ranking, props and talent sections, which all need an account.
        if (PreferenceHelper.getInstance().isVisitorMode()) {
            userId = VisitorCenter.newInstance().getUserId();
            nickName = VisitorCenter.newInstance().getNickName();
            superPlayerLayout.setVisibility(View.GONE);
            getViewById(R.id.rlRanking).setVisibility(View.GONE);
            getViewById(R.id.rlRealmsPropsDetail).setVisibility(View.GONE);
            getViewById(R.id.llTalent).setVisibility(View.GONE);
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            nickName = AccountCenter.NewInstance().getNickName();
        }
        toolStoreGrid.setOnItemClickListener(this);
        // Prepares ProfileRefresher, which this screen later uses for the energy price, the
        // buy-energy dialog and the profile refresh.
        ProfileRefresher.init(mContext);
    }

    /**
     * Needs realms to be set, because the adapter takes realms.getType(). The adapter is built
     * only once, but visibility is recomputed on every call, so the grid and its label show only
     * when the game shows jobs and the user is not a visitor.
     */
    private void initOccupations() {
        if (occupationAdapter == null) {
            List<Occupation> occupationList = new ArrayList<>();
            // The adapter gets a fresh ArrayList filled from OccupationUtils, so changes to one
            // list do not touch the other.
            occupationList.addAll(OccupationUtils.getOccupations());
            occupationAdapter = new OccupationAdapter(mContext, realms.getType(), occupationList, R.layout.list_occupation_item);
            occupationGrid.setAdapter(occupationAdapter);
            occupationAdapter.setOnOccupationSelectListener(this);
        }
        occupationGrid.setVisibility(realms.isShowJob() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
        getViewById(R.id.tvRoles).setVisibility(realms.isShowJob() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes realms.getPropsList(), the same list initToolStore hands to
        // PropsAdapter, so a grid cell and its item line up as long as loadProps ran before the
        // adapter was set.
        PropsItem propsItem = realms.getPropsList().get(position);
        showPropsDialog(propsItem);
    }

    @Override
    public void onNoSuperPlayer() {
        showHintDialog(R.string.no_super_player_cant_select_occ);
    }

    @Override
    public void onNoSuperPlayerUp() {
        showHintDialog(R.string.no_super_player_up_cant_select_occ);
    }

    @Override
    public void onMoreSenior() {
        showHintDialog(R.string.no_super_player_more_senior_cant_select_occ);
    }

    @Override
    public void onSelectOccupation(int occupationId) {
        // Only the id is stored; it is read later when an entry or team fragment is created.
        this.selectedOccupation = occupationId;
    }

    /**
     * 初始化图片
     */
    private void initDetailImages() {
        // A null icon list leaves the carousel untouched and detailImagesLoaded false, so a later
        // resume() can still build it.
        List<String> icons = realms.getDescIcons();
        if (icons != null && !detailImagesLoaded) {
            detailImagesLoaded = true;

            // 获取屏幕宽度
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            // Radius is a third of the screen width after subtracting 102 dp; on a 1080 px wide
            // screen where 102 dp converts to 306 px, that gives (1080 - 306) / 3 = 258 px.
            int w = dm.widthPixels;
            imageSwitcher.setR((w - ToastUtils2.dip2px(this, 102.0F)) / 3).setAutoRotation(false)
                    .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                    .setAutoRotationTime(1500);
            // Clears any existing children so that only the icons from this call appear in the
            // carousel.
            imageSwitcher.removeAllViews();

            for (String url : icons) {
                // Each icon gets its own inflated item view, whose image loads asynchronously
                // through ImageLoader.
                View view = View.inflate(mContext, R.layout.list_realms_detail_image_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivRealmsDetailImage);
                ImageLoader.getInstance().displayImage(url, imageView, App.getImageOptions());
                imageSwitcher.addView(view);
            }
            // Called only after all children are added, so the carousel lays out the full set at
            // once.
            imageSwitcher.checkChildView();
        }
    }

    /**
     * 初始化道具商店
     */
    private void initToolStore() {
        // Both branches build a new adapter on the current realms.getPropsList(), so every
        // resume() rebinds the grid to the list loadProps just replaced.
        if (toolStoreAdapter == null) {
            toolStoreAdapter = new PropsAdapter(this, realms.getPropsList(), R.layout.list_realms_tool_store_item);
            toolStoreGrid.setAdapter(toolStoreAdapter);
        } else {
            toolStoreAdapter = new PropsAdapter(this, realms.getPropsList(), R.layout.list_realms_tool_store_item);
            toolStoreGrid.setAdapter(toolStoreAdapter);
        }
    }

    private void showPropsDialog(final PropsItem propsItem) {
        // Any exception while building or showing the dialog is printed and dropped, so a failed
        // props popup does not end the activity.
        try {
            final CustomDialog dialog = new CustomDialog(this,
                    R.layout.dialog_app_realms_tool_item);
            dialog.getDialog().setCanceledOnTouchOutside(true);

            final View view = dialog.getView();

            ImageView imageView = (ImageView) view.findViewById(R.id.ivRealmsToolItemImage);
            ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), imageView, App.getImageOptions());

            TextView name = (TextView) view.findViewById(R.id.ivRealmsToolItemName);
            name.setText(propsItem.getPropsName());

            TextView desc = (TextView) view.findViewById(R.id.ivRealmsToolItemDesc);
            desc.setText(propsItem.getPropsDesc());

            // Tapping the dialog content closes it, just as a touch outside does.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickView) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void resume() {

        // realms is read from the intent only while it is still null, so later calls reuse the
        // same object, including the props list loadProps sets on it.
        if (!destroyed) {
            if (realms == null) {
                realms = (Realms) getIntent().getSerializableExtra("realmsObject");
                boolean isInvite = getIntent().getBooleanExtra("isInviteTeam", false);
                // captainId defaults to 0 when absent and is used only when isInviteTeam is true,
                // to open the team fragment in invite mode.
                long userId = getIntent().getLongExtra("captainId", 0L);
                if (isInvite) {
                    showOrganizeTeam(true, userId);
                }
            }
            if (realms != null) {
                // Only game mode 2 shows the team button; every other mode hides it.
                switch (realms.getGameMode()) {
                    case 2:
                        getViewById(R.id.llTeam).setVisibility(View.VISIBLE);
                        break;
                    default:
                        getViewById(R.id.llTeam).setVisibility(View.GONE);
                        break;
                }
                rankingText.setText(mContext.getString(R.string.realms_ranking));
                talentText.setText(mContext.getString(R.string.float_attribute_talent));
                toolsText.setText(mContext.getString(R.string.prop_item_mini_game, realms.getGameName()));

                nameText.setText(realms.getGameName());
                smallNameText.setText(realms.getGameName());
                typeText.setText(realms.getTypeName());
                infoText.setText(realms.getDesc());
                toolStoreDescText.setText(String.format(getString(R.string.tool_store_desc), realms.getGameName()));

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
                // null colour keeps the layout's own background.
                if (realms.getBgColor() != null) {
                    topLayout.setBackgroundColor(Color.parseColor(realms.getBgColor()));
                }
                // Decodes the main picture toward a 720 by 510 target size.
                ImageSize targetSize = new ImageSize(720, 510);
                ImageLoader.getInstance().displayImage(realms.getIcon(), mainPic, targetSize);
                // 道具
                loadProps();

                // 初始化轮播图片
                initDetailImages();

                // 显示/隐藏超级玩家
                updateSuperPlayerVisibility();

                // 初始化道具页面
                initToolStore();

                // 加载特长
                loadTalents();

                initOccupations();

                getViewById(R.id.rlRanking).setVisibility(realms.isShowRankList() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);

                if (realms.isGoToOtherApp()) {
                    // 迷你游戏详情页打开次数
                    EventLogger.logEvent("BMGamesDetailsTimes", realms.getType());
                }
            }
        }

    }

    /**
     * Each prop id is resolved through PropsManage; ids it cannot find are skipped, and the rest
     * get the account's quantity unless in visitor mode. An empty result or a missing id list
     * hides the props section.
     */
    private void loadProps() {
        if (realms != null && realms.getProps() != null) {
            List<PropsItem> list = new ArrayList<>();
            for (String itemId : realms.getProps()) {
                PropsItem propsItem = PropsManage.newInstance().findById(itemId);
                if (propsItem != null) {
                    if (!PreferenceHelper.getInstance().isVisitorMode()) {
                        propsItem.setQty(AccountCenter.NewInstance().getPropsQtyByItemId(itemId));
                    }
                    list.add(propsItem);
                }
            }
            // Replaces the list on realms, which initToolStore and onItemClick both read
            // afterwards.
            realms.setPropsList(list);
            if (realms.getPropsList().size() == 0) {
                propsLayout.setVisibility(View.GONE);
            }
        } else {
            propsLayout.setVisibility(View.GONE);
        }
    }

    private void loadTalents() {
        // Visibility is set before the talent list loads; onGetTalentFinished sets it again when
        // results arrive.
        getViewById(R.id.llTalent).setVisibility(realms.isShowCultivate() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
        // The task runs only while no talents are held and the user is not a visitor, so repeated
        // resume() calls do not refetch.
        if (talents == null || talents.size() == 0) {
            if (!PreferenceHelper.getInstance().isVisitorMode()) {
                // Runs on App.executor and reports back through onGetTalentFinished, because this
                // activity is passed as the listener.
                new GetTalentTask(this, realms.getType()).executeOnExecutor(App.executor);
            }
        }
    }

    /**
     * 显示/隐藏超级玩家
     */
    private void updateSuperPlayerVisibility() {
        superPlayerLayout.setVisibility(realms.isShowSuperPlayer() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetTalentFinished(List<Talent> talents) {
        // Replaces the list wholesale, so the talent screen and later game entries see the fetched
        // talents.
        this.talents = talents;
        getViewById(R.id.llTalent).setVisibility(realms.isShowCultivate() && !PreferenceHelper.getInstance().isVisitorMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until resume() has loaded realms, because each case reads from
        // it.
        if (realms != null) {
            switch (v.getId()) {
                case R.id.llTalent: {
                    Intent intent = new Intent(mContext, SpringboardActivity.class);
                    intent.putExtra("springboardType", 37);
                    intent.putExtra("nickName", getString(R.string.talent_title));
                    intent.putExtra(TalentFragment.GAME_NAME, realms.getGameName());
                    intent.putExtra(TalentFragment.GAME_ID, realms.getType());
                    // The current talents list goes to the talent screen as a Serializable extra.
                    intent.putExtra(TalentFragment.GAME_TALENT, (Serializable) talents);
                    mContext.startActivity(intent);
                }
                break;
                case R.id.rlRanking: {// 排行榜
                    Intent intent = new Intent(this, AllRankingActivity.class);
                    intent.putExtra("ranking.type", realms.getType());
                    mContext.startActivity(intent);
                }
                break;
                case R.id.ibRealmsDetailShare:// 分享
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    DialogOverseaShareFragment df = new DialogOverseaShareFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", realms.getGameName());
                    df.setArguments(bundle);
                    fragmentTransaction.add(df, "DialogOverseaShareFragment");
                    // commitAllowingStateLoss lets the share dialog be added even after the
                    // activity state has been saved, where a plain commit would throw.
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                case R.id.ivRealmsDetailPre:// 上一张
                    // Moves the carousel one item back; the Next case below moves it one item
                    // forward.
                    imageSwitcher.setSelectItem(imageSwitcher.getSelectItem() - 1);
                    break;
                case R.id.ivRealmsDetailNext:// 下一张
                    imageSwitcher.setSelectItem(imageSwitcher.getSelectItem() + 1);
                    break;
                case R.id.llLearnMore: {// 玩法介绍
                    Bundle introBundle = new Bundle();
                    introBundle.putString(GAME_TYPE, realms.getType());
                    introBundle.putString(BG_COLOR, realms.getBgColor());
                    introBundle.putString(TITLE_PIC, realms.getIcon());
                    TemplateUtils.startTemplate(mContext, MiniGameIntroductionFragment.class,
                            mContext.getString(R.string.play_introduction), introBundle);
                    EventLogger.logEvent("ClickMore");
                }
                break;
                case R.id.rlSuperPlayerDetail:// 查看详情
                    startSuperPlayerDetail();
                    EventLogger.logEvent("ClickCheackitnow", realms.getType());
                    break;
                case R.id.rlRealmsPropsDetail:// 道具
                    // 道具总页面
                    startActivity(new Intent(mContext, PropsMallActivity.class)
                            .putExtra("miniGameType", realms.getType()));
                    break;
                case R.id.btnRealmsDetailFindGame:// 开始游戏
                case R.id.vStartMiniGame:
                    EventLogger.logEvent("ClickGetReady", realms.getType());
                    // Games that run in another app never reach the version, visitor or energy
                    // checks. The confirm button opens the store's details page for
                    // realms.getOtherAppPackage(), and the break ends the case.
                    if (realms.isGoToOtherApp()) {
                        CustomDialog.showConfirmDialog(mContext, mContext.getString(R.string.mini_game_go_to_blocky_mods), mContext.getString(R.string.next_time_shell),
                                mContext.getString(R.string.mini_game_go_to_download), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 去bm游戏详情页
                                        EventLogger.logEvent("ClcikDownloadBm", realms.getType());
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + realms.getOtherAppPackage()));
                                        mContext.startActivity(intent);
                                    }
                                });
                        EventLogger.logEvent("DownloadWinTimes", realms.getType());
                        break;
                    }

                    // The version gate comes before the visitor check, so visitors on an outdated
                    // app see the update dialog rather than the login message.
                    if (isOutdatedVersion()) {
                        CustomDialog.showUpdateDialog(mContext);
                        break;
                    }
                    if (PreferenceHelper.getInstance().isVisitorMode()) {
                        CustomDialog.showMessageDialog(mContext, mContext.getString(R.string.loginEnterGame));
                        if (AnalyticsSwitch.isEnabled()) {
                            EventLogger.logEvent("NewMiniGameLogin");
                        }
                    } else {
                        // Mode 4 enters through enterCoupleGame and all other modes through
                        // realmsEnter; a false result from either stops the click here.
                        if (realms.getGameMode() == 4) {
                            if (!new EnterGameUtils(mContext).enterCoupleGame(mContext, realms.getDefaultMcVersion())) {
                                break;
                            }
                        } else {
                            if (!new EnterGameUtils(mContext).realmsEnter(realms.isStartBlockMan() || realms.isStartBlockManOverseas(), realms.getDefaultMcVersion())) {
                                break;
                            }
                        }

                        // 体力不足提示每天最多弹一次
                        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("energyNotEnoughHint", 0L) > 86400000L && AccountCenter.NewInstance().getCultivateInfo() != null && AccountCenter.NewInstance().getCultivateInfo().getEnergy() < minEnergy) {
                            // Shown only when more than 86,400,000 ms, or 24 hours, have passed
                            // since the stored energyNotEnoughHint time and energy is below
                            // minEnergy. For example, a hint stored at time T and a click at T +
                            // 90,000,000 ms qualifies. The return skips enterGame, which the
                            // dialog's join button calls instead.
                            promptEnergyNotEnough();
                            return;
                        }
                        enterGame();
                    }
                    break;
                case R.id.llTeam: {
                    // Follows the same checks as the start button, but without the other-app and
                    // mode-4 branches; the energy dialog gets false so its join button opens the
                    // team fragment instead of entering a game.
                    if (isOutdatedVersion()) {
                        CustomDialog.showUpdateDialog(mContext);
                        break;
                    }
                    if (PreferenceHelper.getInstance().isVisitorMode()) {
                        CustomDialog.showMessageDialog(mContext, mContext.getString(R.string.loginEnterGame));
                        if (AnalyticsSwitch.isEnabled()) {
                            EventLogger.logEvent("NewMiniGameLogin");
                        }
                    } else {
                        if (!new EnterGameUtils(mContext).realmsEnter(realms.isStartBlockMan() || realms.isStartBlockManOverseas(), realms.getDefaultMcVersion())) {
                            break;
                        }

                        // 体力不足提示每天最多弹一次
                        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("energyNotEnoughHint", 0L) > 86400000L && AccountCenter.NewInstance().getCultivateInfo() != null && AccountCenter.NewInstance().getCultivateInfo().getEnergy() < minEnergy) {
                            showEnergyNotEnoughDialog(false);
                            return;
                        }
                        showOrganizeTeam(false, 0);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Compares the number 706 with realms.getAppVersionCode() and reports outdated when it is
     * smaller. A version string longer than three characters first drops its leading character;
     * 706 has three, so it is kept whole. If the game needs 707, then 706 < 707 and the update
     * dialog appears. Parse errors are printed and treated as not outdated.
     */
    private boolean isOutdatedVersion() {
        boolean value = false;
        try {
            String version = String.valueOf(706);
            if (version.length() > 3) {
                version = version.substring(1, version.length());
            }
            int versionInt = Integer.valueOf(version);
            if (versionInt < realms.getAppVersionCode()) {
                value = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void showOrganizeTeam(boolean isInvite, long captainId) {
        // Checks visitor mode again because resume() can reach here from an invite link without
        // going through onClick.
        if (PreferenceHelper.getInstance().isVisitorMode()) {
            CustomDialog.showMessageDialog(mContext, mContext.getString(R.string.loginEnterGame));
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // This activity is passed as the fragment's listener, so a started team game comes
            // back through onTameStartGame with the current selectedOccupation.
            fragmentTransaction.add(OrganizeTeamFragment.NewInstance(
                    realms.getGameName(), realms.getType(), realms.getIsShowJob(),
                    isInvite, captainId, selectedOccupation, this), "OrganizeTeamFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void startSuperPlayerDetail() {
        // Also reached from the action button of each occupation hint dialog.
        Intent intent = new Intent(this, SpringboardActivity.class);
        intent.putExtra("springboardType", 33);
        intent.putExtra("nickName", getString(R.string.super_gamer));
        intent.putExtra("stringParam", realms.getType());
        intent.putExtra("gameName", realms.getGameName());
        intent.putExtra("isActivity", false);
        startActivity(intent);
    }

    /**
     * 进入游戏
     */
    private void enterGame() {
        switch (realms.getGameMode()) {
            case 1:
            case 2:
                // The start button stays disabled while the entry dialog is open; onDone and
                // onDismiss turn it back on.
                getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
                try {
                    // 打开alert悬浮框
                    EnterMiniGameFragment miniGameFragment = new EnterMiniGameFragment(realms, selectedOccupation, null, this);
                    miniGameFragment.setGameType(realms.getType());
                    miniGameFragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Tribe war opens only for a user in a tribe whose id is not 0; otherwise a toast
                // explains that joining a tribe is required.
                if (TribeCenter.shareInstance().getTribe() != null && TribeCenter.shareInstance().getTribe().getId() != 0) {
                    try {
                        // 打开alert悬浮框
                        TribeWarFragment tribeWarFragment = new TribeWarFragment(selectedOccupation, this);
                        tribeWarFragment.show(getSupportFragmentManager(), "tribeWarFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.join_tribe_can_enter);
                }
                break;
            case 4:
                EnterGameUtils.newInstance(mContext).enterSexGame();
                break;
            default:
                break;
        }
        // Logged after every mode, including when no tribe was found or the mode matched no case.
        if (AnalyticsSwitch.isEnabled()) {
            EventLogger.logEvent("NewEnterMinigame");
        }
    }

    private void showHintDialog(int string) {
        // The action button of each occupation hint opens the super player detail screen.
        CustomDialog.showActionDialog(RealmsDetailActivity.this, getString(string), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSuperPlayerDetail();
            }
        });
    }

    /**
     * 提示能源不足
     */
    private void promptEnergyNotEnough() {
        showEnergyNotEnoughDialog(true);
    }

    private void showEnergyNotEnoughDialog(final boolean isEnter) {
        // Assumes getCultivateInfo() is non-null; both callers have checked this before showing
        // the dialog.
        CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        // The displayed price comes from the base energy price and the number of energy purchases
        // so far.
        final float newEnergyPrice = ProfileRefresher.getEnergyPrice(cultivateInfo.getEnergyPrice(), cultivateInfo.getEnergyBuyTimes());
        CustomDialog.showConfirmDialog(this, getString(R.string.energy_not_enough, String.valueOf(newEnergyPrice)), mContext.getString(R.string.joinTheGame), mContext.getString(R.string.buyNow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the time only when the user chooses to join is what limits the hint to
                // once per 24 hours; choosing to buy leaves the time unchanged.
                PreferenceHelper.getInstance().putLong("energyNotEnoughHint", System.currentTimeMillis());
                // In mode 2, isEnter decides between entering a match and opening the team
                // fragment; every other mode goes straight to enterGame.
                switch (realms.getGameMode()) {
                    case 2:
                        if (isEnter) {
                            enterGame();
                        } else {
                            showOrganizeTeam(false, 0);
                        }
                        break;
                    default:
                        enterGame();
                        break;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase dialog with fresh cultivate info from AccountCenter.
                ProfileRefresher.showBuyEnergy(RealmsDetailActivity.this, AccountCenter.NewInstance().getCultivateInfo(), null, null, null);
            }
        });
    }

    private void startGameFromIntent(Intent intent) {
        // 开始游戏
        StartMc.startMcForRealms(intent, mContext);

        EventLogger.logEvent("MatchingSuccess", realms.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for request code 115: the game session is ended first, then the
        // profile and props are refreshed.
        if (requestCode == 115) {
            StartMc.newInstance(mContext).leaveGame();
            if (!PreferenceHelper.getInstance().isVisitorMode()) {
                ProfileRefresher.refresh();
                // A user who is no longer logged in gets result 6000 and the screen closes,
                // without reloading props.
                if (!AccountCenter.isLogin()) {
                    setResult(6000);
                    finish();
                } else {
                    // Reloads owned props, then calls resume() so loadProps can reread the
                    // quantities after the game.
                    new LoadMyProps(new DataCallback() {
                        @Override
                        public void postData(Object object) {
                            List<PropsItem> propsItems = (List<PropsItem>) object;
                            onPropsLoaded(propsItems);
                        }

                        public void onPropsLoaded(List<PropsItem> propsItems) {
                            RealmsDetailActivity.this.resume();
                        }
                    }).executeOnExecutor(App.executor);
                }
            }

            // When the returned data asks for the next game, entry reopens immediately with the
            // same realms and occupation.
            if (data != null) {
                boolean shouldNextGame = data.getBooleanExtra("isNextGame", false);
                if (shouldNextGame) {
                    enterGame();
                }
            }
        }

    }

    @Override
    public void onDone(String gameAddr, String userToken, String gameInfo, long timestamp, String superSwordName, String mapPath, String urlPath) {
        // Builds the launch description from the entry fragment's result plus this screen's user,
        // realms and talents. A non-null superSwordName replaces the nickname as the user name.
        // The start button is re-enabled after launch, and the entry is recorded by game type.
        EnterRealmsResult result = new EnterRealmsResult();
        result.setGameAddr(gameAddr);
        result.setUserName(superSwordName == null ? nickName : superSwordName);
        result.setUserId(userId);
        result.setUserToken(userToken);
        result.setRealms(realms);
        result.setTalents(talents);
        result.setTimestamp(timestamp);
        result.setGameMode(realms.getGameMode());
        result.setChatRoomId(gameInfo);
        result.setMapName(mapPath);
        result.setMapUrl(urlPath);

        StartMc.newInstance(mContext).setEnterRealmsResult(result).startMcPeFroRealms();
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(true);
        GameEntryTracker.recordGameEntry(realms.getType());
    }

    @Override
    public void onDismiss() {
        // Closing the entry dialog without a match re-enables the start button disabled in
        // enterGame or the team and tribe callbacks.
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Set first so that any later resume(), such as the one from the props reload callback,
        // returns without touching views.
        destroyed = true;

        if (imageSwitcher != null) {
            imageSwitcher.removeAllViews();
        }

        if (receiver != null) {
            // Unregisters the receiver added in initView and clears the field, so this code does
            // not unregister it a second time.
            unregisterReceiver(receiver);
            receiver = null;
        }

        toolStoreGrid = null;
        imageSwitcher = null;
        occupationAdapter = null;
        toolStoreAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onTameStartGame(String gAddr, String name, String chatRoomId, String mapName, String mapUrl) {
        // Wraps the team server details in a Dispatch and opens the same entry dialog enterGame
        // uses; its result then arrives through onDone.
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
        Dispatch dispatch = new Dispatch();
        dispatch.gAddr = gAddr;
        dispatch.name = name;
        dispatch.chatRoomId = chatRoomId;
        dispatch.mapName = mapName;
        dispatch.mapUrl = mapUrl;
        try {
            // 打开alert悬浮框
            EnterMiniGameFragment miniGameFragment = new EnterMiniGameFragment(realms, selectedOccupation, dispatch, this);
            miniGameFragment.setGameType(realms.getType());
            miniGameFragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterTribeWar(String gAddr, String name, String chatRoomId, String mapName, String mapUrl) {
        // Tribe war follows the same path as a team start: the server details go into a Dispatch,
        // and the entry dialog reports back through onDone.
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
        Dispatch dispatch = new Dispatch();
        dispatch.gAddr = gAddr;
        dispatch.name = name;
        dispatch.chatRoomId = chatRoomId;
        dispatch.mapName = mapName;
        dispatch.mapUrl = mapUrl;
        try {
            // 打开alert悬浮框
            EnterMiniGameFragment miniGameFragment = new EnterMiniGameFragment(realms, selectedOccupation, dispatch, this);
            miniGameFragment.setGameType(realms.getType());
            miniGameFragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two actions registered in initView: the launch action starts the game, and
     * UPDATE_TALENT patches a talent in place.
     */
    private class RealmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Realms":
                    startGameFromIntent(intent);
                    break;
                case UPDATE_TALENT:
                    // Finds the talent with the same tid and copies bonus, next bonus, increment,
                    // level and price into the existing object. Because the list itself is kept,
                    // later screens and EnterRealmsResult see the new values. The loop stops at
                    // the first match, and a tid with no match changes nothing.
                    Talent talent = (Talent) intent.getSerializableExtra(TalentFragment.GAME_TALENT);
                    for (int i = 0; i < talents.size(); i++) {
                        Talent talentObj = talents.get(i);
                        if (talent.getTid().equals(talentObj.getTid())) {
                            talentObj.setBonus(talent.getBonus());
                            talentObj.setNextbonus(talent.getNextbonus());
                            talentObj.setIncbonus(talent.getIncbonus());
                            talentObj.setLevel(talent.getLevel());
                            talentObj.setPrice(talent.getPrice());
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
