/*
 * Holds four display labels loaded from string resources and uses them to label a TextView and set
 * its color by a numeric version flag. NewInstance must run before versionToString or setBg, since
 * both read the static label array and context it fills; calling them first throws a
 * NullPointerException.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

public class ToolsVersion {
    public static int GENERAL = 0;
    public static int VERSION10 = 1;
    public static int VERSION11 = 2;
    public static int VERSION12 = 3;

    private static Context mContext;

    private static String[] version;

    /**
     * The label array is built only on the first call, but every call replaces the stored context,
     * which setBg later uses to resolve colors.
     */
    public static void NewInstance(Context context) {
        mContext = context;
        if (version == null) {
            version = new String[]{
                    mContext.getString(R.string.toolsVersionGeneral),
                    mContext.getString(R.string.toolsVersion10),
                    mContext.getString(R.string.toolsVersion11),
                    mContext.getString(R.string.toolsVersion12)
            };
        }
    }

    public static String versionToString(long flag) {
        // The flag is cast to int and used directly as the array index, so only 0 to 3 are valid;
        // any other value throws ArrayIndexOutOfBoundsException.
        return version[(int) flag];
    }

    public static void setBg(long flag, TextView textView) {
        textView.setText(versionToString(flag));
        // The text is set for every flag, but flags 0, 1 and 2 then hide the view. Flag 3 only
        // sets a background color and leaves visibility as it was.
        switch ((int) flag) {
            case 0:
                textView.setVisibility(View.GONE);
                break;
            case 1:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_10));
                textView.setVisibility(View.GONE);
                break;
            case 2:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_11));
                textView.setVisibility(View.GONE);
                break;
            case 3:
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_12));
                break;
        }
    }
}
