/*
 * Builds the d_2 base from a Context, always passing 0 as its second argument.
 */
package channel.compat;

import android.content.Context;

import anetwork.channel.aidl.adapter.d_2;

@Deprecated
public class LegacyChannelAdapter extends d_2 {
    public LegacyChannelAdapter(Context context) {
        super(context, 0);
    }
}
