/*
 * Wraps two private SharedPreferences files behind one shared instance: one holds general keyed
 * values and voice flags, the other holds the floating voice icon's saved offset and whether its
 * recording hint is shown. Every write goes through an Editor and commit(), which writes
 * synchronously and returns whether the write succeeded. The icon offset is stored as the text of
 * a Position and read back by splitting on a colon, then parsed by formatNumber, which falls back
 * to the device locale's number format.
 */
package io.rong.imkit.voicefloat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.dramevo.minecraft.mcfloat.entity.Position;

import java.text.NumberFormat;

public class PrefUtils {
    /**
     * Static and set only by the constructor, so it keeps the context of the first NewInstance
     * caller.
     */
    private static Context mContext = null;
    private static PrefUtils me = null;
    private final String VOICE_FLOAT_FILE = "VOICE_FLOAT_FILE";
    private final String VOICE_FLOAT_ICON = "VOICE_FLOAT_ICON";

    private PrefUtils(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call only; later calls return it, and the context they
     * pass goes unused.
     */
    public static PrefUtils NewInstance(Context context) {
        if (me == null)
            me = new PrefUtils(context);
        return me;
    }

    /**
     * General file used by the keyed put and get methods and by the voice flags.
     */
    public SharedPreferences pref() {
        return mContext.getSharedPreferences(VOICE_FLOAT_FILE, Context.MODE_PRIVATE);
    }

    public SharedPreferences iconPref() {
        return mContext.getSharedPreferences(VOICE_FLOAT_ICON, Context.MODE_PRIVATE);
    }

    public void setFloatIconPosition(float x, float y) {
        Position position = new Position(x, y);
        setString("voiceFloatIconPosition", position.toString());
    }

    private boolean setString(String key, String value) {
        Editor editor = iconPref().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public Position getFloatIconPosition() {
        Position position = null;
        // Null when nothing has been saved yet, which makes correctIconParams use its default
        // offset.
        String result = iconPref().getString("voiceFloatIconPosition", null);
        if (result != null) {
            // Expects x before the colon and y after it.
            String[] points = result.split(":");
            position = formatNumber(points[0], points[1]);
        }
        return position;
    }

    /**
     * 格式化坐标
     */
    private Position formatNumber(String x, String y) {
        float px = 0;
        float py = 0;
        try {
            px = Float.valueOf(x);
            py = Float.valueOf(y);
        } catch (NumberFormatException e) {
            // Reached when Float.valueOf rejects the text, e.g. "12,5"; a locale that writes a
            // decimal comma parses it as 12.5.
            NumberFormat format = NumberFormat.getInstance(mContext.getResources().getConfiguration().locale);
            try {
                px = format.parse(x).floatValue();
                py = format.parse(y).floatValue();
            } catch (Exception e1) {
                // If this parse fails too, any coordinate not yet parsed stays 0, so a Position is
                // still returned.
                Log.e("PrefUtils", e.toString());
            }
        }
        return new Position(px, py);
    }

    /**
     * 设置录音提示是否要显示
     */
    public boolean putMsgShow(Boolean b) {
        // Stored in the icon file, not the general one, which is where getMsgShow reads it.
        Editor editor = iconPref().edit();
        editor.putBoolean("showTvMsg", b);
        return editor.commit();
    }

    public boolean putBoolean(String key, Boolean value) {
        Editor editor = pref().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean putLong(String key, long value) {
        Editor editor = pref().edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        Editor editor = pref().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public String getString(String key, String value) {
        return pref().getString(key, value);
    }

    public String getString(String key) {
        return pref().getString(key, null);
    }

    public Boolean getBoolean(String key, Boolean def) {
        return pref().getBoolean(key, def);
    }

    /**
     * 录音提示是否要显示
     */
    public Boolean getMsgShow(Boolean def) {
        return iconPref().getBoolean("showTvMsg", def);
    }

    public Long getLong(String key, long def) {
        return pref().getLong(key, def);
    }

    /**
     * Missing keys read as false here and in isCloseVoiceIcon but true in isOpenVoice, so on a
     * fresh install voice counts as open.
     */
    public Boolean isCloseVoice() {
        return pref().getBoolean("isCloseVoice", false);
    }

    public Boolean isCloseVoiceIcon() {
        return pref().getBoolean("isCloseVoiceIcon", false);
    }

    public Boolean isOpenVoice() {
        return pref().getBoolean("isOpenVoice", true);
    }
}
