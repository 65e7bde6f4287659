/*
 * Click handler for NewGameFragment's room list. A tap calls EnterGameUtils.enterGame with the
 * current region and the room's version, id, pri and max guest count.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.adapter.RecyclerAdapter;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.lanlalin.game.entity.GameData;

import gamedata.AppSettings;

/**
 * Room clicks of NewGameFragment's list: a click enters the room on the current region's server;
 * a long press is not consumed.
 */
class ItemClickListener implements RecyclerAdapter.ItemClickListener {

    /**
     * A strong reference. This listener reads the fragment's activity field each time there is a
     * click.
     */
    private final NewGameFragment fragment;

    ItemClickListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GameData item) {
        // The region is read from AppSettings at click time, so a region picked after the list was
        // built still applies.
        EnterGameUtils.newInstance(fragment.activity).enterGame(AppSettings.getInstance(fragment.activity).getRegion(),
                item.getGameVersion(), item.getId(), item.getPri(), item.getMaxGuest());
    }

    @Override
    public boolean onItemLongClick(GameData item) {
        // Returns false, so the long press is left to other handlers.
        return false;
    }
}
