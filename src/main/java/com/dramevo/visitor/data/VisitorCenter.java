/*
 * newInstance lazily loads the saved guest into a static field, setMe replaces it in memory, and
 * saveGuestInfo writes the current one back. A change made through setMe is therefore lost on
 * restart unless saveGuestInfo follows.
 */
package com.dramevo.visitor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.google.gson.Gson;

/**
 * The guest (visitor) account the server hands out to a user who has not signed in. The current
 * one is kept as JSON in the shared preferences, so the same guest id is asked for again after a
 * restart.
 */
public class VisitorCenter {

    private static final String PREF_NAME = "visitor";

    private static VisitorCenter mMe;

    private long userId;
    private String nickName;
    private String token;
    private String rongToken;

    /**
     * The current guest: the one in memory, else the saved one, else an empty one built here.
     */
    public static VisitorCenter newInstance() {
        if (mMe == null) {
            mMe = loadGuestInfo();
            // An empty guest has user id 0 and null strings, and it is not saved until
            // saveGuestInfo runs.
            if (mMe == null) {
                mMe = new VisitorCenter();
            }
        }
        return mMe;
    }

    public static void setMe(VisitorCenter visitor) {
        mMe = visitor;
    }

    /**
     * The saved guest, or null when none was saved.
     */
    public static VisitorCenter loadGuestInfo() {
        String json = prefs().getString(StringConstant.VISITOR_INFO, null);
        // Only reads the saved guest; it does not change the one held in memory.
        return json == null ? null : new Gson().fromJson(json, VisitorCenter.class);
    }

    public static void saveGuestInfo() {
        if (mMe != null) {
            // commit writes synchronously. With no current guest nothing is written, so an earlier
            // saved guest stays.
            prefs().edit().putString(StringConstant.VISITOR_INFO, new Gson().toJson(mMe)).commit();
        }
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getRongToken() {
        return rongToken;
    }
}
