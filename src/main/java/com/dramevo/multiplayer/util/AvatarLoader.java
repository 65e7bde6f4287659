/*
 * Fills image views for list rows and profiles. Network pictures go through the shared ImageLoader
 * with the app's display options, and avatars and VIP styling are handed off to AvatarUtils. Game
 * types and tribe levels get fixed drawables. It also crops a bitmap to a circle and formats
 * prices for display; no state is kept, and every method works only on what it is given.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * Pictures of the lists and profiles: avatars, game-type and tribe-level icons, round crops, and
 * the price text of the props mall.
 */
public class AvatarLoader {

    public static void loadAvatar(Context context, ImageView view, String url) {
        // An empty or null address shows the bundled default head instead of starting a network
        // load.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.head_df);
        } else {
            ImageLoader.getInstance().displayImage(url, view, App.getImageOptions());
        }
    }

    public static void loadPicture(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, App.getImageOptions());
    }

    public static void showCloudAvatar(Context context, int status, int lv, RoundImageView icon, RoundImageView bg, String url) {
        // The status is passed on, so an offline user is drawn grey; the avatar is not clickable,
        // and the level frame is shown whenever bg is not null.
        AvatarUtils.showAvatar(context, lv, url, icon, bg, status, false, true, null);
    }

    public static void applyVipStyle(Context context, TextView name, ImageView vipIcon, int vip) {
        // Status is fixed at 1 (online), so the VIP look here depends on the vip value alone.
        AvatarUtils.applyVipStyle(context, name, vipIcon, null, vip, 1);
    }

    /** The icon of a game type: survival, creative, PvP or mini game. */
    public static void setGameTypeIcon(Context context, ImageView view, int gameType) {
        switch (gameType) {
            case GameType.emCreate:
                view.setImageResource(R.drawable.type_create_selector);
                break;
            case GameType.emPVP:
                view.setImageResource(R.drawable.type_pvp_selector);
                break;
            case GameType.emMiniGame:
                view.setImageResource(R.drawable.type_mini_game_selector);
                break;
            // Survival and any unknown game-type value share the survival icon.
            default:
                view.setImageResource(R.drawable.type_survival_selector);
                break;
        }
    }

    public static void loadGameTypeIcon(Context context, ImageView view, int gameType) {
        setGameTypeIcon(context, view, gameType);
    }

    /** The tribe level's badge, picked from a level-list by the level. */
    public static void loadLevelIcon(ImageView view, int lv) {
        view.setImageResource(R.drawable.ic_tribe_level);
        // Negative levels are clamped to 0 before the level-list drawable picks its entry.
        view.setImageLevel(Math.max(lv, 0));
    }

    public static void showTribeLevel(ImageView view, int lv) {
        loadLevelIcon(view, lv);
    }

    /** The picture cut to the largest circle that fits, centred. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The output is a square whose side is the shorter edge, e.g. 200x100 gives 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the picture so its middle square lies under the circle: for 200x100 the shader
        // moves 50 to the left and not at all vertically.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Anti-aliasing softens the rim; everything outside the circle stays transparent in the
        // ARGB_8888 output.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A price without decimals when whole ("100"), else with two ("1.99"). */
    public static String formatPrice(double price) {
        // rint equals the price only for whole values: 100.0 gives "100" and 1.5 gives "1.50".
        // DecimalFormat rounds to two places half-even and uses the default locale's decimal
        // separator.
        return new DecimalFormat(price == Math.rint(price) ? "0" : "0.00").format(price);
    }
}
