/*
 * Every public starter goes through templateIntent, which packs the fragment class, title, icon
 * and arguments under TemplateActivity's keys. The for-result variants take an Activity and never
 * set a right icon.
 */
package com.dramevo.multiplayer.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens a fragment full screen in a TemplateActivity under the given title.
 */
public class TemplateUtils {

    private static Intent templateIntent(Context context, Class<? extends Fragment> fragmentClass, String title,
                                         int rightIconRes, Bundle args) {
        Intent intent = new Intent(context, TemplateActivity.class);
        // Only the class name travels, so TemplateActivity builds a new instance and the fragment
        // needs a public no-argument constructor.
        intent.putExtra(TemplateActivity.EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(TemplateActivity.EXTRA_TITLE, title);
        // 0 means no icon, and TemplateActivity then hides the right button.
        intent.putExtra(TemplateActivity.EXTRA_RIGHT_ICON, rightIconRes);
        // Left out when null, so the fragment receives null arguments rather than an empty bundle.
        if (args != null) {
            intent.putExtra(TemplateActivity.EXTRA_ARGS, args);
        }
        // Starting an activity from a non-activity context, such as a service or the application,
        // fails without NEW_TASK, so the flag is added there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title) {
        context.startActivity(templateIntent(context, fragmentClass, title, 0, null));
    }

    /**
     * @param rightIconRes icon of the title bar's right button, whose taps go to the fragment's
     *                     onRightButtonClick
     */
    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title,
                                     int rightIconRes) {
        context.startActivity(templateIntent(context, fragmentClass, title, rightIconRes, null));
    }

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title,
                                     Bundle args) {
        context.startActivity(templateIntent(context, fragmentClass, title, 0, args));
    }

    public static void startTemplateForResult(Activity activity, Class<? extends Fragment> fragmentClass,
                                              String title, int requestCode) {
        // The request code comes back in the caller's onActivityResult when TemplateActivity
        // finishes.
        activity.startActivityForResult(templateIntent(activity, fragmentClass, title, 0, null), requestCode);
    }

    public static void startTemplateForResult(Activity activity, Class<? extends Fragment> fragmentClass,
                                              String title, Bundle args, int requestCode) {
        activity.startActivityForResult(templateIntent(activity, fragmentClass, title, 0, args), requestCode);
    }
}
