/*
 * Lists the room's users from McController and lets the player act on one picked from the list. A
 * pick fills in the name, shows the action row unless the entry is the player's own, and installs
 * fresh listeners that carry that player's id. Each button starts a RelationManageTask on the
 * thread pool with a fixed action code, and the result goes to a callback built around the
 * listener.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.router.McController;
import com.lanlalin.game.entity.UserData;

/**
 * The players in the room. A player picked from the list can be sent a friend request or
 * followed.
 */
public class FloatPlayerListView extends FloatBaseView {
    Button addButton;
    Button removeButton;
    private TextView selectedName;
    private View actions;

    public FloatPlayerListView(Context context, View view) {
        super(context, view, R.id.float_player_list_layout);
    }

    @Override
    public void initView() {
        final McController controller = McController.getObject();
        ListView playerList = (ListView) rootView.findViewById(R.id.lvPlayers);
        addButton = (Button) rootView.findViewById(R.id.btnAddFriend);
        removeButton = (Button) rootView.findViewById(R.id.btnFocusPlayer);
        selectedName = (TextView) rootView.findViewById(R.id.tvSelectedName);
        actions = rootView.findViewById(R.id.llPlayerAction);
        // The action row stays hidden until a player is picked, so the buttons never act without a
        // chosen id.
        actions.setVisibility(View.GONE);
        playerList.setAdapter(new PlayerListAdapter(context, controller.getUserList()));
        playerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The player's own user id is passed along so the action row can be hidden for
                // their own entry.
                select((UserData) parent.getItemAtPosition(position), controller.getMeUserId());
            }
        });
    }

    private void select(UserData player, long meUserId) {
        selectedName.setText(player.getNickName());
        // Picking one's own entry hides both buttons.
        actions.setVisibility(player.getUserId() == meUserId ? View.GONE : View.VISIBLE);
        // The add button is off for a player who is already a friend, and the other button is off
        // when isFollower is true.
        addButton.setEnabled(!player.isFriend());
        // Listeners are replaced on every pick, so a tap always acts on the latest chosen player.
        addButton.setOnClickListener(new AddRelationListener(this, player.getUserId()));
        removeButton.setEnabled(!player.isFollower());
        removeButton.setOnClickListener(new RemoveRelationListener(this, player.getUserId()));
    }

    static class AddRelationListener
        implements View.OnClickListener
    {
        final FloatPlayerListView playerListView;
        /**
         * The id is fixed when the listener is made, so later picks do not change the id it sends.
         */
        final long playerId;

        AddRelationListener(FloatPlayerListView playerListView, long playerId)
        {
            this.playerListView = playerListView;
            this.playerId = playerId;
        }

        public void onClick(View view)
        {
            // Sends action code 0 for this player. The thread pool lets several requests run in parallel
            // instead of queuing on the serial executor.
            RelationManageTask task = new RelationManageTask(this.playerListView.context, 0, this.playerId, new RelationAddCallback(this));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    static class RemoveRelationListener
        implements View.OnClickListener
    {
        final FloatPlayerListView playerListView;
        final long playerId;

        RemoveRelationListener(FloatPlayerListView playerListView, long playerId)
        {
            this.playerListView = playerListView;
            this.playerId = playerId;
        }

        public void onClick(View view)
        {
            // Disabled first so a second tap cannot start another removal. The task sends action code 2 on
            // the shared pool.
            this.playerListView.removeButton.setEnabled(false);
            // Code 2 is the same code FloatFocusView sends to follow the host.
            RelationManageTask task = new RelationManageTask(this.playerListView.context, 2, this.playerId, new RelationRemoveCallback(this));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
