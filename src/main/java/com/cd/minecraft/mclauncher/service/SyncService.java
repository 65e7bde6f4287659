/*
 * Runs on the IntentService worker thread to refresh four catalogues (maps, scripts, textures and
 * skins) into local storage through one ProviderUtils instance. Each catalogue follows the same
 * steps in a fixed order. It loads remote data through DataUtils, falls back to the DataUtils
 * local loader only when that result is missing and the matching table is empty, then adds every
 * item it got. The four blocks run one after another inside a single try, so an exception in one
 * stops all later blocks for that intent.
 */
package com.cd.minecraft.mclauncher.service;

import android.app.IntentService;
import android.content.Intent;

import com.cd.minecraft.mclauncher.dao.ScriptItems;
import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.dao.TextureItems;
import com.cd.minecraft.mclauncher.entity.DailyMapItem;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.entity.ScriptItemResponse;
import com.cd.minecraft.mclauncher.entity.SkinItemResponse;
import com.cd.minecraft.mclauncher.entity.TextureItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * Five action names are declared, but onHandleIntent acts only on DOWNLOAD_MAP, and that one
 * action refreshes all four catalogues. An intent carrying any other action is ignored.
 */
public class SyncService extends IntentService {
    public static final String DOWNLOAD_MAP = "download_map";
    public static final String DOWNLOAD_TEXTURE_AND_SKIN = "download_texture_skin";
    public static final String DOWNLOAD_SCRIPT = "download_script";
    public static final String APP_CONFIG = "app_config";
    public static final String SEED_MAP = "seed_map";

    public SyncService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null action makes getAction().equals throw, and the catch below ends handling
        // silently. The same happens for any failure in a load or insert step, and every remaining
        // catalogue is skipped.
        try {
            if (intent.getAction().equals(DOWNLOAD_MAP)) {
                ProviderUtils utils = ProviderUtils.getInstance(getApplicationContext());
                MapCategory mapCategory = DataUtils.loadDownloadMapDate(getApplicationContext(), false);
                // The local fallback needs both conditions. For example, if the remote result is
                // null and the table already holds 3 maps, nothing is loaded or inserted and the 3
                // rows stay. With 0 rows, the local data is loaded and inserted instead.
                if ((mapCategory == null || mapCategory.getData() == null) && utils.getDownloadMapsCount() == 0) {
                    mapCategory = DataUtils.loadDownloadMapDateFromLocal(getApplicationContext());
                }
                //插入数据库
                if (mapCategory != null && mapCategory.getData() != null) {
                    List<DailyMapItem> dList = mapCategory.getData();
                    // Maps arrive grouped: each DailyMapItem holds a list of MapItems, and every
                    // MapItem in every group is passed to addDownloadMaps.
                    for (DailyMapItem dItem : dList) {
                        for (MapItem item : dItem.getItems()) {
                            utils.addDownloadMaps(item);
                        }
                    }
                }

                //读取脚本信息
                ScriptItemResponse scriptItemResponse = DataUtils.loadScriptData(getApplicationContext(), false);
                // Same rule as maps: fall back to local script data only when the remote load
                // failed and no script rows exist yet.
                if ((scriptItemResponse == null || scriptItemResponse.getPlugins() == null) && utils.getScriptItemsCount() == 0) {
                    scriptItemResponse = DataUtils.loadScriptLocalData(getApplicationContext());
                }
                //插入数据库
                if (scriptItemResponse != null && scriptItemResponse.getPlugins() != null) {
                    List<ScriptItems> dList = scriptItemResponse.getPlugins();
                    for (ScriptItems dItem : dList) {
                        utils.addScriptItems(dItem);
                    }
                }

                //读取信息
                TextureItemResponse textureItemResponse = DataUtils.loadTextureData(getApplicationContext());
                // Texture and skin loads take only the context, unlike the map and script loads
                // above, but the fallback rule is the same: local data only when the remote result
                // is missing and no texture rows exist.
                if ((textureItemResponse == null || textureItemResponse.getTextures() == null) && utils.getTextureItemsCount() == 0) {
                    textureItemResponse = DataUtils.loadTextureDataFromLocal(getApplicationContext());
                }
                //插入数据库
                if (textureItemResponse != null && textureItemResponse.getTextures() != null) {
                    List<TextureItems> textureItemsList = textureItemResponse.getTextures();
                    for (TextureItems dItem : textureItemsList) {
                        utils.addTextureitems(dItem);
                    }
                }

                //读取信息
                SkinItemResponse skinItemResponse = DataUtils.loadSkinData(getApplicationContext());
                // Skins follow the texture rule: the local loader runs only when the remote result
                // or its skin list is null and getSkinItemsCount() is 0.
                if ((skinItemResponse == null || skinItemResponse.getSkins() == null) && utils.getSkinItemsCount() == 0) {
                    skinItemResponse = DataUtils.loadSkinDataFromLocal(getApplicationContext());
                }
                //插入数据库
                if (skinItemResponse != null && skinItemResponse.getSkins() != null) {
                    List<SkinItems> skinItemses = skinItemResponse.getSkins();
                    for (SkinItems items : skinItemses) {
                        utils.addSkinitems(items);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
