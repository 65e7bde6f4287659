/*
 * Static wrapper around the private FLOAT_PREF SharedPreferences file, using plain keys or two
 * keys joined with a colon. setContext must run before any other call, because every read and
 * write goes through the stored context. The file holds floating icon positions read back by
 * splitting on the separator, per-entity flags and '&'-joined messages, plus simple booleans.
 * Writes use commit, so each one blocks until it is stored.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.minecraft.mcfloat.entity.Position;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

public class PrefUtils2
{
    public static final String SEPARATOR = ":";
    private static final String PREF_NAME = "FLOAT_PREF";
    /**
     * Null until setContext runs; getPrefs dereferences it on every access.
     */
    private static Context appContext;

    public static void setContext(Context context)
    {
        appContext = context;
    }

    public static SharedPreferences getPrefs()
    {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the value under key1 + ":" + key2; for example, ("a", "b") reads key "a:b". Returns
     * null when the key is absent.
     */
    public static String getStringByKeys(String key1, String key2)
    {
        return getPrefs().getString(key1 + SEPARATOR + key2, null);
    }

    public static String getString(String key)
    {
    	return getPrefs().getString(key, null);
    }

    public static void putStringByKeys(String key1, String key2, String val)
    {
    	putString(key1 + SEPARATOR + key2, val);
    }

    public static void putString(String key, String val)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, val);
        // commit writes synchronously on the calling thread; its boolean result is dropped here.
        editor.commit();
    }

    public static Position getFloatIconPosition()
    {
        Position position = null;

        String positionStr = getPrefs().getString("FLOAT_ICON_POSITION", null);
        if (null != positionStr)
        {
            // The stored string must hold x and y joined by the separator, with x first.
            String[] xyStrings = positionStr.split(SEPARATOR);
            position = parsePosition(xyStrings[0], xyStrings[1]);
        }

        return position;
    }

    /**
     * Tries Float.valueOf first. If that fails, as with a decimal comma such as "12,5", both
     * values are parsed again with the device locale's NumberFormat. If that also fails, the error
     * goes to MobclickAgent and any coordinate not yet parsed stays 0.
     */
    private static Position parsePosition(String xStr, String yStr)
    {
        float x = 0, y = 0;
        try
        {
            x = Float.valueOf(xStr);
            y = Float.valueOf(yStr);
        }
        catch (NumberFormatException e)
        {
            NumberFormat format = NumberFormat.getInstance(appContext.getResources().getConfiguration().locale);
            try
            {
                x = format.parse(xStr).floatValue();
                y = format.parse(yStr).floatValue();
            }
            catch (Exception e1)
            {
                MobclickAgent.reportError(appContext, e1);
            }
        }

        return new Position(x, y);
    }

    public static void setFloatIconPosition(float x, float y)
    {
        Position position = new Position(x, y);
        putString("FLOAT_ICON_POSITION", position.toString());
    }

    public static Position getPmFloatIconPosition()
    {
        Position position = null;

        String positionStr = getPrefs().getString("PM_FLOAT_ICON_POSITION", null);
        if (null != positionStr)
        {
            String[] xyStrings = positionStr.split(SEPARATOR);
            // Unlike getFloatIconPosition, this uses Float.valueOf only, with no locale fallback.
            float x = Float.valueOf(xyStrings[0]);
            float y = Float.valueOf(xyStrings[1]);
            position = new Position(x, y);
        }

        return position;
    }

    public static void setPmFloatIconPosition(float x, float y)
    {
        Position position = new Position(x, y);
        putString("PM_FLOAT_ICON_POSITION", position.toString());
    }

    public static boolean isScriptUnziped()
    {
        return getPrefs().getBoolean("ScriptUnziped", false);
    }

    public static void setScriptUnziped(boolean scriptUnziped)
    {
        getPrefs().edit().putBoolean("ScriptUnziped", scriptUnziped).commit();
    }
    
    public static void setPlayerInvincible(String entityName, boolean invincible)
    {
    	getPrefs().edit().putBoolean("PlayerInvincible:" + entityName, invincible).commit();
    }
    
    public static boolean isPlayerInvincible(String entityName)
    {
    	return getPrefs().getBoolean("PlayerInvincible:" + entityName, false);
    }

    public static void putCompoundInfo(String entityName, String messageType, String message, String sendCoord, int dimensionId)
    {
        // For example, ("chat", "hi", "1,2", 0) stores "chat&hi&1,2&0" under the entity name. A
        // null type or message stores null instead, which SharedPreferences treats as removing the
        // key.
        String compundStr = messageType + "&" + message + "&" + sendCoord + "&" + dimensionId;
        if (messageType == null || message == null)
        {
            compundStr = null;
        }
    	getPrefs().edit().putString(entityName, compundStr).commit();
    }
    
    public static void putCompoundInfoShort(String entityName, String messageType, String message, String sendCoord)
    {
    	// Same layout as putCompoundInfo without the dimension field, so this value has three '&'
    	// parts rather than four.
    	String compundStr = messageType + "&" + message + "&" + sendCoord;
    	if (messageType == null || message == null)
    	{
            compundStr = null;
        }
        getPrefs().edit().putString(entityName, compundStr).commit();
    }

    public static String getRawString(String key)
    {
        return getPrefs().getString(key, null);
    }

    /**
     * Returns commit's result, which is true only if the write reached storage.
     */
    public static boolean putBooleanCommit(String key, boolean val)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, val);
        return editor.commit();
    }

    public static boolean getBoolean(String key)
    {
    	return getPrefs().getBoolean(key, false);
    }

    public static boolean getBooleanOr(String key, boolean value)
    {
        return getPrefs().getBoolean(key, value);
    }
}
