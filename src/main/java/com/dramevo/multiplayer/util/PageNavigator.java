/*
 * Every method builds its intent with pageIntent, which sets the page type and title, and launches
 * it with start; the overloads differ only in which extra arguments they attach. The named
 * wrappers such as openUserList and openFriendList forward unchanged to the matching openPage, so
 * the receiving page must read its extras under these key constants.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.activity.SpringboardActivity;

/**
 * Opens a page of the springboard screen: every form starts SpringboardActivity with the page's
 * {@code SpringboardType} and its title, plus the page's own arguments.
 */
public class PageNavigator {

    /**
     * Key of the SpringboardType int that selects which page the activity shows.
     */
    public static final String EXTRA_TYPE = "springboardType";
    /** The title, under the name the other springboard callers use. */
    public static final String EXTRA_TITLE = "nickName";
    /**
     * Keys for the page arguments; each overload sets only its own, for example openPage with an
     * int param sets EXTRA_INT alone.
     */
    public static final String EXTRA_INT = "intParam";
    public static final String EXTRA_LONG = "longParam";
    public static final String EXTRA_IS_SELF = "isSelf";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_TARGET_ID = "targetId";

    private static Intent pageIntent(Context context, int type, String title) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from an application or service context unless it
        // runs in a new task; an activity context keeps the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPage(Context context, int type, String title) {
        start(context, pageIntent(context, type, title));
    }

    public static void openPage(Context context, int type, String title, int param) {
        start(context, pageIntent(context, type, title).putExtra(EXTRA_INT, param));
    }

    public static void openPage(Context context, int type, String title, boolean isSelf, long userId) {
        start(context, pageIntent(context, type, title).putExtra(EXTRA_IS_SELF, isSelf).putExtra(EXTRA_USER_ID, userId));
    }

    public static void openPage(Context context, int type, String title, boolean isSelf, long userId, long targetId) {
        start(context, pageIntent(context, type, title).putExtra(EXTRA_IS_SELF, isSelf)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TARGET_ID, targetId));
    }

    public static void openPageWithTitle(Context context, int type, String title) {
        openPage(context, type, title);
    }

    /**
     * The mode travels under EXTRA_INT, the same key that openPage uses for its int param.
     */
    public static void openPageWithMode(Context context, int type, String title, int mode) {
        openPage(context, type, title, mode);
    }

    public static void openUserList(Context context, int type, String title, boolean isSelf, long userId, long targetId) {
        openPage(context, type, title, isSelf, userId, targetId);
    }

    public static void openRelationList(Context context, int type, String title, boolean isSelf, long userId, long targetId) {
        openPage(context, type, title, isSelf, userId, targetId);
    }

    public static void openFriendList(Context context, int type, String title, boolean isSelf, long userId) {
        openPage(context, type, title, isSelf, userId);
    }

    /**
     * The only form that sets both the int and the long argument.
     */
    public static void navigate(Context context, int type, String title, int param, long id) {
        start(context, pageIntent(context, type, title).putExtra(EXTRA_INT, param).putExtra(EXTRA_LONG, id));
    }
}
