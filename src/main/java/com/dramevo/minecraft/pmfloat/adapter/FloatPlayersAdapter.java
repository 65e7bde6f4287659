/*
 * Feeds a RecyclerView from a player list that it shares with its caller, and reports the list's
 * size through the callback after each clear, replace or relation refresh. floatGetUserRelation
 * sends one relation request per player and counts the replies down. Only after the last reply,
 * success or error, does it stop the refresh spinner and redraw. Each row shows the nickname and a
 * label, where friend takes precedence over followed.
 */
package com.dramevo.minecraft.pmfloat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;

import java.util.List;

/**
 * The players of a cloud game, one row each with how the user stands to them (friend, followed).
 * The list is shared with its owner; the callback hears the number of players after each change.
 */
public class FloatPlayersAdapter extends RecyclerView.Adapter<FloatPlayersAdapter.Holder> {
    private final Context context;
    private final List<UserData> players;
    /**
     * Raw DataCallback. changed() passes it the player count as an Integer.
     */
    private final DataCallback callback;
    private final int layoutId;

    private FloatPlayersAdapter(Context context, List<UserData> players, DataCallback callback, int layoutId) {
        this.context = context;
        // Kept by reference, not copied, so clear and addAll change the caller's list as well.
        this.players = players;
        this.callback = callback;
        this.layoutId = layoutId;
    }

    public static FloatPlayersAdapter newInstance(Context context, List<UserData> players, DataCallback callback, int layoutId) {
        return new FloatPlayersAdapter(context, players, callback, layoutId);
    }

    public void clearAndAddData(List<UserData> data) {
        // The list is cleared before the add, so passing the adapter's own list as data would
        // leave it empty.
        players.clear();
        players.addAll(data);
        changed();
    }

    public void clearData() {
        players.clear();
        changed();
    }

    /** Asks the server again how the user stands to each player, then ends the refresh. */
    public void floatGetUserRelation(final RefreshLayout refreshLayout) {
        // A one-element array, so the anonymous callbacks can count down a shared total. With
        // three players it starts at 3, and the third reply to arrive, in whatever order, ends the
        // refresh.
        final int[] left = {players.size()};
        // With no players no request is sent, so the refresh ends and the count is posted at once.
        if (left[0] == 0) {
            refreshLayout.setRefreshing(false);
            changed();
            return;
        }
        for (final UserData player : players) {
            WebApi.getRelation(context, player.getUserId(), new ApiCallback<Relation>() {
                @Override
                public void onSuccess(Relation result) {
                    player.setIsFollower(result.isFollow());
                    player.setIsFriend(result.isFriend());
                    done();
                }

                @Override
                public void onError(String errMsg) {
                    // A failed lookup keeps the player's previous relation but still counts down,
                    // so one error cannot leave the spinner running.
                    done();
                }

                private void done() {
                    // Pre-decrement: only the reply that brings the count to zero ends the refresh
                    // and redraws.
                    if (--left[0] == 0) {
                        refreshLayout.setRefreshing(false);
                        changed();
                    }
                }
            });
        }
    }

    /**
     * Every change to the list passes through here, so the view and the count the callback hears
     * stay in step.
     */
    private void changed() {
        notifyDataSetChanged();
        callback.postData(players.size());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserData player = players.get(position);
        holder.name.setText(player.getNickName());
        // Friend wins over followed. When neither applies, the label is set to empty, which also
        // clears text left over from a recycled row.
        holder.relation.setText(player.isFriend() ? context.getString(R.string.friend)
                : player.isFollower() ? context.getString(R.string.focused) : "");
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView relation;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
            relation = (TextView) itemView.findViewById(R.id.tvRelation);
        }
    }
}
