/*
 * Takes the server's reply to a friend request and sets the player list's add button from it. The
 * button is disabled when the reply is exactly "OK" and enabled again for any other reply, null
 * included.
 */
package com.dramevo.minecraft.mcfloat.views;

import com.dramevo.multiplayer.interfaces.DataCallback;

/**
 * The answer to a friend request sent from the player list: once sent, it is not offered again
 * for that player.
 */
class RelationAddCallback implements DataCallback<String> {
    private final FloatPlayerListView.AddRelationListener listener;

    RelationAddCallback(FloatPlayerListView.AddRelationListener listener) {
        this.listener = listener;
    }

    @Override
    public void postData(String result) {
        listener.playerListView.addButton.setEnabled(!"OK".equals(result));
    }
}
