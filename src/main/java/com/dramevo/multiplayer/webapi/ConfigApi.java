/*
 * Static loaders that turn JSON into config objects with Gson through two helpers, each returning
 * null on any failure: fromServer does a blocking GET and fromAsset reads a bundled file. The
 * server-backed getters try the server first and fall back to the asset, while the getDefault ones
 * read only the asset. Server-backed calls block, so they belong off the main thread.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.data.parse.CreateConfig;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuration lists the app reads from the server, each falling back to a JSON file of the same
 * content in the app's assets when the server cannot be reached or answers with nothing usable.
 */
public class ConfigApi {

    private static final String TAG = "ConfigApi";

    private static final String CREATE_CONFIG_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/cloudconfig");
    private static final String PRICE_LIST_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/prices");

    /**
     * Reads the stream to the end through a 4 KB buffer and decodes the bytes as UTF-8. The stream
     * is closed even when reading fails, so callers must not reuse it.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }

    private static <T> T fromAsset(Context context, String fileName, Type type) {
        try {
            String json = readStream(context.getAssets().open(fileName));
            // Gson returns null for an empty file, and callers treat that like a failure.
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            Log.e(TAG, "asset " + fileName + ": " + e);
            return null;
        }
    }

    private static <T> T fromServer(String url, Type type) {
        try {
            HttpRequest request = HttpRequest.get(url).accept("application/json");
            // Any non-success status counts as no data, so the caller falls back.
            if (!request.ok()) {
                return null;
            }
            return new Gson().fromJson(request.body(), type);
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        }
    }

    private static String noCache(String url, boolean noCache) {
        if (!noCache) {
            return url;
        }
        // Appends the current time as a bare query value, so each call uses a new URL: an address
        // with no query gets ?millis, one that has a query gets &millis.
        return url + (url.contains("?") ? "&" : "?") + System.currentTimeMillis();
    }

    public static AppConfig getDefaultAppConfig() {
        AppConfig config = fromAsset(App.getContext(), "appConfig.json", AppConfig.class);
        // Never returns null: a missing or broken asset yields a default AppConfig.
        return config != null ? config : new AppConfig();
    }

    public static List<Region> getDefaultRegionList(Context context) {
        RegionList regionList = fromAsset(context, "regionList.json", RegionList.class);
        // Both levels are null-checked, so an asset without the list field also gives an empty
        // list.
        if (regionList != null && regionList.getRegionList() != null) {
            return regionList.getRegionList();
        }
        return new ArrayList<Region>();
    }

    public static Map<String, Map<String, List<SuperPlayerPage>>> loadSuperPlayerPage(String name) {
        // The asset name is the argument plus .json. Unlike the list getters, this returns null on
        // failure.
        return fromAsset(App.getContext(), name + ".json", new TypeToken<Map<String, Map<String, List<SuperPlayerPage>>>>() {
        }.getType());
    }

    public static List<McVersion> getDefaultMcVersions() {
        List<McVersion> versions = fromAsset(App.getContext(), "mcVersions.json", new TypeToken<List<McVersion>>() {
        }.getType());
        return versions != null ? versions : new ArrayList<McVersion>();
    }

    public static VipConfig getDefaultVipConfig() {
        // May return null when the asset is missing or unreadable.
        return fromAsset(App.getContext(), "vipConfig.json", VipConfig.class);
    }

    public static CreateConfig getCreateConfig(Context context) {
        // Tries the server, then the asset, then an empty CreateConfig, so the result is never
        // null.
        CreateConfig config = fromServer(CREATE_CONFIG_URL, CreateConfig.class);
        if (config == null) {
            config = fromAsset(context, "createConfig.json", CreateConfig.class);
        }
        return config != null ? config : new CreateConfig();
    }

    public static List<WebSkinItem> getSkinList(Context context, boolean noCache) {
        Type type = new TypeToken<List<WebSkinItem>>() {
        }.getType();
        List<WebSkinItem> skins = fromServer(noCache(ServiceGenerator.SKINS_URL, noCache), type);
        // Unlike getCreateConfig, this can still return null if the asset also fails. The explicit
        // type argument lets Java infer the generic type through the conditional.
        return skins != null ? skins : ConfigApi.<List<WebSkinItem>>fromAsset(context, "skins.json", type);
    }

    public static List<WebPluginsItem> getPluginList(Context context, boolean noCache) {
        Type type = new TypeToken<List<WebPluginsItem>>() {
        }.getType();
        List<WebPluginsItem> plugins = fromServer(noCache(ServiceGenerator.PLUGINS_URL, noCache), type);
        return plugins != null ? plugins : ConfigApi.<List<WebPluginsItem>>fromAsset(context, "plugins.json", type);
    }

    public static GetSubject getSubject() {
        // Always cache-busted, so each call reaches the server.
        GetSubject subject = fromServer(noCache(ServerHost.url(UrlConstant.getSubjects()), true), GetSubject.class);
        return subject != null ? subject : ConfigApi.<GetSubject>fromAsset(App.getContext(), "subjects.json", GetSubject.class);
    }

    public static Map<String, Float> getPriceList(Context context) {
        Type type = new TypeToken<Map<String, Float>>() {
        }.getType();
        Map<String, Float> prices = fromServer(PRICE_LIST_URL, type);
        // A map from key to price; null when both sources fail.
        return prices != null ? prices : ConfigApi.<Map<String, Float>>fromAsset(context, "priceList.json", type);
    }

    /** The upload token for the image store; the server hands it out in the data of a result. */
    public static String getUploadToken() {
        HttpResult result = fromServer(ServiceGenerator.UPLOAD_PIC_TOKEN_URL, HttpResult.class);
        // Code 1 is taken as success; any other code, or no answer at all, gives null.
        if (result != null && result.getCode() == 1) {
            return result.getData();
        }
        return null;
    }
}
