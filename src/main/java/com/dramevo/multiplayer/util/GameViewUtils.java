/*
 * Applies a room row's display rules to its views: the network-type code picks an icon resource,
 * and the ping in milliseconds picks a text colour.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;

/**
 * Views of a room row: the icon of the host's network type and the colour of the ping.
 */
public class GameViewUtils {

    /** Wi-Fi shows the Wi-Fi icon; any other network type the mobile one. */
    public static void setNetTypeIcon(Context context, int netType, ImageView view) {
        view.setImageResource(netType == NetType.emWifi ? R.drawable.ic_net_type_wifi : R.drawable.ic_net_type_mobile);
    }

    /** Green up to 100 ms, orange up to 300 ms, red above. */
    public static void setPingColor(Context context, TextView view, int ping) {
        int color;
        // The bounds are inclusive: 100 stays green, 101 turns orange, 300 stays orange and 301
        // turns red; zero and negative values are green.
        if (ping <= 100) {
            color = R.color.holo_green_light;
        } else if (ping <= 300) {
            color = R.color.holo_orange_light;
        } else {
            color = R.color.holo_red_light;
        }
        view.setTextColor(context.getResources().getColor(color));
    }
}
