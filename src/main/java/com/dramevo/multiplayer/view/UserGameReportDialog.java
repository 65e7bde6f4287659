/*
 * Full-screen transparent dialog that reports a finished game session: play time, growth earned, a
 * report panel and a native ad. The constructor stores the session values and calls setupViews.
 * That method fills the texts, lets decideAds choose what to show for the login, kick-out,
 * restriction and duration case, loads the ad and slides the content in. The close button, the
 * back key and a tap on llDialog all leave through dismissWithAnimation, which slides the content
 * out and only then dismisses. setGrowthVisible is the only place the growth row's visibility is
 * set.
 */
package com.dramevo.multiplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.AnimationHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;
import app.event.AdTimeUtil;
import app.event.ScheduleCheck;

import java.util.Date;

public class UserGameReportDialog extends Dialog implements View.OnClickListener
{

    private View contentView;
    private TextView timeText, growthText;
    private FrameLayout adContainer;
    private Context context;
    private ReportViewManager reportView;
    private LayoutInflater inflater;
    private LinearLayout growthLayout;
    private ImageView closeButton;
    private int durationSeconds;
    private int growth;
    /**
     * isRestricted and kickedOut must be non-null, because decideAds unboxes them in its
     * conditions.
     */
    private Boolean isRestricted;
    private Boolean kickedOut;

    public UserGameReportDialog(Context context, int durationSeconds, int growth, Boolean isRestricted, Boolean kickedOut)
    {
        super(context, R.style.DialogFullscreen);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not cancel the dialog.
        this.setCanceledOnTouchOutside(false);


        inflater = LayoutInflater.from(context);
        this.context = context;
        this.durationSeconds = durationSeconds;
        this.growth = growth;
        this.isRestricted = isRestricted;
        this.kickedOut = kickedOut;

        setupViews();

    }

