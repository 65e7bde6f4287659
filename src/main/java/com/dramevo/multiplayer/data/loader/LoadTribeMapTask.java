/*
 * Fetches a tribe's map list from WebApi on a background thread and hands it to the listener on
 * the main thread. The private loadLocalMap helper can extend such a list with world folders found
 * on external storage. It uses isUploaded to leave out any folder whose name already appears in
 * the list.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.interfaces.OnLoadTribeMapListener;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.io.File;
import java.util.List;

public class LoadTribeMapTask extends AsyncTask<Void, Void, List<TribeMap>> {

    private long mTribeId;
    private OnLoadTribeMapListener mOnLoadTribeMapListener;

    public LoadTribeMapTask(long tribeId, OnLoadTribeMapListener listener) {
        mTribeId = tribeId;
        mOnLoadTribeMapListener = listener;
    }

    @Override
    protected List<TribeMap> doInBackground(Void... params) {
        // The list from WebApi.getTribeMaps is returned unchanged, with no caching or filtering,
        // and goes straight to onPostExecute.
        return WebApi.getTribeMaps(mTribeId);
    }

    @Override
    protected void onPostExecute(List<TribeMap> result) {
        // The listener is optional; without one the fetched list is simply dropped.
        if (mOnLoadTribeMapListener != null) {
            mOnLoadTribeMapListener.onLoadTribeMap(result);
        }
    }

    /**
     * Appends a TribeMap for each entry in the worlds folder that holds a level.dat and returns
     * the same list it was given, now extended. When listFiles yields null, the list comes back
     * unchanged.
     */
    private List<TribeMap> loadLocalMap(List<TribeMap> result) {
        File defaultMapDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        if (defaultMapDir.isDirectory()) {
            File fs[] = defaultMapDir.listFiles();
            if (fs == null) {
                return result;
            }
            // Local entries get ids counting up from 1000000001, one per scanned entry, so the
            // first three get 1000000001, 1000000002 and 1000000003. The counter advances even for
            // entries that are later skipped.
            long id = 1000000001L;

            for (File f : fs) {

                try {

                    TribeMap worldMapPackInfo = new TribeMap();
                    worldMapPackInfo.setProgress(0);
                    worldMapPackInfo.setId(id++);
                    worldMapPackInfo.setStatus(0);
                    worldMapPackInfo.setIsSystem(0);
                    worldMapPackInfo.setMapName(f.getName());
                    // This name is provisional, with the extension removed, so "world.zip" becomes
                    // "world". It is replaced below once level.dat has been read.
                    if (f.getName().contains(".")) {
                        worldMapPackInfo.setMapName(f.getName().substring(0, f.getName().lastIndexOf(".")));
                    }

                    File levelFile = new File(f, "level.dat");
                    if (levelFile.exists()) {
                        Level level = LevelDataConverter.read(levelFile, false);
                        level.setWorldMapFolder(f.getPath());
                        level.setWorldName(f.getName());
                        // The shown name comes from the level's own name with a fixed marker text
                        // removed, not from the folder name.
                        worldMapPackInfo.setMapName(level.getLevelName().replace("(多玩mc盒子授权发布)", ""));
                        if (f.isDirectory()) {
                            worldMapPackInfo.setSize(FileSizeUtil.getDirectorySize(f));
                        } else {
                            worldMapPackInfo.setSize(FileSizeUtil.getFileSize(f));
                        }
                        worldMapPackInfo.setMapPath(f.getPath());

                        // An entry whose name equals any name already in the list is not added.
                        if (!isUploaded(worldMapPackInfo.getMapName(), result)) {
                            result.add(worldMapPackInfo);
                        }
                    }
                } catch (Exception ex) {
                    System.err.println("no error");
                }
            }
        }

        return result;
    }

    /**
     * A linear search that compares names with equals, so every item in the list must have a
     * non-null map name.
     */
    private boolean isUploaded(String packName, List<TribeMap> localList) {
        boolean uploaded = false;
        for (TribeMap map : localList) {
            if (map.getMapName().equals(packName)) {
                uploaded = true;
                break;
            }
        }
        return uploaded;
    }
}
