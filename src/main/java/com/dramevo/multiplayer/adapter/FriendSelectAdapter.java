/*
 * Binds friends as checkable rows for multi-selection. A tap toggles the friend's user id in a
 * selection list shared with the caller, redraws the rows and enables the confirm button only
 * while at least one friend is selected. removeSelected then drops the selected friends from the
 * shown data.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class FriendSelectAdapter extends BaseListAdapter {
    /**
     * The caller's list, changed in place, so the caller sees the selection without any callback.
     */
    private List<Long> selectedUserIds;
    /**
     * Updated only on row taps. Its initial enabled state is left to the caller.
     */
    private Button confirmButton;

    public FriendSelectAdapter(Context context, List<Friend> data, List<Long> selectedUserIds, Button button, int layoutId) {
        super(context, data, layoutId);
        this.selectedUserIds = selectedUserIds;
        this.confirmButton = button;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindFriend(holder, (Friend) item);
    }

    public void bindFriend(ViewHolder2 holder, final Friend friend) {
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        View vVipBg = holder
                .getView(R.id.vVipBg);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvName2 = (TextView) holder.getView(R.id.tvName2);
        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        CheckBox cdState = (CheckBox) holder.getView(R.id.cdState);

        RoundImageView ivIcon = (RoundImageView) holder
                .getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder
                .getView(R.id.ivIconBg);

        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vHonorBg = holder
                .getView(R.id.vHonorBg);

        AvatarUtils.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));
        AvatarUtils.showVipAndHonor(mContext, 1, tvName, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);

        // Only a null alias falls back to the nickname, so an empty alias shows a blank name.
        if (friend.getAlias() != null)
            tvName.setText(friend.getAlias());
        else
            tvName.setText(friend.getNickName());
        tvContent.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));

        // The checkbox reflects the shared list on every bind, which keeps recycled rows correct
        // after notifyDataSetChanged.
        cdState.setChecked(selectedUserIds.contains(friend.getUserId()));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.valueOf makes Java pick List.remove(Object) rather than remove(int index),
                // so the id is removed by value.
                if (selectedUserIds.contains(friend.getUserId()))
                    selectedUserIds.remove(Long.valueOf(friend.getUserId()));
                else selectedUserIds.add(Long.valueOf(friend.getUserId()));
                // Redraws every row so that the tapped row's checkbox shows the new state.
                notifyDataSetChanged();
                confirmButton.setEnabled(selectedUserIds.size() > 0);
            }
        });
    }

    /**
     * Removes every friend whose id is selected, but doesn't clear selectedUserIds itself.
     */
    public void removeSelected(){
        for(int i = 0; i < mData.size(); i++){
            // After a removal, i-- revisits the same index, because the next element has shifted
            // into it. With [A, B, C] and A and B selected, A goes at index 0, then B, now at
            // index 0, goes too, and C stays.
            if(selectedUserIds.contains(((Friend) mData.get(i)).getUserId())) {
                mData.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }
}
