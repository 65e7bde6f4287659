/*
 * Callback that is given an Activity instance to act on.
 */
package pay.helper;

import android.app.Activity;

public abstract interface ActivityCallback {
    public abstract void onActivity(Activity activity);
}
