/*
 * A settings screen that shows one of three sections (account, game or platform), chosen by the
 * integer argument "show.type", and sends taps on its rows to other screens or SDK calls.
 * createView binds the views and click listeners. initData and onResume use those views, so they
 * depend on createView having run first. Each resume recomputes which section is visible and
 * refreshes the account rows from AccountCenter, so changes made on screens opened from here
 * appear on return. Most row taps also log a MobclickAgent event under the same tag, and the
 * hosting context must implement FragmentInteractionListener.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.HandlerUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.PageNavigator;
import com.umeng.analytics.MobclickAgent;

public class MeSettingFragment extends TemplateFragment implements View.OnClickListener {
    /**
     * Used both as the page name for MobclickAgent page start/end and as the event ID for every
     * click event below.
     */
    private final String tag = "MeSettingFragment";

    private LinearLayout accountSettingLayout;
    private LinearLayout gameSettingLayout;
    private LinearLayout platformSettingLayout;

    private RelativeLayout changePasswordLayout;
    private RelativeLayout mobilePhoneLayout;
    private RelativeLayout reservedLayout;
    private RelativeLayout unusedLayout;
    private RelativeLayout notifierPlusLayout;
    private RelativeLayout versionUpdateLayout;
    private RelativeLayout commonProblemsLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout feedbackLayout;

    private TextView emailAddressText;
    private TextView messageText;
    private ImageView emailIcon;

    /**
     * Values 1, 2 and 3 select the account, game and platform sections. Any other value falls to
     * the default branch and shows the account section, including 0, which is what this field
     * holds when no arguments were set.
     */
    private int showType;
    private FragmentInteractionListener listener;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_me_setting);
        changePasswordLayout = getViewById(R.id.rlChangePassword);
        mobilePhoneLayout = getViewById(R.id.rlMobilePhone);
        notifierPlusLayout = getViewById(R.id.rlNotifierPlus);
        versionUpdateLayout = getViewById(R.id.rlVersionUpdate);
        commonProblemsLayout = getViewById(R.id.rlCommonProblems);
        aboutMeLayout = getViewById(R.id.rlAboutMe);
        feedbackLayout = getViewById(R.id.rlFeedback);

        accountSettingLayout = getViewById(R.id.llAccountSetting);
        gameSettingLayout = getViewById(R.id.llGameSetting);
        platformSettingLayout = getViewById(R.id.llPlatformSetting);

        emailAddressText = getViewById(R.id.tvEmailAddress);
        messageText = getViewById(R.id.tvMessage);
        emailIcon = getViewById(R.id.ivEmail);

        changePasswordLayout.setOnClickListener(this);
        mobilePhoneLayout.setOnClickListener(this);
        getViewById(R.id.rlAssociateEmail).setOnClickListener(this);
        notifierPlusLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        commonProblemsLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            showType = getArguments().getInt("show.type");
        }
        // The extra message line is shown only for the platform section; for types 1, 2 or none it
        // is removed from layout with GONE.
        if (showType == 3)
            messageText.setVisibility(View.VISIBLE);
        else
            messageText.setVisibility(View.GONE);
    }

    /**
     * Reads the account fresh on each call rather than caching it, so the rows track whatever
     * AccountCenter holds at resume time.
     */
    private void updateAccountViews() {
        AccountCenter.NewInstance().getEmail();
        String phone = AccountCenter.NewInstance().getPhone();
        String platform = AccountCenter.NewInstance().getPlatform();
        // The comparison ignores case, so "app" and "APP" both show the change-password row. A
        // null platform hides it.
        if (platform != null && platform.equalsIgnoreCase("app")) {
            changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            changePasswordLayout.setVisibility(View.GONE);
        }

        // Hidden on every refresh, even though createView gave this row a click listener.
        getViewById(R.id.rlAssociateEmail).setVisibility(View.GONE);

        mobilePhoneLayout.setVisibility(View.VISIBLE);
        ImageView phoneIcon = getViewById(R.id.ivPhone);
        TextView phoneText = getViewById(R.id.tvPhoneNumber);
        // A phone value longer than five characters counts as bound. An 11-character number is
        // shown as text and the row is disabled so it cannot be tapped. A null value or one such
        // as "12345" shows the icon instead and keeps the row tappable.
        if (phone != null && phone.length() > 5) {
            phoneIcon.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
            mobilePhoneLayout.setEnabled(false);
        } else {
            mobilePhoneLayout.setEnabled(true);
            phoneIcon.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onButtonPressed(Uri uri) {
        // listener is null after onDetach, so calls made then are dropped rather than forwarded.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    /**
     * 设置要显示的模块
     */
    private void updateSettingsVisibility() {
        // Exactly one of the three sections is visible after each case.
        switch (showType) {
            case 1:
                setAccountSettingVisible(true);
                setGameSettingVisible(false);
                setPlatformSettingVisible(false);
                break;
            case 2:
                setAccountSettingVisible(false);
                setGameSettingVisible(true);
                setPlatformSettingVisible(false);
                break;
            case 3:
                setAccountSettingVisible(false);
                setGameSettingVisible(false);
                setPlatformSettingVisible(true);

                break;
            default:
                setAccountSettingVisible(true);
                setGameSettingVisible(false);
                setPlatformSettingVisible(false);
                break;
        }
    }

    /**
     * updateAccountViews runs even when hiding the section, so the account rows are refreshed on
     * every resume whatever the show type is.
     */
    private void setAccountSettingVisible(boolean isShow) {
        accountSettingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateAccountViews();
    }

    private void setGameSettingVisible(boolean isShow) {
        gameSettingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setPlatformSettingVisible(boolean isShow) {
        platformSettingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlChangePassword:
                TemplateUtils.startTemplate(mContext, UpdatePasswordFragment.class, mContext.getString(R.string.changePassword));
                MobclickAgent.onEvent(mContext, tag, "changePasswordClick");
                break;
            case R.id.rlFeedback:
                try {
                    // The row is disabled before the feedback screen opens, which ignores repeat
                    // taps. The delayed task re-enables it after 3000 ms. isAdded() keeps that
                    // task from touching the view once the fragment has been removed.
                    feedbackLayout.setEnabled(false);
                    FeedbackAPI.init(App.getAppContext(), "YOUR_FEEDBACK_APP_KEY");
                    FeedbackAPI.openFeedbackActivity();
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded())
                                feedbackLayout.setEnabled(true);
                        }
                    }, 3000L);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case R.id.rlVersionUpdate:
                // Only the first tap on this row takes effect. Nothing in this fragment makes it
                // clickable again, so it stays inert until the view is rebuilt.
                v.setClickable(false);
                PlatformSdk.getInstance().checkAppVersion(getActivity(), true);
                MobclickAgent.onEvent(mContext, tag, "versionUpdateClick");
                break;
            case R.id.rlCommonProblems:
                // The page number and the title string are passed to PageNavigator as-is.
                PageNavigator.openPageWithTitle(mContext, 6, getString(R.string.commonProblems));
                MobclickAgent.onEvent(mContext, tag, "commonProblemsClick");
                break;
            case R.id.rlAboutMe:
                TemplateUtils.startTemplate(mContext, AboutUsFragment.class, mContext.getString(R.string.aboutMe));
                MobclickAgent.onEvent(mContext, tag, "aboutUsMeClick");
                break;
            case R.id.rlAssociateEmail:
                // A non-empty stored email only produces a toast. Only an empty or null email
                // opens the association flow.
                if (!TextUtils.isEmpty(AccountCenter.NewInstance().getEmail())) {
                    ToastUtils2.showToast(mContext, R.string.already_binding_email);
                } else {
                    Intent emailIntent = new Intent(mContext, SpringboardActivity.class);
                    emailIntent.putExtra("springboardType", 19);
                    emailIntent.putExtra("nickName", getString(R.string.associateEmail));
                    emailIntent.putExtra("isResetPwd", false);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity, so the start works whatever kind of context
                    // mContext is.
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(emailIntent);
                    MobclickAgent.onEvent(mContext, tag, "AssociateEmailClick");
                }
                break;
            case R.id.rlMobilePhone:
                Bundle bundles = new Bundle();
                // Passes the flag under MobilePhoneFragment's own key so that screen receives it
                // in its arguments.
                bundles.putBoolean(MobilePhoneFragment.IS_SET_PHONE, true);
                TemplateUtils.startTemplate(mContext, MobilePhoneFragment.class, getString(R.string.mobilePhone), bundles);
                MobclickAgent.onEvent(mContext, tag, "mobilePhoneClick");
                break;
            case R.id.rlNotifierPlus:
                PageNavigator.openPageWithTitle(mContext, 24, getString(R.string.notifierPlus));
                MobclickAgent.onEvent(mContext, tag, "notifierPlusClick");
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check happens at attach time, so a host that lacks the interface fails right away
        // instead of at the first onButtonPressed.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference avoids holding the detached host and turns onButtonPressed into a
        // no-op.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on resume rather than once in initData means a phone number bound on
        // MobilePhoneFragment shows up when the user comes back.
        updateSettingsVisibility();
        MobclickAgent.onPageStart(tag); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so each visible period is recorded as one page
        // session.
        MobclickAgent.onPageEnd(tag);
    }
}
