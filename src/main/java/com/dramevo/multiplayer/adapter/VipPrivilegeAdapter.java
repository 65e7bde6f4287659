/*
 * Each Privilege row is drawn by comparing its power with the VIP level passed to the constructor.
 * There is no setter for that level, so showing the grid for another level needs a new adapter.
 * Locked rows stay clickable and report the same tap as open ones, so the listener decides what a
 * locked privilege does.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Privilege;

import java.util.List;

/**
 * The privileges grid of a VIP level: a privilege whose power is above the level is shown locked.
 */
public class VipPrivilegeAdapter extends BaseListAdapter<Privilege> {

    private OnPrivilegeClickListener listener;
    private int level;

    public VipPrivilegeAdapter(Context context, List<Privilege> data, int layoutId, OnPrivilegeClickListener listener, int level) {
        super(context, data, layoutId);
        this.listener = listener;
        this.level = level;
    }

    @Override
    public void convert(ViewHolder2 holder, final Privilege privilege) {
        TextView nameText = (TextView) holder.getView(R.id.tvPrivilegeName);
        ImageView lockIcon = (ImageView) holder.getView(R.id.ivPrivilegeLock);
        // A power equal to the level counts as unlocked. At level 3, power 3 is open and power 4
        // is locked.
        boolean unlocked = privilege.getPower() <= level;
        nameText.setText(privilege.getType());
        nameText.setEnabled(unlocked);
        lockIcon.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // A click listener is set on every bind. Each new one replaces any earlier listener on the
        // same view, so a reused row reports the privilege bound last.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(privilege);
                }
            }
        });
    }

    public interface OnPrivilegeClickListener {
        void onItemClick(Privilege privilege);
    }
}
