/*
 * Scans one of three folders under external storage for local worlds, skins or scripts. It records
 * each entry in FriendCache, deletes cached entries that were not found, and returns the cache's
 * list for that type to a ListReceiver. The scan and cleanup run in doInBackground before the
 * cache is read, so the returned list matches the disk as scanned in this run.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.interfaces.ListReceiver;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.FriendCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadTools extends AsyncTask<Void, Void, List<LocalToolsItem>> {

    private Context mContext;
    /**
     * 0 selects worlds, 1 skins and 2 scripts. Any other value scans the skins folder but still
     * tags items with this value.
     */
    private int fileType;
    private static final String worldPath = "games/com.mojang/minecraftWorlds";
    private static final String skinPath = "games/com.mojang/minecraftSkin";
    private static final String pluginsPath = "games/com.mojang/minecraftScripts";
    /**
     * Set in doInBackground and used by initDate and update, so both must run after it is
     * assigned.
     */
    private FriendCache utils;
    private ListReceiver<LocalToolsItem> listener;

    public LoadTools(Context context, int fileType, ListReceiver<LocalToolsItem> listener) {
        this.mContext = context;
        this.fileType = fileType;
        this.listener = listener;
    }

    @Override
    protected List<LocalToolsItem> doInBackground(Void... params) {
        utils = FriendCache.getInstance();
        initDate();
        return utils.getLocalTools(fileType);
    }

    private void initDate() {
        List<LocalToolsItem> list = new ArrayList<>();
        File path = null;
        switch (fileType) {
            case 0:
                path = new File(Environment.getExternalStorageDirectory(), worldPath);
                break;
            case 1:
                path = new File(Environment.getExternalStorageDirectory(), skinPath);
                break;
            case 2:
                path = new File(Environment.getExternalStorageDirectory(), pluginsPath);
                break;
            default:
                path = new File(Environment.getExternalStorageDirectory(), skinPath);
                break;
        }

        // When the folder is missing it is created, and the empty scan makes update drop every
        // cached entry of this type. A null listing returns early and skips that cleanup.
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                try {
                    LocalToolsItem item = new LocalToolsItem();
                    item.setLevelName(file.getName());
                    item.setDirName(file.getName());
                    item.setIsDownload(true);
                    // The level and directory names drop everything from the last dot. For
                    // example, "steve.png" becomes "steve" and "a.b.zip" becomes "a.b".
                    if (file.getName().contains(".")) {
                        item.setLevelName(file.getName().substring(0, file.getName().lastIndexOf(".")));
                        item.setDirName(file.getName().substring(0, file.getName().lastIndexOf(".")));
                    }
                    // Worlds take their name and storage version from level.dat, and a fixed tag
                    // string is removed from the name. Any exception in this block skips the item,
                    // so it is neither saved nor counted as present.
                    if (fileType == 0) {
                        Level level = null;
                        level = LevelDataConverter.read(new File(file, "level.dat"), false);
                        level.setWorldMapFolder(file.getPath());
                        level.setWorldName(file.getName());
                        item.setLevelName(level.getLevelName().replace("(多玩mc盒子授权发布)", ""));
                        item.setVersion(level.getStorageVersion());
                    }
                    if (file.isDirectory()) {
                        item.setSize(FileSizeUtil.getDirSize(file));
                    } else {
                        item.setSize(FileSizeUtil.getFileSize(file));
                    }
                    item.setPath(file.getPath());
                    item.setType(fileType);

                    // Each item found is saved to the cache and kept in list for the stale-entry
                    // check in update.
                    utils.saveLocalTool(item);
                    list.add(item);
                } catch (Exception e) {
                    System.err.println("no error");
                }
            }
        } else {
            path.mkdirs();
        }
        update(list);
    }

    // Removes stored entries whose files are no longer on disk
    private void update(List<LocalToolsItem> list) {
        // Cached entries are matched against the scan by level name. For worlds that is the name
        // read from level.dat, not the folder name.
        boolean flag = false;
        List<LocalToolsItem> items = utils.getLocalTools(fileType);
        if (items != null) {
            for (LocalToolsItem item : items) {
                flag = false;
                for (LocalToolsItem _item : list) {
                    if (item.getLevelName().equals(_item.getLevelName())) {
                        flag = true;
                        continue;
                    }
                }

                if (!flag) {
                    utils.deleteLocalTool(item);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(List<LocalToolsItem> aVoid) {
        if (listener != null) {
            listener.receive(aVoid);
        }
    }
}
