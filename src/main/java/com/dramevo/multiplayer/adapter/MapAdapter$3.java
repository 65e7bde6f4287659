package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Starts a map download by method: 0 uses downloadMap, 1 the downloader.
 */
class MapAdapter$3 implements View.OnClickListener {

    final MapAdapter adapter;
    final CustomDialog dialog;
    final WebMapItem item;
    final int position;

    MapAdapter$3(MapAdapter value, CustomDialog dialog, int i, WebMapItem map) {
        super();
        adapter = value;
        this.dialog = dialog;
        position = i;
        item = map;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the download begins.
        dialog.dismiss();
        switch (position) {
            // Any other position only closes the dialog.
            default:
                break;

            case 0:
                adapter.downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                adapter.notifyDataSetChanged();
                break;

            case 1:
                // If the downloader is null this throws.
                adapter.downloader.download(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