    private void setupViews()
    {
        contentView = inflater.inflate(R.layout.dialog_user_game_report, null);
        setContentView(contentView);
        adContainer = (FrameLayout) findViewById(R.id.big_ad_container);
        closeButton = (ImageView) findViewById(R.id.iv_ur_close);
        timeText = (TextView) findViewById(R.id.tv_head_time);
        growthText = (TextView) findViewById(R.id.tv_head_growth);
        reportView = (ReportViewManager) findViewById(R.id.rvm);
        growthLayout = (LinearLayout) findViewById(R.id.ll_head_growth);

        // Hides the ad icon, then pulls the ad container in by 12 dp on the sides and 4 dp above
        // and below, converted with the display density.
        contentView.findViewById(R.id.tvAdIcon).setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) adContainer.getLayoutParams()).setMargins(ToastUtils2.dpToPx(context, 12.0F), ToastUtils2.dpToPx(context, 4.0F), ToastUtils2.dpToPx(context, 12.0F), ToastUtils2.dpToPx(context, 4.0F));

        findViewById(R.id.llDialog).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissWithAnimation();
            }
        });

        // An empty listener makes svDialog clickable, so taps on it are consumed there and close
        // nothing.
        findViewById(R.id.svDialog).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });


        closeButton.setOnClickListener(this);

        // The time line takes the seconds and a value that AdTimeUtil derives from the restriction
        // flag and the seconds.
        timeText.setText(context.getString(R.string.ur_time, durationSeconds, AdTimeUtil.calculateTime(isRestricted, durationSeconds)));
        growthText.setText(context.getString(R.string.ur_growth, growth));

        // Shows the growth row by default when growth is positive; decideAds may hide it again.
        setGrowthVisible(true);
        decideAds();
        PlatformSdk.getInstance().showNativeAd(context, "YOUR_NATIVE_AD_ID", adContainer, false);
        EventLogger.logEvent("QuitgameAdOut");

        //有內強迫展開正確寬度
        findViewById(R.id.svDialog).measure(0, 0);
        // The height measured just above is the distance the content slides in;
        // dismissWithAnimation reuses the same measured height to slide it out.
        AnimationHelper.showWithAnimation(getWindow().getDecorView(), findViewById(R.id.svDialog), findViewById(R.id.svDialog).getMeasuredHeight());

        setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                boolean kv = false;
                // Only the back key's down event is handled and consumed; every other key event is
                // returned unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        dismissWithAnimation();
                        kv = true;
                    }
                }
                return kv;
            }
        });
    }

    private void dismissWithAnimation()
    {
        AnimationHelper.hideWithAnimation(getWindow().getDecorView(), findViewById(R.id.svDialog), findViewById(R.id.svDialog).getMeasuredHeight(),new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator result)
            {
                try
                {
                    // Any exception from dismiss is ignored.
                    UserGameReportDialog.this.dismiss();
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * Login state is checked first, then kick-out, restriction and duration in that order, so
     * kick-out takes precedence over restriction for logged-in users. A session counts as long
     * only above 60 seconds: exactly 60 falls through to the schedule check.
     */
    private void decideAds()
    {
        if (AccountCenter.isLogin())
        {
            if (kickedOut)
            {
                // pattern crit: login + kickout
                reportView.setIsKickOut(kickedOut);
                setGrowthVisible(true);
                EventLogger.logEvent("Adoutbykickout");
            }
            else if (isRestricted)
            {
                // pattern crit: login + restrict
                reportView.setVisibility(View.GONE);
                setGrowthVisible(true);
            }
            else if (durationSeconds > 60)
            {
                // pattern crit: login + normal + over 1 minute
                reportView.setVisibility(View.GONE);
                setGrowthVisible(true);
                EventLogger.logEvent("NormalAdoutoveroneminute");
            }
            else
            {

                // The short-session report shows only when a schedule is pending and the retry
                // count is low, and kickedOut is false on this branch, so the report view gets the
                // non-kick-out state. Showing it records the current time and raises the stored ad
                // count by one. Otherwise the report is hidden and the growth row keeps the state
                // set in setupViews.
                if (ScheduleCheck.hasPendingSchedule() && ScheduleCheck.hasLowRetryCount())
                {
                    // pattern crit: login + normal + low 1 minute + schedule +low retry count
                    reportView.setIsKickOut(kickedOut);
                    setGrowthVisible(false);
                    EventLogger.logEvent("NormalAdlessoneminute");

                    AdPrefs.setLastAdTime(new Date().getTime());
                    AdPrefs.setAdCount(AdPrefs.getAdCount() + 1);
                }
                else
                {
                    // pattern crit: login + remained
                    reportView.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // A kicked-out guest gets no report: the dialog starts sliding out while it is still
            // being built, before setupViews starts the slide-in.
            if (kickedOut)
            {
                //pattern crit: guest + kickout
                dismissWithAnimation();
            }
            else
            {
                //pattern crit: guest + not kickout
                setGrowthVisible(false);
                // For guests who were not kicked out, the growth row is already hidden, and the
                // duration split matches the logged-in case with the same 60-second boundary.
                if (durationSeconds > 60)
                {
                    // pattern crit: guest + normal + over 1 minute
                    reportView.setVisibility(View.GONE);
                    EventLogger.logEvent("NormalAdoutoveroneminute");
                }
                else
                {

                    // Uses the same pending-schedule and low-retry test as for logged-in users,
                    // with the same record of ad time and count.
                    if (ScheduleCheck.hasPendingSchedule() && ScheduleCheck.hasLowRetryCount())
                    {
                        // pattern crit: guest + normal + low 1 minute + schedule +low retry count
                        reportView.setIsKickOut(kickedOut);
                        EventLogger.logEvent("NormalAdlessoneminute");

                        AdPrefs.setLastAdTime(new Date().getTime());
                        AdPrefs.setAdCount(AdPrefs.getAdCount() + 1);
                    }
                    else
                    {
                        // pattern crit: guest + remained
                        reportView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setGrowthVisible(Boolean b)
    {
        // The row shows only when asked and growth is above 0; a growth of 0 hides it even when b
        // is true.
        if (b && growth > 0)
        {
            growthLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            growthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Only the close button is registered with this listener, so only its id is handled.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_ur_close:
                dismissWithAnimation();
                break;
        }
    }

}
