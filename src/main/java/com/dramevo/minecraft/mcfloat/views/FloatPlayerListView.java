package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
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
        actions.setVisibility(View.GONE);
        playerList.setAdapter(new PlayerListAdapter(context, controller.getUserList()));
        playerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select((UserData) parent.getItemAtPosition(position), controller.getMeUserId());
            }
        });
    }

    private void select(UserData player, long meUserId) {
        selectedName.setText(player.getNickName());
        actions.setVisibility(player.getUserId() == meUserId ? View.GONE : View.VISIBLE);
        addButton.setEnabled(!player.isFriend());
        addButton.setOnClickListener(new FloatPlayerListView$1(this, player.getUserId()));
        removeButton.setEnabled(!player.isFollower());
        removeButton.setOnClickListener(new FloatPlayerListView$2(this, player.getUserId()));
    }
}
