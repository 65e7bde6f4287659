/*
 * Callback that hands over a tribe's maps as a list of TribeMap entries.
 */
package com.dramevo.multiplayer.interfaces;

import com.dramevo.multiplayer.data.entity.TribeMap;

import java.util.List;

/**
 * Receives the maps of a tribe.
 */
public interface OnLoadTribeMapListener {

    void onLoadTribeMap(List<TribeMap> maps);
}
