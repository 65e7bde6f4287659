/*
 * Puts a user's avatar, level frame, VIP styling, honor badge and profile skin onto the views of a
 * row or profile. The many loadAvatar, showAvatar and show/load pairs are thin overloads. They all
 * end in the nine-argument showAvatar or in applyVipStyle, filling in status 1 (online) and a
 * shown frame by default. Frames, badges and skins are level-list drawables whose level is the
 * user's level, VIP rank or skin id, while pictures and honor icons load through the shared
 * ImageLoader. Every setter also resets the opposite state, so views reused by list adapters never
 * keep a previous user's look.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A user's avatar with the frame of their level, the VIP badge and name colour, and the honor
 * badge. The frame, badge and skin pictures are level-list drawables picked by level.
 */
public class AvatarUtils {

    /**
     * Indexed by VIP rank; slot 0 stands for no VIP.
     */
    private static final String[] VIP_NAMES = {"", "VIP", "VIP+", "MVP", "MVP+"};

    /** The VIP rank's name: 1 VIP, 2 VIP+, 3 MVP, 4 MVP+; "" for none. */
    public static String getVipName(int vip) {
        // Out-of-range ranks such as 0, -1 or 5 give the empty name rather than an index error.
        return vip > 0 && vip < VIP_NAMES.length ? VIP_NAMES[vip] : "";
    }

