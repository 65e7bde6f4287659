/*
 * Shows the signed-in player's own profile page: avatar, level, nickname, tribe, partner, follow
 * and fan counts, honor wall, gift pager and play-time statistics. Local account data from
 * AccountCenter and TribeCenter is bound on every resume. A UserInfoTask started in
 * onActivityCreated fetches fuller server data, stores it in userInfo, and refreshes the
 * statistics, honors and gifts. Taps on the VIP icon, counters, honor wall and tribe row open
 * other pages. The gift ViewPager has a row of dot indicators that is rebuilt whenever the gift
 * list changes.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.UserInfoTask;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.NumberUtils;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also acts as a DataCallback, so any producer handed this fragment can push a gift list straight
 * into the pager through postData.
 */
public class MeInfoFragment extends Fragment implements View.OnClickListener, DataCallback {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1Value;
    private String param2Value;
    private RoundImageView iconImage;
    private RoundImageView iconBgImage;
    private View rootView;
    private TextView userIdText;
    private TextView growthValueText;
    private TextView tribeNameText;
    private TextView detailText;
    private TextView moreThanText;
    private TextView charmText;
    private TextView gameTimeAvgText;
    private TextView nameText;
    private TextView fansText;
    private TextView focusText;
    private TextView noHonorText;
    private TextView momentText;
    private Button growthButton;
    private ViewPager giftPager;
    private ImageView sexIcon;
    private ImageView vipUpIcon;
    private GiftPagerAdapter giftAdapter;
    private LinearLayout pointsLayout;
    private List<PropsItem> giftList;
    private ImageView vipIcon;
    private ImageView honorIcon;
    private LinearLayout momentLayout;
    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private ImageView partnerSexIcon;
    private TextView noPartnerText;
    private TextView partnerNameText;
    private LinearLayout hasPartnerLayout;
    private ImageView tribeLevelIcon;
    private GridView honorWallGrid;
    private HonorAdapter honorAdapter;
    private List<Honor> honorList;
    /**
     * Host activity, captured in onCreate and used for resources, inflating dot views and starting
     * pages.
     */
    private Context context;
    private LinearLayout partnerLayout;
    /**
     * Latest server profile from UserInfoTask; stays null until the task posts a non-null result,
     * and the stats and tribe click depend on it.
     */
    private UserInfo userInfo;
    /**
     * Background views for the VIP badge and the honor badge, handed to AvatarUtils together with
     * their icons.
     */
    private View vipBgView, honorBgView;
    private LinearLayout tribeInfoLayout2;
    private ImageView managerIcon;
    /**
     * Host activity cast in onAttach; cleared in onDetach so dispatchInteraction does nothing
     * while detached.
     */
    private FragmentInteractionListener fragmentListener;

    @Override
    public void postData(Object result) {
        // The result is cast unchecked, so whoever calls back through this fragment must deliver a
        // List of PropsItem.
        showGifts((List<PropsItem>) result);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeInfoFragment.
     */
    public static MeInfoFragment newInstance(String param1, String param2) {
        // Storing the strings in the arguments Bundle rather than in fields lets them survive when
        // the system recreates the fragment.
        MeInfoFragment fragment = new MeInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MeInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is already non-null here because onAttach has run, so context can be used
        // by every later lifecycle step.
        context = getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_me_info, container, false);
        iconImage = (RoundImageView) rootView.findViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) rootView.findViewById(R.id.ivIconBg);
        userIdText = (TextView) rootView.findViewById(R.id.tvUserId);
        growthValueText = (TextView) rootView.findViewById(R.id.tvGrowthValue);
        detailText = (TextView) rootView.findViewById(R.id.tvDetail);
        tribeNameText = (TextView) rootView.findViewById(R.id.tvTribeName);
        growthButton = (Button) rootView.findViewById(R.id.btnWhatGrowth);
        nameText = (TextView) rootView.findViewById(R.id.tvName);
        charmText = (TextView) rootView.findViewById(R.id.tvCharm);

