/*
 * Binds a friend row whose layout depends on whether the friend is in a game. For a friend in a
 * game, the row shows the game name, a lock icon for non-zero privacy, and a join button that
 * enters that game and logs a "joinGame" analytics event. Otherwise the row shows the alias or
 * nickname and hides the button. The avatar and row enabling then follow the online status: status
 * 1 gets the active avatar and enabled rows, and any other status gets the inactive avatar and
 * disabled rows.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FriendListAdapter extends BaseListAdapter {
    public FriendListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindFriend(holder, (Friend) item);
    }

    public void bindFriend(ViewHolder2 holder, final Friend friend) {
        // A null friend leaves every view untouched, so a recycled row keeps the contents of its
        // previous friend.
        if (friend != null) {
            RoundImageView ivIcon, ivIconBg;
            ImageView ivVip, ivHonor, ivRock;
            View vVipBg, vHonorBg;
            LinearLayout llTop, llCenter;
            TextView tvId, tvName, tvName2;
            Button btnOther;
            tvId = (TextView) holder.getView(R.id.tvId);
            tvName = (TextView) holder.getView(R.id.tvName);
            tvName2 = (TextView) holder.getView(R.id.tvName2);
            ivRock = (ImageView) holder.getView(R.id.ivRock);
            ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
            ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
            ivVip = (ImageView) holder.getView(R.id.ivVip);
            ivHonor = (ImageView) holder.getView(R.id.ivHonor);
            vVipBg = holder.getView(R.id.vVipBg);
            vHonorBg = holder.getView(R.id.vHonorBg);
            llTop = (LinearLayout) holder.getView(R.id.llTop);
            llCenter = (LinearLayout) holder.getView(R.id.llCenter);
            btnOther = (Button) holder.getView(R.id.btnOther);

            tvId.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
            btnOther.setFocusable(true);
            // The secondary name is cleared on every bind and never filled in here.
            tvName2.setText("");
            final Game game = friend.getGame();
            // A non-null game decides the whole in-game layout. Every view that this branch
            // changes is set again in the other branch, so recycled rows don't carry state across.
            if (game != null) {
                btnOther.setEnabled(true);
                btnOther.setVisibility(View.VISIBLE);
                // The game's privacy value is read as 0 for open and any other value for locked,
                // which shows the lock icon.
                if (game.getPri() == 0) {
                    ivRock.setVisibility(View.GONE);
                } else {
                    ivRock.setVisibility(View.VISIBLE);
                }
                // In-game friends always get the state-1 avatar and VIP styling, whatever their
                // status field says.
                AvatarUtils.loadStatusAvatar(mContext, friend.getLevel(), friend.getPicUrl(), ivIcon, ivIconBg, 1, true, true, String.valueOf(friend.getUserId()));
                AvatarUtils.showVipAndHonor(mContext, 1, tvName, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);
                // The game name replaces the friend's name as the row title while the friend is in
                // a game.
                tvName.setText(game.getGameName());
                btnOther.setClickable(true);
                btnOther.setText(mContext.getString(R.string.joinTheGame));
                btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All entry parameters are read from the captured game object, so a later
                        // rebind of this row doesn't change the target of this listener.
                        EnterGameUtils.newInstance(mContext).enterGame(game.getAreaId(), game.getVersion(), game.getGameId(), game.getPri(), game.getMaxUser());
                        MobclickAgent.onEvent(mContext, "joinGame", "FriendFragment");
                    }
                });
                // Both row sections are re-enabled here because an offline bind may have disabled
                // them on this recycled row.
                llTop.setEnabled(true);
                llCenter.setEnabled(true);
            } else {
                btnOther.setVisibility(View.GONE);
                // An alias counts only when it is neither null nor empty, so an empty alias falls
                // back to the nickname.
                if (!TextUtils.isEmpty(friend.getAlias()))
                    tvName.setText(friend.getAlias());
                else
                    tvName.setText(friend.getNickName());
                ivRock.setVisibility(View.GONE);
                // Only status 1 counts as online. Every other value, including 0, takes the
                // greyed-out path.
                if (friend.getStatus() == 1) {
                    AvatarUtils.loadStatusAvatar(mContext, friend.getLevel(), friend.getPicUrl(), ivIcon, ivIconBg, 1, true, true, String.valueOf(friend.getUserId()));
                    AvatarUtils.showVipAndHonor(mContext, 1, tvName, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);
                    llTop.setEnabled(true);
                    llCenter.setEnabled(true);
                } else {
                    // The 0 passed here and to showVipAndHonor selects the inactive styling, in
                    // contrast to the 1 passed for online friends.
                    AvatarUtils.loadStatusAvatar(mContext, friend.getLevel(), friend.getPicUrl(), ivIcon, ivIconBg, 0, true, true, String.valueOf(friend.getUserId()));
                    AvatarUtils.showVipAndHonor(mContext, 0, tvName, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);
                    llTop.setEnabled(false);
                    llCenter.setEnabled(false);
                }
            }
        }
    }
}