    public static void loadAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg) {
        // Online, not clickable, frame shown.
        showAvatar(context, lv, url, icon, bg, 1, false, true, null);
    }

    public static void loadAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg, String userId) {
        // Online and clickable: a tap opens the profile of userId, provided it is not empty.
        showAvatar(context, lv, url, icon, bg, 1, true, true, userId);
    }

    public static void loadAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg, boolean clickable, String userId) {
        showAvatar(context, lv, url, icon, bg, 1, clickable, true, userId);
    }

    public static void showAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg) {
        // Each showAvatar overload forwards to the loadAvatar with the same arguments.
        loadAvatar(context, lv, url, icon, bg);
    }

    public static void showAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg, String userId) {
        loadAvatar(context, lv, url, icon, bg, userId);
    }

    public static void showAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg, boolean clickable, String userId) {
        loadAvatar(context, lv, url, icon, bg, clickable, userId);
    }

    public static void loadStatusAvatar(Context context, int lv, String url, RoundImageView icon, RoundImageView bg, int status, boolean clickable, boolean showFrame, String userId) {
        // Same as the nine-argument showAvatar, with the arguments in the same order.
        showAvatar(context, lv, url, icon, bg, status, clickable, showFrame, userId);
    }

    /**
     * Loads the picture (the default head when there is none), draws it grey when status is 0
     * (offline), puts the level's frame behind it when asked, and with clickable and a user id opens that
     * user's profile on a tap.
     */
    public static void showAvatar(final Context context, int lv, String url, RoundImageView icon, RoundImageView bg, int status, boolean clickable, boolean showFrame, final String userId) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still pending for this view, so a picture requested for an earlier
            // row cannot arrive later and replace the default head.
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageResource(R.drawable.head_df);
        } else {
            ImageLoader.getInstance().displayImage(url, icon, App.getImageOptions());
        }
        // Status 0 means offline, and saturation 0 turns the picture grey. Any other status clears
        // the filter, which a reused view may still carry from an offline user.
        if (status == 0) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            icon.setColorFilter(new ColorMatrixColorFilter(grey));
        } else {
            icon.clearColorFilter();
        }
        if (bg != null && showFrame) {
            // The frame level comes from lv; vip is passed as 0.
            showAvatarFrame(context, lv, 0, bg);
        }
        if (clickable && !TextUtils.isEmpty(userId)) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The extras carry the viewer's own id as text under "userId" and the tapped
                    // user's id under "targetId".
                    bundle.putString("userId", String.valueOf(AccountCenter.NewInstance().getUserId()));
                    bundle.putString("targetId", userId);
                    Intent intent = new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle);
                    // NEW_TASK is needed because context may not be an activity, and starting an
                    // activity from such a context requires that flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            // Removing the listener alone leaves the view clickable once it has had one, so
            // clickable is also turned off to stop a reused row reacting to taps.
            icon.setOnClickListener(null);
            icon.setClickable(false);
        }
    }

    public static void loadDefaultAvatar(Context context, int status, RoundImageView icon) {
        // status is ignored: the default head is always drawn in full colour.
        icon.setImageResource(R.drawable.head_df);
        icon.clearColorFilter();
    }

    public static void showDefaultAvatar(Context context, int status, RoundImageView icon) {
        loadDefaultAvatar(context, status, icon);
    }

    /** The frame of the level behind the avatar. */
    public static void loadAvatarBackground(Context context, int lv, int vip, RoundImageView bg) {
        bg.setImageResource(R.drawable.avatar_frame);
        // Negative levels are clamped to 0; vip does not change the frame.
        bg.setImageLevel(Math.max(lv, 0));
    }

    public static void showAvatarFrame(Context context, int lv, int vip, RoundImageView bg) {
        loadAvatarBackground(context, lv, vip, bg);
    }

    /**
     * A VIP's name in the VIP colour with the rank's badge; without VIP (or offline, status 0)
     * the plain name colour and no badge.
     */
    public static void applyVipStyle(Context context, TextView name, ImageView vipIcon, View vipBg, int vip, int status) {
        // An offline user loses the VIP look even with a rank: vip 3 with status 0 shows the plain
        // colour and no badge.
        boolean isVip = vip > 0 && status != 0;
        // Each view is optional; a null one is skipped.
        if (name != null) {
            name.setTextColor(context.getResources().getColor(isVip ? R.color.vip_name : R.color.normal_name));
        }
        if (vipIcon != null) {
            vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);
            if (isVip) {
                vipIcon.setImageResource(R.drawable.ic_vip_level);
                // The badge's level is the rank itself, e.g. 3 for MVP.
                vipIcon.setImageLevel(vip);
            }
        }
        if (vipBg != null) {
            vipBg.setVisibility(isVip ? View.VISIBLE : View.GONE);
        }
    }

    public static void showVip(Context context, TextView name, ImageView vipIcon, View vipBg, int vip, int status) {
        applyVipStyle(context, name, vipIcon, vipBg, vip, status);
    }

    /** The honor badge of a user with a special honor; hidden otherwise. */
    public static void showHonor(Context context, boolean special, String cupId, ImageView honorIcon, View honorBg) {
        // The honor is looked up only for a special user with a cup id; a missing record or one
        // without an icon hides the badge.
        Honor honor = special && !TextUtils.isEmpty(cupId) ? HonorManage.newInstance().findHonorById(cupId) : null;
        if (honor == null || TextUtils.isEmpty(honor.getIcon())) {
            hideHonor(honorIcon, honorBg);
            return;
        }
        // honorIcon must not be null here or in hideHonor; honorBg is optional.
        honorIcon.setVisibility(View.VISIBLE);
        if (honorBg != null) {
            honorBg.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(honor.getIcon(), honorIcon, App.getImageOptions());
    }

    public static void hideHonor(ImageView honorIcon, View honorBg) {
        honorIcon.setVisibility(View.GONE);
        if (honorBg != null) {
            honorBg.setVisibility(View.GONE);
        }
    }

    public static void showDefaultHonor(ImageView honorIcon, View honorBg) {
        hideHonor(honorIcon, honorBg);
    }

    public static void showVipAndHonor(Context context, int status, TextView name, ImageView vipIcon, View vipBg, int vip, boolean special, String cupId, ImageView honorIcon, View honorBg) {
        applyVipStyle(context, name, vipIcon, vipBg, vip, status);
        showHonor(context, special, cupId, honorIcon, honorBg);
    }

    public static void setVipStyle(Context context, TextView name, ImageView vipIcon, View vipBg, int vip, boolean special, String cupId, ImageView honorIcon, View honorBg) {
        // Status 1 treats the user as online, so any VIP rank shows.
        showVipAndHonor(context, 1, name, vipIcon, vipBg, vip, special, cupId, honorIcon, honorBg);
    }

    /** The profile's VIP skin: its picture in both layers, shown only when a skin is set. */
    public static void setSkinBackground(Context context, int skinId, ImageView skin, ImageView skinUp, View container) {
        // A skin id of 0 or below hides both layers and leaves their last pictures in place; a
        // positive id becomes the level of both drawables.
        boolean hasSkin = skinId > 0;
        skin.setVisibility(hasSkin ? View.VISIBLE : View.GONE);
        skinUp.setVisibility(hasSkin ? View.VISIBLE : View.GONE);
        if (hasSkin) {
            skin.setImageResource(R.drawable.vip_skin_bg);
            skin.setImageLevel(skinId);
            skinUp.setImageResource(R.drawable.vip_skin_up);
            skinUp.setImageLevel(skinId);
        }
    }
}
