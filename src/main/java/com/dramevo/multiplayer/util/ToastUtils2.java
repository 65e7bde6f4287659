/*
 * Static helpers that share little beyond the app context. A single Toast instance, built on the
 * application context, is reused by every showToast overload and is dropped by cancel. The
 * dirty-word list is read lazily from resources on first use and then kept for the life of the
 * process. isExpired reads timestamps that other code stores through PreferenceHelper. The skin
 * helpers write the launcher's preferences through Utils.getPrefs. Several methods are plain
 * aliases that forward to one implementation.
 */
package com.dramevo.multiplayer.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.zhuoweizhang.mcpelauncher.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Shared helpers: one reusable toast, screen units, locale, installed packages, cached-data age,
 * the dirty-word check and a few file and clipboard jobs.
 */
public class ToastUtils2 {

    /** A cached list is fetched again once it is older than this. */
    private static final long CACHE_LIFETIME = 24 * 60 * 60 * 1000L;

    /**
     * Pool for randomString: 26 lowercase letters and 10 digits.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Reusing one Toast lets a new message replace the one on screen instead of queueing behind
     * it.
     */
    private static Toast toast;

    private static String[] dirtyWords;

    public static void showToast(Context context, String msg) {
        // A null context or message shows nothing, so callers can pass a server message that may
        // be missing.
        if (context == null || msg == null) {
            return;
        }
        if (toast == null) {
            // Built on the application context because the static field outlives any Activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Dropping the reference makes the next showToast build a fresh Toast, since a
            // cancelled one is not shown again.
            toast = null;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The locale as "language_COUNTRY", the form the server's language maps are keyed by. */
    public static String getLanguage() {
        return Locale.getDefault().toString();
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    /** The birthday a new profile starts with: 1 January, twenty years back. */
    public static String getDefaultBirthday() {
        return (Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01";
    }

    public static boolean isNonNumeric(String text) {
        // matches() needs the whole string to be digits, so null, "", "12a" and "-5" are
        // non-numeric, while "007" is numeric.
        return text == null || !text.matches("\\d+");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A NameNotFoundException is what marks a package as not installed.
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkExists(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** True when the time stored under key is missing or older than a day, so the data is fetched again. */
    public static boolean isExpired(String key) {
        // A missing key reads as 0, so the gap is the whole epoch time and the data counts as
        // expired.
        long last = PreferenceHelper.getInstance().getLong(key, 0L);
        // abs() also treats a stored time more than a day in the future as expired.
        return Math.abs(System.currentTimeMillis() - last) > CACHE_LIFETIME;
    }

    public static boolean isFlagSet(String key) {
        return isExpired(key);
    }

    /** True when the text holds, ignoring case, any word of the app's dirty-word list (string-array "dirty_words"). */
    public static boolean containsDirtyWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (dirtyWords == null) {
            Context context = App.getContext();
            // getIdentifier returns 0 when no such array exists, which leaves an empty list so
            // nothing ever matches.
            int id = context.getResources().getIdentifier("dirty_words", "array", context.getPackageName());
            dirtyWords = id == 0 ? new String[0] : context.getResources().getStringArray(id);
        }
        // Both sides are lowercased with Locale.ROOT so the match does not change with the user's
        // language settings.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : dirtyWords) {
            // Plain substring match: a listed word found inside a longer word also counts.
            if (!TextUtils.isEmpty(word) && lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDirtyWord(String text) {
        return containsDirtyWord(text);
    }

    public static String getImei(Context context) {
        // Returns the device's Settings.Secure.ANDROID_ID value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppToken() {
        return AccountCenter.NewInstance().getToken();
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 if the app's own package cannot be looked up.
            return 0;
        }
    }

    public static String randomString(int length) {
        // A new Random on each call; a length of 0 gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static PropsItem findPropsItem(String id) {
        if (id == null) {
            return null;
        }
        return PropsManage.newInstance().findById(id);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Hands a downloaded APK to the system installer. */
    public static void openFile(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an Activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the folder can't be read; its children are then skipped,
            // and deleting the folder itself can fail quietly.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Children go first because a folder can only be deleted once it is empty; the result of
        // delete is ignored.
        file.delete();
    }

    public static void loadIcon(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getImageOptions());
    }

    /** Makes the skin the player's skin in the launcher's settings and turns skins on. */
    public static void applySkin(File skin, Context context) {
        // The context is handed to Utils before its preferences are read.
        Utils.setContext(context);
        Utils.getPrefs(0).edit().putBoolean("zz_skin_enable", true).apply();
        Utils.getPrefs(1).edit().putString("player_skin", skin.getAbsolutePath()).apply();
    }

    /** Adds the skin to the launcher's skin history unless it is there already. */
    public static void updateSkin(File skin) {
        SharedPreferences prefs = Utils.getPrefs(1);
        // The history is one string of absolute paths joined by ":".
        String history = prefs.getString("skins_history", "");
        String path = skin.getAbsolutePath();
        for (String entry : history.split(":")) {
            // Exact string comparison, so the same file under a different path form counts as new.
            if (entry.equals(path)) {
                return;
            }
        }
        // An empty history gets the path alone, so it never starts with ":".
        prefs.edit().putString("skins_history", history.length() > 0 ? history + ":" + path : path).apply();
    }
}
