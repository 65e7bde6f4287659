/*
 * Takes the server's reply to a follow request made from the player list. Any reply other than
 * exactly "OK" enables the button again. On "OK" it marks every matching user in the controller's
 * list as followed and redraws the shared player list adapter, if one exists.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.router.McController;
import com.lanlalin.game.entity.UserData;

/**
 * The answer to following a player from the player list: on success the player's row shows the
 * follow and the button stays off; otherwise it may be tried again.
 */
class RelationRemoveCallback implements DataCallback<String> {
    private final FloatPlayerListView.RemoveRelationListener listener;

    RelationRemoveCallback(FloatPlayerListView.RemoveRelationListener listener) {
        this.listener = listener;
    }

    @Override
    public void postData(String result) {
        if (!"OK".equals(result)) {
            listener.playerListView.removeButton.setEnabled(true);
            return;
        }
        McController controller = McController.getObject();
        if (controller != null && controller.getUserList() != null) {
            for (UserData player : controller.getUserList()) {
                // Every entry with this id is marked, not only the first.
                if (player.getUserId() == listener.playerId) {
                    player.setIsFollower(true);
                }
            }
        }
        // getInstance may be null. The controller's data is updated either way, so a list built
        // later still shows the follow.
        if (PlayerListAdapter.getInstance() != null) {
            PlayerListAdapter.getInstance().notifyDataSetChanged();
        }
    }
}
