/*
 * Shows each occupation's icon and name, and marks the row whose id matches selectedId. A tap runs
 * select, which compares the level the occupation needs with the player's super player level for
 * this game type. If the level is too low, the listener gets one of three hints and the selection
 * stays the same. Otherwise the selection is stored, the grid is redrawn and the listener is told
 * the new id.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Occupation grid of a mini game. An occupation asks for a super player level (0 = none); the
 * player's level for the game type decides whether it can be picked, and the listener hears which
 * hint to show or which occupation was picked.
 */
public class OccupationAdapter extends BaseListAdapter<Occupation> {
    private String type;
    /**
     * Starts at 0, so no row is marked before the first pick unless an occupation has id 0.
     */
    private int selectedId;
    private OnOccupationSelectListener listener;

    public OccupationAdapter(Context context, String type, List<Occupation> data, int layoutId) {
        super(context, data, layoutId);
        this.type = type;
    }

    public void setOnOccupationSelectListener(OnOccupationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, final Occupation item) {
        ImageView icon = (ImageView) holder.getView(R.id.ivOccupationIcon);
        TextView name = (TextView) holder.getView(R.id.tvOccupationName);
        ImageLoader.getInstance().displayImage(item.getSmallImage(), icon, App.getImageOptions());
        name.setText(item.getName());
        // Set on every bind, so a recycled row loses the mark it had for an earlier item.
        holder.getConvertView().setSelected(item.getId() == selectedId);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(item);
            }
        });
    }

    private void select(Occupation item) {
        SuperPlayer superPlayer = AccountCenter.NewInstance().getSuperPlayerByGameType(type);
        // A player with no super player record for this game type counts as level 0.
        int level = superPlayer == null ? 0 : superPlayer.getSuperPlayer();
        int need = item.getSuperPlayer();
        if (need > level) {
            if (listener != null) {
                // Example: an occupation that needs 2 gives onNoSuperPlayer at level 0 and
                // onNoSuperPlayerUp at level 1; one that needs 3 at level 1 gives onMoreSenior.
                if (level == 0) {
                    listener.onNoSuperPlayer();
                } else if (need == level + 1) {
                    listener.onNoSuperPlayerUp();
                } else {
                    listener.onMoreSenior();
                }
            }
            // Returns without touching selectedId, so the earlier pick stays marked.
            return;
        }
        selectedId = item.getId();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectOccupation(selectedId);
        }
    }

    public interface OnOccupationSelectListener {
        void onNoSuperPlayer();

        void onNoSuperPlayerUp();

        void onMoreSenior();

        void onSelectOccupation(int occupationId);
    }
}