        vipIcon = (ImageView) rootView.findViewById(R.id.ivVip);
        vipUpIcon = (ImageView) rootView.findViewById(R.id.icVipUp);
        honorIcon = (ImageView) rootView.findViewById(R.id.ivHonor);
        tribeLevelIcon = (ImageView) rootView.findViewById(R.id.ivTribeLevel);
        managerIcon = (ImageView) rootView.findViewById(R.id.ivManager);
        gameTimeAvgText = (TextView) rootView.findViewById(R.id.tvGameTimeAvg);
        focusText = (TextView) rootView.findViewById(R.id.tvFocus);
        fansText = (TextView) rootView.findViewById(R.id.tvFans);
        momentText = (TextView) rootView.findViewById(R.id.tvMoment);
        gameTimeAvgText = (TextView) rootView.findViewById(R.id.tvGameTimeAvg);
        moreThanText = (TextView) rootView.findViewById(R.id.tvMoreThan);
        honorWallGrid = (GridView) rootView.findViewById(R.id.gvHonorWall);

        partnerSexIcon = (ImageView) rootView.findViewById(R.id.ivPartnerSex);
        noPartnerText = (TextView) rootView.findViewById(R.id.tvNoPartner);
        partnerNameText = (TextView) rootView.findViewById(R.id.tvPartnerName);
        hasPartnerLayout = (LinearLayout) rootView.findViewById(R.id.llHasPartner);
        partnerLayout = (LinearLayout) rootView.findViewById(R.id.llPartner);
        vipBgView = rootView.findViewById(R.id.vVipBg);
        honorBgView = rootView.findViewById(R.id.vHonorBg);
        tribeInfoLayout2 = (LinearLayout) rootView.findViewById(R.id.llGotoTribeInfo);
        focusLayout = (LinearLayout) rootView.findViewById(R.id.llFocus);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.llFans);
        momentLayout = (LinearLayout) rootView.findViewById(R.id.llMoment);
        noHonorText = (TextView) rootView.findViewById(R.id.tvNotGetHonor);
        // The honor wall row is the only click target wired here; the other rows get their
        // listeners in bindUserData, depending on login state.
        rootView.findViewById(R.id.llHonorWall).setOnClickListener(this);

        //礼物
        giftPager = (ViewPager) rootView.findViewById(R.id.vpGift);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.llPoints);
        sexIcon = (ImageView) rootView.findViewById(R.id.ivSex);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This listener is set after the view exists and does not depend on login, so it is
        // attached once, not on each resume.
        growthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "MeInfoFragment", "whatGrowthValue");
                PageNavigator.openPage(context, 7, context.getString(R.string.growthValueIntroduce),0);
            }
        });
        // Both lists are created here and then reused; the honor adapter and gift adapter hold
        // these same instances, so later code must clear and refill them in place rather than
        // replace them.
        giftList = new ArrayList<>();
        honorList = new ArrayList<>();

        // Cached account honors are used first so the wall can show something before the server
        // reply arrives.
        List<Honor> honors = AccountCenter.NewInstance().getHonor();
        if (honors.size() > 0) {
            HonorManage.newInstance().refreshHonor(honors);
            honorList.clear();
            honorList.addAll(honors);
        }

        // Called whether or not the account had honors, and before the visibility check, so the
        // empty label appears only if the list is still empty after this call.
        HonorManage.newInstance().initDefaultHonor(honorList);

        if (honorList.size() > 0) {
            noHonorText.setVisibility(View.GONE);
            honorWallGrid.setVisibility(View.VISIBLE);
        } else {
            noHonorText.setVisibility(View.VISIBLE);
            honorWallGrid.setVisibility(View.GONE);
        }

        honorAdapter = new HonorAdapter(context, honorList, R.layout.list_honor_item);
        honorWallGrid.setAdapter(honorAdapter);

        // The task is keyed by the signed-in user's id; the callback ignores a null result, so a
        // failed load leaves the statistics at their zero placeholders.
        UserInfoTask task = new UserInfoTask(context, AccountCenter.NewInstance().getUserId(), new DataCallback() {
            @Override
            public void postData(Object result) {
                onUserInfoLoaded((UserInfo) result);
            }

            public void onUserInfoLoaded(UserInfo result) {
                if (null != result) {
                    userInfo = result;

                    // 绑定数据
                    bindUserStats();
                }
            }
        });
        // Runs on the app's shared executor instead of the default AsyncTask executor, so it can
        // run alongside other tasks queued there.
        task.executeOnExecutor(App.executor, new Void[0]);
    }

    /**
     * Rebinds all account-derived views from AccountCenter and TribeCenter. It is called from
     * onResume, so profile edits made on other pages show up when the user comes back.
     */
    private void bindUserData() {
        if (AccountCenter.isLogin()) {
            AccountCenter account = AccountCenter.getObject();

            // The avatar frame depends on the account level as well as the picture URL.
            AvatarUtils.loadAvatar(context, account.getLv(), account.getPicUrl(), iconImage, iconBgImage);
            AvatarUtils.showHonor(context, account.isSpecial(), account.getCupId(), honorIcon, honorBgView);
            userIdText.setText(String.format(context.getString(R.string.userId), account.getUserId()));
            growthValueText.setText(String.format(context.getString(R.string.me_fragment_lv), account.getLv()));
            nameText.setText(String.valueOf(account.getNickName()));
            detailText.setText(String.format(context.getString(R.string.meIntroduce), account.getDetails() != null ? account.getDetails() : ""));
            fansText.setText(String.valueOf(account.getFansCount()));
            focusText.setText(String.valueOf(account.getFollowCount()));
            momentText.setText(String.valueOf(account.getFriendCount()));
            TribeCenter tribeCenter = TribeCenter.shareInstance();
            // A missing tribe object and a tribe id of 0 both count as having no tribe, and the
            // row click is removed in that case.
            if (tribeCenter.getTribe() == null || tribeCenter.getTribe().getId() == 0) {
                tribeNameText.setText(context.getString(R.string.no_tribe));
                tribeInfoLayout2.setOnClickListener(null);
            } else {
                tribeNameText.setText(tribeCenter.getTribe().getName());
                // Even with a tribe, the row stays unclickable when the tribe-entry preference is
                // set.
                tribeInfoLayout2.setOnClickListener(PreferenceHelper.getInstance().isTribeEntryDisabled() ? null : this);
                AvatarLoader.showTribeLevel(tribeLevelIcon, tribeCenter.getTribe().getLv());
            }

            // A non-null partner switches the layout to the name-and-sex view; otherwise only the
            // no-partner label shows.
            if (account.getPartner() != null) {
                hasPartnerLayout.setVisibility(View.VISIBLE);
                noPartnerText.setVisibility(View.GONE);
                SexType.setSexIcon(account.getPartner().getSex(), partnerSexIcon, context);
                partnerNameText.setText(account.getPartner().getNickName());
            } else {
                hasPartnerLayout.setVisibility(View.GONE);
                noPartnerText.setVisibility(View.VISIBLE);
            }

            focusLayout.setOnClickListener(this);
            fansLayout.setOnClickListener(this);
            momentLayout.setOnClickListener(this);
            // The partner row is hidden in both the signed-in and signed-out branches.
            partnerLayout.setVisibility(View.GONE);
            AvatarUtils.showVip(context, nameText, vipIcon, vipBgView, AccountCenter.NewInstance().getVip(),1);
            SexType.setSexIcon(account.getSex(), sexIcon, context);
            vipIcon.setOnClickListener(this);
            // Reapplies any server data already held in userInfo, so a resume after the first load
            // keeps the statistics instead of dropping them.
            bindUserStats();
            // The VIP-upgrade icon is shown only for a VIP level above zero; the signed-out branch
            // hides it.
            if (AccountCenter.NewInstance().getVip() > 0) {
                vipUpIcon.setVisibility(View.VISIBLE);
            }
            ((TextView) rootView.findViewById(R.id.tvNews)).setText(context.getString(R.string.friend));
        } else {
            // When signed out, the counters are made unclickable and every avatar, honor, sex and
            // VIP view is reset to defaults with level 1 or VIP 0.
            focusLayout.setOnClickListener(null);
            fansLayout.setOnClickListener(null);
            momentLayout.setOnClickListener(null);
            partnerLayout.setVisibility(View.GONE);
            AvatarUtils.showDefaultAvatar(context, 1, iconImage);
            AvatarUtils.showDefaultHonor(honorIcon, honorBgView);
            SexType.setSexIcon(1, partnerSexIcon, context);
            AvatarUtils.showAvatarFrame(context, 1, 0, iconBgImage);
            AvatarUtils.showVip(context, nameText, vipIcon, vipBgView, 0, 1);
            SexType.setSexIcon(1, sexIcon, context);
            vipUpIcon.setVisibility(View.GONE);
            tribeInfoLayout2.setOnClickListener(null);
        }
    }

    /**
     * 获取等级值
     */
    private int getLevelFromGrowth(float growthValue) {
        // Maps growth points to a level in piecewise-linear bands that meet at their edges: 10
        // gives 5, 500 gives 15, 1500 gives 30, 5000 gives 50, 15000 gives 75 and 50000 gives 105,
        // and anything above 50000 stays at 105. Example: 10000 falls in the 5000 to 15000 band,
        // giving 50 + (int)(5000 / 10000 * 25) = 50 + (int)12.5 = 62.
        if (growthValue > 50000) {
            return 70 + 35;
        } else if (growthValue > 15000 && growthValue <= 50000) {
            return 75 + (int) ((growthValue - 15000) / 35000 * 30);
        } else if (growthValue > 5000 && growthValue <= 15000) {
            return 50 + (int) ((growthValue - 5000) / 10000 * 25);
        } else if (growthValue > 1500 && growthValue <= 5000) {
            return 30 + (int) ((growthValue - 1500) / 3500 * 20);
        } else if (growthValue > 500 && growthValue <= 1500) {
            return 15 + (int) ((growthValue - 500) / 1000 * 15);
        } else if (growthValue > 10 && growthValue <= 500) {
            return 5 + (int) ((growthValue - 10) / 490 * 10);
        }
        // At or below 10 the level is half the growth value, truncated, so 7 gives 3 and 0 gives
        // 0; negative input gives a negative level.
        return (int) (growthValue / 10 * 5);
    }

    /**
     * Forwards a Uri to the host activity only while attached.
     */
    public void dispatchInteraction(Uri uri) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a clearer message if the host activity does not implement
            // FragmentInteractionListener.
            fragmentListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置总体页面
        bindUserData();

        // Page timing is started in onResume and ended in onPause, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("MeInfoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeInfoFragment");
    }

    @Override
    public void onClick(View v) {
        // Read on each click so the list pages always open for the current account.
        long myId = AccountCenter.NewInstance().getUserId();
        switch (v.getId()) {
            case R.id.ivVip: {
                startActivity(new Intent(context, VipActivity.class));
                EventLogger.logEvent("MeInfoIntoVip");
                break;
            }
            case R.id.llFocus:
                // The first argument picks the list type, 0 for following and 1 for fans; the same
                // id is passed as both viewer and owner because this is the user's own page.
                PageNavigator.openUserList(context, 0, getString(R.string.me), true, myId, myId);
                MobclickAgent.onEvent(context, "MeFragment", "focusClick");
                break;
            case R.id.llFans:
                PageNavigator.openUserList(context, 1, getString(R.string.me), true, myId, myId);
                MobclickAgent.onEvent(context, "MeFragment", "fansClick");
                break;
            case R.id.llMoment:
                PageNavigator.openFriendList(context, 2, getString(R.string.me), true, myId);
                MobclickAgent.onEvent(context, "MeFragment", "friendClick");
                break;
            case R.id.llHonorWall: {
                final Bundle bundle = new Bundle();
                // The honor wall page takes the user whose honors it shows from this Bundle key.
                bundle.putLong("honorWallFragment.otherId", AccountCenter.NewInstance().getUserId());
                TemplateUtils.startTemplate(context, HonorWallFragment.class, context.getString(R.string.who_honor_wall, AccountCenter.NewInstance().getNickName()), bundle);
                break;
            }
            case R.id.llPartner: {
                TemplateUtils.startTemplate(context, PartnerDetailFragment.class, context.getString(R.string.partner_detail), R.drawable
                        .new_ic_question_selector);
                break;
            }
            case R.id.llGotoTribeInfo:
                // Does nothing until the server profile has loaded, because the tribe id comes
                // from userInfo and not from TribeCenter.
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    // The value 1 under this key goes to the tribe page along with the clan id
                    // from the server profile.
                    bundle.putInt("me.or.others.info", 1);
                    bundle.putLong("tribe.id", userInfo.getClanId());
                    TemplateUtils.startTemplate(context, TribeInfoFragment.class, context
                            .getString(R.string.tribe), bundle);
                }
                break;
            case R.id.ivAddGold:
                Intent intent = new Intent(context, DiamondActivity.class);
                // JUMP_PAGE set to 1 asks DiamondActivity to open on a particular page.
                intent.putExtra(DiamondActivity.JUMP_PAGE, 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 绑定其他数据
     */
    private void bindUserStats() {
        if (userInfo != null) {
            // Divides by 1000 and then by 60.0, so a value of 150000 becomes 2.5. If
            // getGameTimeAvg returns an integer type, the first division drops the leftover
            // milliseconds.
            Double gameTimeAvgDouble = userInfo.getGameTimeAvg() / 1000L / 60.0;

            // The pattern keeps at least one integer digit and always two decimals, so 2.5 prints
            // as 2.50 and 0.5 as 0.50.
            DecimalFormat df=new DecimalFormat("#0.00" );

            gameTimeAvgText.setText(String.format(context.getString(R.string.minutes) ,
                    df.format(gameTimeAvgDouble.floatValue())));
            moreThanText.setText(String.format(context.getString(R.string.moreThan), df
                    .format(NumberUtils.getMoreThanPercent(gameTimeAvgDouble))));
            charmText.setText(String.format(context.getString(R.string.charm_value), userInfo.getCharm()));
            List<PropsItem> pl = new ArrayList<>();
            List<Gift> giftlist = userInfo.getGifts();
            if (giftlist != null) {
                for (Gift gift : giftlist) {
                    // Each server gift is matched to the local props catalogue by id; gifts with
                    // no catalogue entry are dropped, and matched items take the server quantity.
                    PropsItem item = PropsManage.newInstance().findById(gift.getGiftId());
                    if (item != null) {
                        item.setQty(gift.getQty());
                        pl.add(item);
                    }
                }
            }
            // 荣誉墙
            if (userInfo.getHonor().size() > 0) {
                HonorManage.newInstance().refreshHonor(userInfo.getHonor());
                honorList.clear();
                honorList.addAll(userInfo.getHonor());
                // The default-honor pass runs again after the replace, so the refilled list is
                // treated the same way as the first one.
                HonorManage.newInstance().initDefaultHonor(honorList);
                honorAdapter.notifyDataSetChanged();
            }

            if (honorList.size() > 0) {
                noHonorText.setVisibility(View.GONE);
                honorWallGrid.setVisibility(View.VISIBLE);
            } else {
                noHonorText.setVisibility(View.VISIBLE);
                honorWallGrid.setVisibility(View.GONE);
            }
            // Gifts are shown after honors are settled; showGifts itself checks that the fragment
            // is still added.
            showGifts(pl);
            // The manager badge shows only when isManager equals 1.
            managerIcon.setVisibility(userInfo.getIsManager() == 1 ? View.VISIBLE:View.GONE);
        } else {
            gameTimeAvgText.setText(String.format(context.getString(R.string.minutes), 0));
            moreThanText.setText(String.format(context.getString(R.string.moreThan), 0));
        }
    }

    /**
     * Sorts giftList in place by quantity, largest first. For example, quantities 3, 7 and 5 end
     * up in the order 7, 5, 3; equal quantities keep their relative order because Collections.sort
     * is stable.
     */
    private void sortGifts() {
        /**
         * List里面的元素排序
         */
        Collections.sort(giftList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                PropsItem p1 = (PropsItem) o1;
                PropsItem p2 = (PropsItem) o2;
                return compareByQty(p1, p2);
            }

            // descending by quantity
            public int compareByQty(PropsItem p1, PropsItem p2) {
                return p2.getQty() - p1.getQty();
            }
        });
    }

    /**
     * Does nothing if the fragment is not added, since the task can post after the user has left.
     * Relies on giftList having been created in onActivityCreated.
     */
    public void showGifts(List<PropsItem> giftList) {
        if (isAdded()) {
            // Copies the items into the field list instead of keeping the caller's list, so
            // sorting never reorders the argument.
            this.giftList.clear();
            this.giftList.addAll(giftList);
            sortGifts();
            // A new adapter is built on each call instead of notifying the old one, so the pager
            // starts again from the refreshed, sorted list.
            giftAdapter = new GiftPagerAdapter(context, this.giftList, true, false);
            giftPager.setAdapter(giftAdapter);
            pointsLayout.removeAllViews();
            // One dot per adapter page, 15 by 15 pixels with 8 pixels on each side; the old dots
            // are removed first so the count always matches the new adapter.
            for (int i = 0; i < giftAdapter.getCount(); i++) {
                View point = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                point.setLayoutParams(params);
                params.leftMargin = 8;
                params.rightMargin = 8;
                point.setLayoutParams(params);
                pointsLayout.addView(point);
            }
            // Highlights the dot for the pager's current item right away, before any swipe.
            updatePointIndicator();
            // A page selection recolors every dot rather than just the previous and new ones.
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updatePointIndicator();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Gives the dot at the pager's current index the selected drawable and every other dot the
     * normal one. It depends on there being one dot per page, in page order.
     */
    public void updatePointIndicator() {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            if (i == giftPager.getCurrentItem())
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            else
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
        }
    }

}
