/*
 * Binds ranking rows: a medal image for the first three places, a numeric rank from place four on,
 * names, avatars and a score value. In user mode, a row can show a partner's avatar and a follow
 * toggle that sends a relation request in the background and flips the icon when the reply
 * contains "OK". Tribe mode hides the partner and follow parts and uses a plain picture with a
 * default tribe background. Row clicks go to the base adapter's click listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.RealmsRank;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class RankingMemberAdapter extends BaseAdapter<RealmsRank> {

    /**
     * Overwritten on every bind, so after binding it refers to the follow layout of the last row
     * bound, not of any particular row.
     */
    private LinearLayout focusLayout;

    private String itemType = "user";

    /**
     * Chosen in the constructor and changed through notifyDataSetChanged(boolean). It decides
     * which of the two binding branches convert takes.
     */
    private boolean tribeMode = false;

    public RankingMemberAdapter(Context context, List<RealmsRank> list, @LayoutRes int layoutId, boolean tribeMode) {
        super(context, list, layoutId);
        this.tribeMode = tribeMode;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @Override
    public void convert(final ViewHolder holder, final RealmsRank item) {
        ImageView ivRealmsRankingItemRank = holder.getView(R.id.ivRealmsRankingItemRank);
        TextView tvRealmsRankingItemRank = holder.getView(R.id.tvRealmsRankingItemRank);

        TextView tvRealmsRankingItemName = holder.getView(R.id.tvRealmsRankingItemName);

        RoundImageView ivAvatar = holder.getView(R.id.ivIcon);
        RoundImageView ivAvatarBg = holder.getView(R.id.ivIconBg);
        LinearLayout llOtherContainer = holder.getView(R.id.llOtherContainer);

        focusLayout = holder.getView(R.id.llFocus);
        final ImageView ivRealmsRankingItemIsFollow = holder.getView(R.id.ivRealmsRankingItemIsFollow);
        TextView tvRealmsRankingItemKillNum = holder.getView(R.id.tvRealmsRankingItemKillNum);

        // Rank artwork depends only on the holder's adapter position: 0, 1 and 2 get the first,
        // second and third medal, and every later row gets a plain background.
        if (holder.getAdapterPosition() == 0) {
            ivRealmsRankingItemRank.setImageResource(R.drawable.ic_new_ranking_the_first);
        } else if (holder.getAdapterPosition() == 1) {
            ivRealmsRankingItemRank.setImageResource(R.drawable.ic_new_ranking_the_second);
        } else if (holder.getAdapterPosition() == 2) {
            ivRealmsRankingItemRank.setImageResource(R.drawable.ic_new_ranking_the_third);
        } else {
            ivRealmsRankingItemRank.setImageResource(R.drawable.ic_new_ranking_ic_bg);
        }

        // The first three places show only their medal. For later rows the position is shown
        // 1-based, so position 3 displays "4".
        if (holder.getAdapterPosition() < 3) {
            tvRealmsRankingItemRank.setVisibility(View.GONE);
        } else {
            tvRealmsRankingItemRank.setVisibility(View.VISIBLE);
            tvRealmsRankingItemRank.setText(String.valueOf(holder.getAdapterPosition() + 1));
        }


        tvRealmsRankingItemName.setText(item.getName());
        // The follow state is stored as the icon's enabled state, and the click callback later
        // reads and flips that same state.
        ivRealmsRankingItemIsFollow.setEnabled(item.isFollowed());

        // A final alias so the anonymous callback below can reach the icon.
        final ImageView finalIvRealmsRankingItemIsFollow = ivRealmsRankingItemIsFollow;

        if (!tribeMode) {
            // 处理头像的显示
            AvatarUtils.showAvatar(mContext, item.getLevel(), item.getPicUrl(), ivAvatar, ivAvatarBg);
            // Both branches set visibility because rows are recycled. A row with a partner shows
            // the second avatar and name, and a row without one hides that container.
            if (item.getPartner() != null) {
                llOtherContainer.setVisibility(View.VISIBLE);
                RoundImageView ivOtherAvatar = holder.getView(R.id.ivOtherIcon);
                RoundImageView ivOtherAvatarBg = holder.getView(R.id.ivOtherIconBg);
                TextView tvRealmsRankingItemOtherName = holder.getView(R.id.tvRealmsRankingItemOtherName);
                AvatarUtils.showAvatar(mContext, item.getPartner().getLevel(), item.getPartner().getPicUrl(), ivOtherAvatar, ivOtherAvatarBg);
                tvRealmsRankingItemOtherName.setText(item.getPartner().getName());
            } else {
                llOtherContainer.setVisibility(View.GONE);
            }
            // Following is not offered on the current user's own row or on partner rows. The
            // layout is made invisible rather than gone, so the row keeps its width.
            if (AccountCenter.NewInstance().getUserId() == item.getId() || item.getPartner() != null) {
                focusLayout.setVisibility(View.INVISIBLE);
                focusLayout.setClickable(false);
            } else {
                focusLayout.setVisibility(View.VISIBLE);
                ivRealmsRankingItemIsFollow.setVisibility(View.VISIBLE);
                focusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Guest sessions ignore the tap. The request sends 3 when the user is
                        // already followed and 2 otherwise.
                        if (!PreferenceHelper.getInstance().isGuest()) {
                            int action;
                            if (item.isFollowed()) {
                                action = 3;
                            } else {
                                action = 2;
                            }

                            new RelationManageTask(mContext,
                                    action,
                                    item.getId(), new DataCallback() {
                                @Override
                                public void postData(Object data) {
                                    handleResult((String) data);
                                }

                                // Re-enables the click on every reply. Only a reply containing
                                // "OK" flips the icon, copies the new state into the item and
                                // refreshes the list, so a failed or null reply leaves the state
                                // unchanged.
                                public void handleResult(String data) {
                                    v.setClickable(true);
                                    if (data != null && data.contains("OK")) {
                                        finalIvRealmsRankingItemIsFollow.setEnabled(!finalIvRealmsRankingItemIsFollow.isEnabled());
                                        item.setFollowed(finalIvRealmsRankingItemIsFollow.isEnabled());
                                        notifyDataSetChanged();
                                    }
                                }
                            }).executeOnExecutor(App.a);
                            // Runs right after the task is queued and blocks repeat taps until
                            // handleResult re-enables the view.
                            v.setClickable(false);
                        }
                    }
                });
            }
        } else {
            // Tribe rows hide the partner block and the follow icon. The follow layout's
            // visibility and listener are not changed here.
            llOtherContainer.setVisibility(View.GONE);
            ivRealmsRankingItemIsFollow.setClickable(false);
            ivRealmsRankingItemIsFollow.setVisibility(View.GONE);

            AvatarLoader.loadPicture(ivAvatar, item.getPicUrl());
            ivAvatarBg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tribe_head_default));
        }

        // The score is shown as plain text from the item's value, whatever ranking metric the list
        // uses.
        tvRealmsRankingItemKillNum.setText(String.valueOf(item.getValue()));

        // Re-attached each bind so the callback receives this row's holder and item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, item);
                }
            }
        });

    }

    /**
     * Switches mode and redraws every row, because convert reads tribeMode on each bind.
     */
    public void notifyDataSetChanged(boolean tribeMode) {
        this.tribeMode = tribeMode;
        this.notifyDataSetChanged();
    }
}
