/*
 * Binds one broadcast to a list row. The row shows a badge and message colour chosen from the
 * broadcast type, the sender's avatar and nickname with VIP styling, and the send time as hours
 * and minutes.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastAdapter extends BaseAdapter<Broadcast> {

  public BroadcastAdapter(Context context, List<Broadcast> data, @LayoutRes int layoutId) {
    super(context, data, layoutId);
  }

  @Override public void convert(ViewHolder holder, Broadcast broadcast) {
    TextView tvBroadcastType = (TextView) holder.getView(R.id.tvBroadcastType);
    TextView tvBroadcastMsg = (TextView) holder.getView(R.id.tvBroadcastMsg);
    TextView tvTime = (TextView) holder.getView(R.id.tvTime);
    RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
    RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
    TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);

    // Type 1 gets the region label, badge and white message text. Every other type value,
    // including one the code does not know, falls through to the world style.
    if (broadcast.getType() == 1) {
      tvBroadcastType.setText(mContext.getString(R.string.broadcastTypeRegion));
      tvBroadcastType.setBackgroundResource(R.drawable.broadcast_region_msg);
      //text color
      tvBroadcastMsg.setTextColor(mContext.getResources().getColor(R.color.white));
    } else {
      tvBroadcastType.setText(mContext.getString(R.string.broadcastTypeWorld));
      tvBroadcastType.setBackgroundResource(R.drawable.broadcast_world_msg);
      //text color
      tvBroadcastMsg.setTextColor(mContext.getResources().getColor(R.color.broadcast_world_msg));
    }

    // The message text is set after the colour branch, so both styles apply to the same text view.
    tvBroadcastMsg.setText(broadcast.getMessage());
    //avatar view controller
    AvatarUtils.showAvatar(mContext, broadcast.getLevel(), broadcast.getPicUrl(), ivIcon, ivIconBg, 0, true,
        true, String.valueOf(broadcast.getUserId()));

    tvNickName.setText(broadcast.getNickName());
    AvatarLoader.applyVipStyle(mContext, tvNickName, null, broadcast.getVip());

    // A formatter is created for each bound row and uses the device locale. "HH:mm" is a 24-hour
    // clock, so a send time of quarter past two in the afternoon shows as 14:15 and the date is
    // dropped.
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    // DateFormat.format accepts a Number and reads it as milliseconds since the epoch, which is
    // why the send time is turned into a Long first.
    String dateStr = formatter.format(Long.valueOf(broadcast.getSendTime()));
    tvTime.setText(dateStr);
  }
}
