/*
 * Shows one game's membership status for the signed-in account, a set of tabbed promotional pages,
 * and a way into a purchase dialog. createView binds the fixed header views. initData then
 * registers a receiver for purchase-result broadcasts, fills the header from AccountCenter, loads
 * pages from a six-hour preference cache or a background task, and requests the per-game
 * membership map from the server. postData rebuilds the page container, and the radio group then
 * shows one page child by index. Purchases run from openShop to GamerShopFragment, which answers
 * through onDataChange by asking for a UI refresh or by starting payment through PlatformSdk.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.loader.LoadSuperPlayerPageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Description:超玩页面
 */
public class SuperPlayerFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        DataCallback<List<SuperPlayerPage>>, DataChangeListener<String> {
    private Button gotoButton, gotoBottomButton;
    private RoundImageView avatarImage;
    private TextView nameText, expireText, discountText;
    private StrokeTextView gameNameText;
    private RelativeLayout container;
    private ImageView superPlayerImage, crownImage, part5Image, part4Image, part3Image, part2Image, part1Image;
    private RadioGroup radioGroup;
    /**
     * Holds the most recently inflated page, and the part1–part4 fields point into that same page,
     * so after postData they refer to the last page added.
     */
    private View pageView;
    private StrokeTextView part5Text, part4Text, part3Text, part2Text, part1Text;
    private LinearLayout bgLayout;
    private String gameType;
    private String gameName;
    /**
     * When true, postData opens the shop after each non-null page list it receives.
     */
    private boolean showShopOnLoad = false;
    private SuperPlayerReceiver receiver;
    /**
     * Starts at 0 and becomes 1 or 2 only in refreshPlayerState; openShop passes it to the shop as
     * the current tier.
     */
    private int playerType;


    public SuperPlayerFragment() {
    }

    public SuperPlayerFragment(String gameType, String gameName, boolean showShopOnLoad) {
        this.gameType = gameType;
        this.gameName = gameName;
        this.showShopOnLoad = showShopOnLoad;
    }

    /**
     * The Bundle attached here is empty; the three values are kept only in fields set by the
     * constructor.
     */
    public static SuperPlayerFragment newInstance(String gameType, String gameName, boolean showShopOnLoad) {
        SuperPlayerFragment fragment = new SuperPlayerFragment(gameType, gameName, showShopOnLoad);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_super_player);
        // Runs before initData, which reads the nickname, picture URL and per-game record from
        // AccountCenter.
        AccountCenter.loadUserInfo(mContext);

        gotoButton = (Button) getViewById(R.id.btnGoto);
        gotoBottomButton = (Button) getViewById(R.id.btnGotoBottom);
        avatarImage = (RoundImageView) getViewById(R.id.ivIcon);
        nameText = (TextView) getViewById(R.id.tvName);
        expireText = (TextView) getViewById(R.id.tvGamerExpire);
        gameNameText= (StrokeTextView) getViewById(R.id.tvGameName);
        container = (RelativeLayout) getViewById(R.id.rlContainer);
        superPlayerImage = (ImageView) getViewById(R.id.ivSuperPlayer);
        crownImage = (ImageView) getViewById(R.id.ivCrown);
        radioGroup = (RadioGroup) getViewById(R.id.rgSuperPlayer);
        part5Text = (StrokeTextView) getViewById(R.id.tvSuperPlayerPart5);
        part5Image = (ImageView) getViewById(R.id.ivSuperPlayerPart5);
        bgLayout = (LinearLayout) getViewById(R.id.llBg);
        discountText = (TextView) getViewById(R.id.tvDiscount);

        // A tab change swaps the visible page and the header art; both buttons lead to the same
        // shop.
        radioGroup.setOnCheckedChangeListener(this);
        gotoButton.setOnClickListener(this);
        gotoBottomButton.setOnClickListener(this);
    }

    /**
     * Each page is inflated with no parent, so the RelativeLayout assigns its layout params when
     * it is added. All pages stack in the container, and visibility alone decides which one shows.
     * The part5 views belong to the fragment's own layout rather than to the page, so every call
     * overwrites them and the last page added decides their content.
     */
    private void addPage(SuperPlayerPage page) {
        pageView = LayoutInflater.from(mContext).inflate(R.layout.content_super_player_page, null);
        part1Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart1);
        part2Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart2);
        part3Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart3);
        part4Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart4);
        part1Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart1);
        part2Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart2);
        part3Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart3);
        part4Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart4);

        part1Text.setText(page.getFirstText());
        part2Text.setText(page.getSecondText());
        part3Text.setText(page.getThirdText());
        part4Text.setText(page.getForthText());
        part5Text.setText(page.getForthText());

        ImageLoader.getInstance().displayImage(page.getFirstPic(), part1Image);
        ImageLoader.getInstance().displayImage(page.getSecondPic(), part2Image);
        ImageLoader.getInstance().displayImage(page.getThirdPic(), part3Image);
        ImageLoader.getInstance().displayImage(page.getForthPic(), part4Image);
        ImageLoader.getInstance().displayImage(page.getForthPic(), part5Image);

        container.addView(pageView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        receiver = new SuperPlayerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cd.minecraft.mclauncher.super.player.success");
        // Registered on mContext here and unregistered in onDestroy, which nulls the field so it
        // is released only once.
        mContext.registerReceiver(receiver, intentFilter);

        AccountCenter accountCenter = AccountCenter.NewInstance();
        // With an empty URL the avatar keeps the drawable the layout gives it.
        if (!TextUtils.isEmpty(accountCenter.getPicUrl())) {
            ImageLoader.getInstance().displayImage(accountCenter.getPicUrl(), avatarImage);
        }
        nameText.setText(accountCenter.getNickName());
        gameNameText.setText(gameName);
        // Draws the locally held record first; fetchSuperPlayers later redraws from server data if
        // that call succeeds.
        refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));

        loadPages();

        fetchSuperPlayers();
    }

    /**
     * 加载超玩页面数据
     */
    private void loadPages() {
        List<SuperPlayerPage> pageList = PreferenceHelper.getInstance().getCachedPages(gameType);
        // cached pages are used for up to six hours
        if (pageList != null && Math.abs(System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("loadSuperPlayerPage", 0L)) <= 21600000L) {
            postData(pageList);
        } else {
            // The task receives this fragment as its DataCallback, so its result also arrives in
            // postData.
            new LoadSuperPlayerPageTask(gameType, this).executeOnExecutor(App.executor);
        }
    }

    /**
     * 根据用户的记录，刷新超玩状态
     */
    private void refreshPlayerState(SuperPlayer player) {
        // A null record leaves the view unchanged. Tier 0 sets only the expiry text, so the
        // buttons keep their label and playerType keeps its value. Tiers 1 and 2 switch both
        // buttons to the renew label and format the expiry with gameName and getExpired. Any other
        // value changes nothing.
        if (player != null) {
            nameText.setText(AccountCenter.NewInstance().getNickName());
            switch (player.getSuperPlayer()) {
                case 0:
                    expireText.setText(mContext.getString(R.string.super_player_expire));
                    break;
                case 1:
                    gotoButton.setText(mContext.getString(R.string.vipRenew));
                    gotoBottomButton.setText(mContext.getString(R.string.vipRenew));
                    expireText.setText(mContext.getString(R.string.super_player_due_date, gameName, player.getExpired()));
                    playerType = 1;
                    break;
                case 2:
                    gotoButton.setText(mContext.getString(R.string.vipRenew));
                    gotoBottomButton.setText(mContext.getString(R.string.vipRenew));
                    expireText.setText(mContext.getString(R.string.super_player_up_due_date, gameName, player.getExpired()));
                    playerType = 2;
                    break;
            }
        }
    }

    private void fetchSuperPlayers() {
        WebApi.getSuperPlayerMap(mContext, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                // The callback hands back an untyped Object, so it is cast to the expected
                // response shape. Only code 1 with non-null data is applied.
                HttpResponse<Map<String, SuperPlayer>> resp = (HttpResponse<Map<String, SuperPlayer>>) data;
                if (resp.getCode() == 1 && resp.getData() != null) {
                    // Stores the records for every game, then redraws only the current game's
                    // record.
                    AccountCenter.NewInstance().putSuperPlayerAll(resp.getData());
                    refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
                }
            }

            @Override
            public void onError(String error) {
                // On failure it only logs, so the locally held state stays on screen.
                Log.e(TAG, " onError " + error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoto:
            case R.id.btnGotoBottom:
                openShop();
                EventLogger.logEvent("ClickBecomeSuperPlayer", gameType);
                break;
        }
    }

    /**
     * Builds a new shop dialog for each call and registers this fragment to receive its result.
     * Any exception from creating or showing it is printed, and nothing else happens.
     */
    private void openShop() {
        try {
            GamerShopFragment fragment = GamerShopFragment.newInstance(gameType, playerType);
            fragment.setOnDataChangeListener(this);
            if (!fragment.isAdded()) fragment.show(getChildFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code handed to startPayFragment.
     */
    private static final int PAY_REQUEST_CODE = 10000;

    @Override
    public void onDestroy() {
        // Clears the listener held by PlatformSdk before the receiver is released.
        PlatformSdk.getInstance().setFragmentListener((FragmentInteractionListener2) null);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDataChange(String data, String paidLabel, String price) {
        // Data containing "updateUi" means the shop finished without needing payment here, so only
        // a message and a redraw follow. Any other data is passed with paidLabel and price to
        // startPayFragment. A failure there, including mContext not being an Activity, is reported
        // through showBillingError.
        if (data.contains("updateUi")) {
            String message = mContext.getString(R.string.buy_super_player_up_successful, gameName);
            showMessageDialog(message);
            refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
        } else {
            String userId = AccountCenter.NewInstance().getUserId() + "";
            try {
                PlatformSdk.getInstance().startPayFragment((Activity) mContext, data, PAY_REQUEST_CODE, userId, paidLabel, price);
            } catch (Exception e) {
                e.printStackTrace();
                final String message = getString(R.string.googlePlayService);
                showBillingError(message);
            }
        }
    }

    /**
     * Replaces messages that contain known marker substrings with friendlier strings. The checks
     * run in order, so when both markers are present the second replacement wins.
     */
    void showBillingError(String message) {
        if (message.contains("-1005")) {
            message = getString(R.string.cancelBuyVip);
        }
        if (message.contains("Error checking for billing v3 support.")) {
            message = getString(R.string.googlePlayNoLogin);
        }
        showMessageDialog(message);
    }

    /**
     * Single-button dialog whose btnSure dismisses it; each call creates a new dialog.
     */
    private void showMessageDialog(String message) {
        final CustomDialog dialog = new CustomDialog(mContext,R.layout.dialog_app_text_yes);
        View dialogView=dialog.getContentView();
        final TextView tv = (TextView) dialogView.findViewById(R.id.tvMsg);
        tv.setText(message);
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void postData(List<SuperPlayerPage> o) {
        // A null list is ignored entirely, and the shop is not auto-opened. Old pages are removed
        // first so that a cached post followed by a reload never stacks duplicates.
        if (o != null) {
            container.removeAllViews();
            for (SuperPlayerPage page : o) {
                addPage(page);
            }
            // Shows only child 0, the index the rbSuperPlayer branch selects. Example: with two
            // pages, child 0 is VISIBLE and child 1 is GONE.
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
            if (showShopOnLoad) {
                openShop();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tabs to child indexes: rbSuperPlayer gives 0 and rbSuperPlayerUp gives 1. An
        // unknown id keeps index 0 and writes back the same params. If the container has fewer
        // pages than index + 1, every child is hidden; for example, one page with the Up tab
        // leaves child 0 GONE.
        int selectIndex = 0;
        ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
        switch (checkedId) {
            case R.id.rbSuperPlayer:
                superPlayerImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.super_player_title));
                // Before any page is added the part4 fields are still null, so they are touched
                // only once pageView exists.
                if (pageView != null) {
                    part4Image.setVisibility(View.VISIBLE);
                    part4Text.setVisibility(View.VISIBLE);
                }
                part5Image.setVisibility(View.GONE);
                part5Text.setVisibility(View.GONE);
                // The background height is given in dp and converted to pixels: 1270 dp on this
                // tab and 1365 dp on the other.
                params.height = ToastUtils2.dpToPx(mContext, 1270.0F);
                selectIndex = 0;
                crownImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_super_player_crown));
                discountText.setText(mContext.getString(R.string.super_player_discount));
                break;
            case R.id.rbSuperPlayerUp:
                superPlayerImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.super_player_up_title));
                if (pageView != null) {
                    part4Image.setVisibility(View.GONE);
                    part4Text.setVisibility(View.GONE);
                }
                part5Image.setVisibility(View.VISIBLE);
                part5Text.setVisibility(View.VISIBLE);
                selectIndex = 1;
                params.height = ToastUtils2.dpToPx(mContext, 1365.0F);
                crownImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_super_player_fist));
                discountText.setText(mContext.getString(R.string.super_player_recommend));
                break;
        }
        bgLayout.setLayoutParams(params);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i == selectIndex ? View.VISIBLE : View.GONE);
        }
    }

    private class SuperPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra text is matched by substring in a fixed order, and only the first matching
            // branch runs.
            if ("com.cd.minecraft.mclauncher.super.player.success".equals(action)) {
                String text = intent.getStringExtra("buy.super.player.success.text");
                if (text.contains("Consumption successful.")) {
                    AccountCenter.NewInstance().getSuperPlayerByGameType(gameType);
                    // Marks the account as VIP, saves the account data through
                    // AccountCenter.saveUserInfo, and clears the VIP cache held in preferences.
                    AccountCenter.NewInstance().setVip(true);
                    AccountCenter.saveUserInfo(mContext);
                    PreferenceHelper.getInstance().clearVipCache();

                } else if (text.contains("superplayer")) {
                    // With no local record for this game, it shows a generic success message and
                    // fetches from the server; refreshPlayerState then runs when that response
                    // arrives.
                    if (AccountCenter.NewInstance().getSuperPlayerByGameType(gameType) == null) {
                        showMessageDialog(mContext.getString(R.string.buy_energy_success));
                        fetchSuperPlayers();
                    } else {
                        // Tier 1 picks the purchase message; any other tier picks the upgrade
                        // message.
                        String msg = mContext.getString(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType).getSuperPlayer() == 1 ? R.string.buy_super_player_successful : R.string.buy_super_player_up_successful, gameName);
                        showMessageDialog(msg);
                        refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
                    }

                } else if (text.contains("sp_upgrade")) {
                    String msg = mContext.getString(R.string.buy_super_player_up_successful, gameName);
                    showMessageDialog(msg);
                    refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
                }
            }
        }
    }
}
