/*
 * Static helpers that make blocking HTTP calls with HttpRequest, parse the JSON replies with Gson
 * into the entity types, and in several cases fall back to JSON files bundled in the app's assets.
 * Each method builds its own request and its own Gson, so the class keeps no state between calls.
 * Failures are caught and logged, and the method then returns null, false, an empty string, an
 * empty object or the asset data, depending on the method. Because every network call blocks,
 * callers run these methods off the main thread; on the main thread Android's default policy
 * throws, and the catch blocks turn that into the failure value.
 */
package com.cd.minecraft.mclauncher.utils;

import com.dramevo.multiplayer.webapi.ServerHost;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.cd.minecraft.mclauncher.entity.AccountVoResponse;
import com.cd.minecraft.mclauncher.entity.AppConfig;
import com.cd.minecraft.mclauncher.entity.HomeCategory;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapCategoryResponse;
import com.cd.minecraft.mclauncher.entity.PluginsResponse;
import com.cd.minecraft.mclauncher.entity.QiniuTokenResponse;
import com.cd.minecraft.mclauncher.entity.ScriptItemResponse;
import com.cd.minecraft.mclauncher.entity.ServerItemResponse;
import com.cd.minecraft.mclauncher.entity.ServerResponse;
import com.cd.minecraft.mclauncher.entity.SkinItemResponse;
import com.cd.minecraft.mclauncher.entity.SkinResponse;
import com.cd.minecraft.mclauncher.entity.TextureItemResponse;
import com.cd.minecraft.mclauncher.entity.TextureResponse;
import com.cd.minecraft.mclauncher.entity.TimelineVoResponse;
import com.cd.minecraft.mclauncher.entity.TimelineVoSingleResponse;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static; callers use the class directly and never need an instance.
 */
public class DataUtils {
    /**
     * Read by both loadDate and loadDateFromRemote, and passed to HttpRequest as written, without
     * going through ServerHost.url.
     */
    private static final String URL_HOME = "http://c.open.163.com/mobile/recommend/v1.do?mt=aphone";

    /**
     * Already carries its full query string, so loadDownloadMapDate sends it without adding any
     * parameters.
     */
    private static final String URL_DOWNLOAD_MAP = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/getdownloadmaps?access_token=xxxx&lastId=1&pageSize=12&uid=23123&sign=1231231");
    private static final String URL_SEED_MAP = "http://c.open.163.com/mobile/recommend/v1.do?mt=aphone";
    private static final String URL_DOWNLOAD_SEED = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/getdownloadseeds?access_token=xxxx&lastId=1&pageSize=12&uid=23123&sign=1231231");
    /**
     * Shared by both loadServerData overloads, which send the same GET and unwrap the reply the
     * same way.
     */
    private static final String URL_DOWNLOAD_SERVER = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/server");
    private static final String URL_DOWNLOAD_MOD = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/mod");
    private static final String URL_REFRESH_MAP = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/refreshdownloadmaps");

    /**
     * Read by loadScriptData, its overload and loadScriptLocalData, so all three fetch from the
     * same address.
     */
    private static final String URL_DOWNLOAD_PLUGINS = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/plugins");
    private static final String URL_DOWNLOAD_APPCONFIG = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/appconfig");

    /**
     * loadAppConfig appends "?channel=" to this constant, so it must not already hold a query
     * string.
     */
    private static final String URL_APP_CONFIG = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/appconfig");

    private static final String URL_DOWNLOAD_SKIN = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/skin");
    private static final String URL_DOWNLOAD_TEXTURE = ServerHost.url("http://203.0.113.10:8099/rest/mcpelauncher/texture");

    private static final String URL_SHARED_MAP = ServerHost.url("http://203.0.113.10:8099/rest/timeline/sharedMap");
    private static final String URL_LOGIN_WITH_QQ = ServerHost.url("http://203.0.113.10:8099/rest/account/login_with_qq");

    /**
     * The {0} and {1} markers are filled by plain String.replace in loadTimelineVoData, not by
     * MessageFormat, so they must appear here literally.
     */
    private static final String URL_SHARED_MAP_SERVER = ServerHost.url("http://203.0.113.10:8099/rest/timeline/retrieve?pageNumber={0}&pageSize={1}");
    private static final String URL_UPLOAD_TOKEN = ServerHost.url("http://203.0.113.10:8099/rest/timeline/getuploadtoken");
    private static final String URL_DOWNLOAD = ServerHost.url("http://203.0.113.10:8099/rest/timeline/download");
    private static final String URL_LIKE = ServerHost.url("http://203.0.113.10:8099/rest/timeline/like");

    /**
     * sharedPermission replaces {0} with the uid text as given, without URL-encoding it.
     */
    private static final String URL_GET_PERMISSION = ServerHost.url("http://203.0.113.10:8099/rest/timeline/sharedPermission?uid={0}");

    private static final String URL_UPDATE_PIC = ServerHost.url("http://203.0.113.10:8099/rest/account/updatepic");
    private static final String URL_UPDATE_NICKNAME = ServerHost.url("http://203.0.113.10:8099/rest/account/updatenickname");

    /**
     * The %s is filled with the id through String.format in loadDetailDate.
     */
    public final static String URL_DETAIL = "http://mobile.open.163.com/movie/%s/getMoviesForAndroid.htm";

    /**
     * Posts the map fields as a form, with the access token sent as a header rather than a form
     * field, and turns the reply into a TimelineVoSingleResponse. The result is null if the
     * request throws, the body is empty or Gson cannot parse it.
     */
    public static TimelineVoSingleResponse shareMap(String uid , String mapTitle , String mapType , String mapDesc , String mapIcon , String mapUrl , String accessToken) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("mapTitle", mapTitle);
        data.put("mapType", mapType);
        data.put("mapDesc", mapDesc);
        data.put("mapIcon", mapIcon);
        data.put("mapUrl", mapUrl);

        try {
            Log.e("shareMap_uid" , uid);
            HttpRequest httpRequest = HttpRequest.post(URL_SHARED_MAP)
                    .accept("application/json")
                    .header("access_token" , accessToken)
                    .form(data);

            // body() sends the request and reads the reply text without checking the status code,
            // so an error body can still reach Gson; a connection failure throws, and the catch
            // below handles it.
            resultData = httpRequest.body();
            Log.e("shareMap", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        TimelineVoSingleResponse categoryResponse = null;
        // resultData stays "" when the request threw, so this check skips parsing and the method
        // returns null.
        if (resultData.length() > 0) {
            Gson gson = new Gson();
            try {
                categoryResponse = gson.fromJson(resultData, new TypeToken<TimelineVoSingleResponse>() {
                }.getType());
            } catch (Exception e) {
                Log.e("DataUtils", "loadDate", e);
            }
        }

        return categoryResponse;
    }

    /**
     * Success here depends only on the HTTP status. The reply body is read and logged but never
     * inspected, so a 200 reply that reports an error in its JSON still returns true.
     */
    public static boolean updateNickName(String uid , String nickName, String accessToken) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("nickname", nickName);
        boolean ok = false;

        try {
            HttpRequest httpRequest = HttpRequest.post(URL_UPDATE_NICKNAME)
                    .accept("application/json")
                    .header("access_token" , accessToken)
                    .form(data);

            resultData = httpRequest.body();
            // ok() is true only for status 200, so any other 2xx code also counts as failure.
            ok = httpRequest.ok();
            Log.e("loginWithQq", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        return ok;
    }

    /**
     * Works like updateNickName but posts the picture URL under the form key "picurl"; it returns
     * true only for an HTTP 200 reply.
     */
    public static boolean updatePic(String uid , String picurl, String accessToken) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("picurl", picurl);
        boolean ok = false;

        try {
            HttpRequest httpRequest = HttpRequest.post(URL_UPDATE_PIC)
                    .accept("application/json")
                    .header("access_token" , accessToken)
                    .form(data);

            resultData = httpRequest.body();
            ok = httpRequest.ok();
            Log.e("loginWithQq", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        return ok;
    }

    /**
     * Asks whether uid may share maps, using a GET with uid in the query string and the token in a
     * header.
     */
    public static boolean sharedPermission(String uid , String accessToken) {
        String resultData = "";
        try {
            String url = URL_GET_PERMISSION.replace("{0}", uid);
            HttpRequest httpRequest = HttpRequest.get(url)
                    .accept("application/json")
                    .header("access_token" , accessToken);

            resultData = httpRequest.body();
            Log.e("sharedPermission", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        // The check is a raw substring match on the exact text "response":"ok" with no spaces, so
        // the same JSON written with whitespace around the colon gives false. An empty body after
        // a failure also gives false.
        return resultData.contains("\"response\":\"ok\"");
    }

    /**
     * Posts a like for one timeline entry. The result is true only when the reply text holds the
     * exact "response":"ok" substring.
     */
    public static boolean like(String uid , String timelineId , String accessToken) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("timelineId", timelineId);

        try {
            HttpRequest httpRequest = HttpRequest.post(URL_LIKE)
                    .accept("application/json")
                    .header("access_token" , accessToken)
                    .form(data);

            resultData = httpRequest.body();
            Log.e("loginWithQq", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        return resultData.contains("\"response\":\"ok\"");
    }

    /**
     * Posts a download record for a timeline entry and judges success by the same "response":"ok"
     * substring test as like; no file is fetched here.
     */
    public static boolean download(String uid , String timelineId , String accessToken) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("timelineId", timelineId);

        try {
            HttpRequest httpRequest = HttpRequest.post(URL_DOWNLOAD)
                    .accept("application/json")
                    .header("access_token" , accessToken)
                    .form(data);

            resultData = httpRequest.body();
            Log.e("loginWithQq", resultData);
            Log.e("loginWithQq", timelineId);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        return resultData.contains("\"response\":\"ok\"");
    }

    /**
     * Unlike the other account calls, this one sends no access_token header. The caller gets the
     * token back inside the parsed AccountVoResponse, or null when the request fails, the body is
     * empty or the JSON does not parse.
     */
    public static AccountVoResponse loginWithQq(String openId , String nick_name , String uuid) {
        String resultData = "";
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("nick_name", nick_name);
        data.put("uuid", uuid);

        try {
            HttpRequest httpRequest = HttpRequest.post(URL_LOGIN_WITH_QQ)
                    .accept("application/json")
                    .form(data);

            resultData = httpRequest.body();
            Log.e("loginWithQq", resultData);
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        AccountVoResponse categoryResponse = null;
        if (resultData.length() > 0) {
            Gson gson = new Gson();
            try {
                categoryResponse = gson.fromJson(resultData, new TypeToken<AccountVoResponse>() {
                }.getType());
            } catch (Exception e) {
                Log.e("DataUtils", "loadDate", e);
            }
        }

        return categoryResponse;
    }

    /**
     * Returns the raw reply text, or "" on any request failure; the caller must parse it.
     */
    public static String loadDetailDate(Context context, String id) {
        String resultData = "";
        try {
            HttpRequest httpRequest = HttpRequest.get(String.format(URL_DETAIL, id))
                    .accept("application/json");

            resultData = httpRequest.body();
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        return resultData;
    }

    // http://c.open.163.com/mobile/recommend/v1.do?mt=aphone
    public static List<HomeCategory> loadDate(Context context) {
        // Fetches the home list, whose body is a bare JSON array parsed straight into a List of
        // HomeCategory with no response wrapper.
        String resultData = "";
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_HOME)
                    .accept("application/json");

            resultData = httpRequest.body();
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
        }

        // Starts as an empty list, so a failed request returns an empty list rather than null.
        List<HomeCategory> categoryResponse = new ArrayList<>();
        if (resultData.length() > 0) {
            Gson gson = new Gson();
            // This parse is outside any try, so a non-empty body that is not a valid JSON array
            // makes Gson's exception propagate to the caller.
            categoryResponse = gson.fromJson(resultData, new TypeToken<List<HomeCategory>>() {
            }.getType());
        }

        return categoryResponse;
    }

    /**
     * Returns the token string held in the reply's response field. Any failure gives "", including
     * a null wrapper from an empty body, whose getResponse call throws inside the try.
     */
    public static String getUploadToken() {
        String resultData = "";
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_UPLOAD_TOKEN)
                    .accept("application/json");

            resultData = httpRequest.body();

            Gson gson = new Gson();
            QiniuTokenResponse categoryResponse = gson.fromJson(resultData, new TypeToken<QiniuTokenResponse>() {
            }.getType());

            resultData = categoryResponse.getResponse();
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
            // Reset so the raw body read before the failure is never returned as if it were a
            // token.
            resultData = "";
        }

        return resultData;
    }

    /**
     * Tries the network first and unwraps MapCategoryResponse. On any failure it reads
     * assets/maps.json, which it parses with the same wrapper shape. When isForceRefresh is true,
     * the first asset read is skipped, but the else branch below still reads maps.json. So both
     * flag values reach the asset; what differs is which block does the reading and how its errors
     * are handled.
     */
    public static MapCategory loadDownloadMapDate(Context context, boolean isForceRefresh) {
        String resultData = "";
        MapCategory mapCategory = null;
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_MAP)
                    .accept("application/json");

            resultData = httpRequest.body();

            Gson gson = new Gson();
            MapCategoryResponse categoryResponse = gson.fromJson(resultData, new TypeToken<MapCategoryResponse>() {
            }.getType());

            // An empty body makes Gson return null, so this call throws and control moves to the
            // asset fallback instead of returning null.
            mapCategory = categoryResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
            // Cleared so the failed network body cannot be mistaken for asset text in the length
            // check below.
            resultData = "";
            // Errors from this first asset read are swallowed, leaving resultData at "", so
            // control falls into the else branch, which tries the same file again.
            if (!isForceRefresh) {
                try {
                    AssetManager am = context.getAssets();
                    InputStream is = am.open("maps.json");
                    resultData = inputStream2String(is);
                } catch (Exception ex) {

                }
            }

            // This parse sits inside the catch block with no try of its own, so malformed asset
            // JSON, or JSON that yields a null wrapper, throws out of the method.
            if (resultData.length() > 0) {
                Gson gson = new Gson();
                MapCategoryResponse categoryResponse = gson.fromJson(resultData, new TypeToken<MapCategoryResponse>() {
                }.getType());
                mapCategory = categoryResponse.getResponse();
            } else {
                // Reached when forcing a refresh or when the first asset read failed. Every
                // failure here, and an empty file, ends in a new empty MapCategory, so this path
                // never returns null.
                try {
                    AssetManager am = context.getAssets();
                    InputStream is = am.open("maps.json");
                    resultData = inputStream2String(is);


                    if (resultData.length() > 0) {
                        Gson gson = new Gson();
                        MapCategoryResponse categoryResponse = gson.fromJson(resultData, new TypeToken<MapCategoryResponse>() {
                        }.getType());
                        mapCategory = categoryResponse.getResponse();
                    } else {
                        mapCategory = new MapCategory();
                    }
                } catch (Exception ex) {
                    mapCategory = new MapCategory();
                }
            }
        }

        return mapCategory;
    }

    /**
     * Network only, with no asset fallback: it returns the unwrapped ServerItemResponse, or null
     * when the request, the parse or the unwrapping fails.
     */
    public static ServerItemResponse loadServerData(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        ServerItemResponse mapCategory = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_SERVER)
                    .accept("application/json");

            resultData = httpRequest.body();

            ServerResponse categoryResponse = gson.fromJson(resultData, new TypeToken<ServerResponse>() {
            }.getType());

            mapCategory = categoryResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
        }

        return mapCategory;
    }

    /**
     * The whole body is parsed as TimelineVoResponse with no unwrapping, and any failure returns
     * null.
     */
    public static TimelineVoResponse loadTimelineVoData(Context context, int pageNumber, int pageSize, String uid) {
        String resultData = "";
        Gson gson = new Gson();
        TimelineVoResponse timelineVoResponse = null;

        try {
            HttpRequest httpRequest;
            // Example: pageNumber 2 and pageSize 10 give pageNumber=2&pageSize=10 in the query.
            String url = URL_SHARED_MAP_SERVER.replace("{0}", String.valueOf(pageNumber)).replace("{1}", String.valueOf(pageSize));
            // An empty uid leaves out the filter, so entries from all users are requested. A null
            // uid throws here, inside the try, so the method returns null.
            if (uid.length() > 0) {
                url += ("&uid=" + uid);
            }
            httpRequest = HttpRequest.get(url)
                    .accept("application/json");

            resultData = httpRequest.body();

            timelineVoResponse = gson.fromJson(resultData, new TypeToken<TimelineVoResponse>() {
            }.getType());
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
        }

        return timelineVoResponse;
    }

    /**
     * Reads assets/servers.json and parses it directly as ServerItemResponse, the
     * already-unwrapped shape, not the ServerResponse wrapper used for network replies. It returns
     * null if the file is missing or does not parse.
     */
    public static ServerItemResponse loadServerDataFromLocal(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        ServerItemResponse mapCategory = null;

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("servers.json");
            resultData = inputStream2String(is);

            mapCategory = gson.fromJson(resultData, new TypeToken<ServerItemResponse>() {
            }.getType());
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
        }

        return mapCategory;
    }

    /**
     * Sends the same GET and unwraps it the same way as loadServerData(Context), whatever value
     * foreces has, and returns null on any failure.
     */
    public static ServerItemResponse loadServerData(Context context, boolean foreces) {
        String resultData = "";
        Gson gson = new Gson();
        ServerItemResponse mapCategory = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_SERVER)
                    .accept("application/json");

            resultData = httpRequest.body();

            ServerResponse categoryResponse = gson.fromJson(resultData, new TypeToken<ServerResponse>() {
            }.getType());

            mapCategory = categoryResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
        }

        return mapCategory;
    }

    /**
     * Follows the same control flow as loadDownloadMapDate, but uses seeds.json. On fallback, the
     * asset is parsed directly as MapCategory rather than through the MapCategoryResponse wrapper
     * that the network reply uses.
     */
    public static MapCategory loadDownloadSeedDate(Context context, boolean isForceRefresh) {
        String resultData = "";
        MapCategory mapCategory = null;
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_SEED)
                    .accept("application/json");

            resultData = httpRequest.body();

            Gson gson = new Gson();
            MapCategoryResponse categoryResponse = gson.fromJson(resultData, new TypeToken<MapCategoryResponse>() {
            }.getType());

            mapCategory = categoryResponse.getResponse();
        } catch (Exception e) {
            Log.e("DataUtils", "loadDate", e);
            resultData = "";
            // A failure in this first asset read is swallowed, and the else branch below reads
            // seeds.json a second time.
            if (!isForceRefresh) {
                try {
                    AssetManager am = context.getAssets();
                    InputStream is = am.open("seeds.json");
                    resultData = inputStream2String(is);
                } catch (Exception ex) {
                }
            }

            if (resultData.length() > 0) {
                Gson gson = new Gson();
                // Not inside a try, so a seeds.json that fails to parse throws out of the catch
                // block to the caller.
                mapCategory = gson.fromJson(resultData, new TypeToken<MapCategory>() {
                }.getType());
            } else {
                try {
                    AssetManager am = context.getAssets();
                    InputStream is = am.open("seeds.json");
                    resultData = inputStream2String(is);

                    // An empty asset file yields a new, empty MapCategory, so this branch never
                    // returns null.
                    if (resultData.length() > 0) {
                        Gson gson = new Gson();
                        mapCategory = gson.fromJson(resultData, new TypeToken<MapCategory>() {
                        }.getType());
                    } else {
                        mapCategory = new MapCategory();
                    }
                } catch (Exception ex) {
                    mapCategory = new MapCategory();
                }
            }
        }

        return mapCategory;
    }

    /**
     * Reads seeds.json as a bare MapCategory without touching the network. A missing, unreadable
     * or empty file yields a new, empty MapCategory; a file that does not parse does the same,
     * because that parse also sits inside the try.
     */
    public static MapCategory loadDownloadSeedDateFromLocal(Context context) {
        String resultData = "";
        MapCategory mapCategory = null;
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("seeds.json");
            resultData = inputStream2String(is);


            if (resultData.length() > 0) {
                Gson gson = new Gson();
                mapCategory = gson.fromJson(resultData, new TypeToken<MapCategory>() {
                }.getType());
            } else {
                mapCategory = new MapCategory();
            }
        } catch (Exception ex) {
            mapCategory = new MapCategory();
        }

        return mapCategory;
    }

    /**
     * Reads maps.json and parses it as a bare MapCategory, the unwrapped shape, without touching
     * the network. A missing, unreadable, empty or unparsable file yields a new, empty
     * MapCategory.
     */
    public static MapCategory loadDownloadMapDateFromLocal(Context context) {
        String resultData = "";
        MapCategory mapCategory = null;
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("maps.json");
            resultData = inputStream2String(is);


            if (resultData.length() > 0) {
                Gson gson = new Gson();
                mapCategory = gson.fromJson(resultData, new TypeToken<MapCategory>() {
                }.getType());
            } else {
                mapCategory = new MapCategory();
            }
        } catch (Exception ex) {
            mapCategory = new MapCategory();
        }

        return mapCategory;
    }

    /**
     * Unwraps PluginsResponse from the network. On failure it parses assets/plugins.json directly
     * as ScriptItemResponse, the unwrapped shape. If both fail, it returns null and the asset
     * error is not logged.
     */
    public static ScriptItemResponse loadScriptData(Context context) {
        String resultData = "";
        Gson gson = new Gson();

        ScriptItemResponse scriptItemResponse = null;
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_PLUGINS)
                    .accept("application/json");

            resultData = httpRequest.body();

            PluginsResponse pluginsResponse = gson.fromJson(resultData, new TypeToken<PluginsResponse>() {
            }.getType());

            scriptItemResponse = pluginsResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("plugins.json");
                resultData = inputStream2String(is);

                scriptItemResponse = gson.fromJson(resultData, new TypeToken<ScriptItemResponse>() {
                }.getType());


            } catch (Exception ex) {

            }
        }

        return scriptItemResponse;
    }

    /**
     * Despite its name, this method only makes the network request and reads no asset. It returns
     * the unwrapped ScriptItemResponse, or null on any failure.
     */
    public static ScriptItemResponse loadScriptLocalData(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        ScriptItemResponse scriptItemResponse = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_PLUGINS)
                    .accept("application/json");

            resultData = httpRequest.body();

            PluginsResponse pluginsResponse = gson.fromJson(resultData, new TypeToken<PluginsResponse>() {
            }.getType());

            scriptItemResponse = pluginsResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
        }

        return scriptItemResponse;
    }

    /**
     * channelName is appended without URL-encoding. The whole body is parsed directly as AppConfig
     * with no response wrapper, and any failure returns null.
     */
    public static AppConfig loadAppConfig(Context context , String channelName) {
        String resultData = "";
        Gson gson = new Gson();
        AppConfig scriptItemResponse = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_APP_CONFIG + "?channel=" + channelName)
                    .accept("application/json");

            resultData = httpRequest.body();

            scriptItemResponse = gson.fromJson(resultData, new TypeToken<AppConfig>() {
            }.getType());

        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);

        }

        return scriptItemResponse;
    }

    /**
     * Behaves the same as loadScriptData(Context) for either value of isForceRefresh: the network
     * first, then plugins.json, then null.
     */
    public static ScriptItemResponse loadScriptData(Context context, boolean isForceRefresh) {
        String resultData = "";
        Gson gson = new Gson();

        ScriptItemResponse scriptItemResponse = null;
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_PLUGINS)
                    .accept("application/json");

            resultData = httpRequest.body();

            PluginsResponse pluginsResponse = gson.fromJson(resultData, new TypeToken<PluginsResponse>() {
            }.getType());

            scriptItemResponse = pluginsResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("plugins.json");
                resultData = inputStream2String(is);

                scriptItemResponse = gson.fromJson(resultData, new TypeToken<ScriptItemResponse>() {
                }.getType());


            } catch (Exception ex) {

            }
        }

        return scriptItemResponse;
    }

    /**
     * Unwraps SkinResponse from the network. On failure it parses assets/skins.json directly as
     * SkinItemResponse, and it returns null if both sources fail.
     */
    public static SkinItemResponse loadSkinData(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        SkinItemResponse scriptItemResponse = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_SKIN)
                    .accept("application/json");

            resultData = httpRequest.body();

            SkinResponse skinResponse = gson.fromJson(resultData, new TypeToken<SkinResponse>() {
            }.getType());

            scriptItemResponse = skinResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("skins.json");
                resultData = inputStream2String(is);

                scriptItemResponse = gson.fromJson(resultData, new TypeToken<SkinItemResponse>() {
                }.getType());


            } catch (Exception ex) {

            }
        }

        return scriptItemResponse;
    }

    /**
     * Asset-only counterpart of loadSkinData: it parses skins.json as SkinItemResponse and logs
     * any failure before returning null.
     */
    public static SkinItemResponse loadSkinDataFromLocal(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        SkinItemResponse scriptItemResponse = null;

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("skins.json");
            resultData = inputStream2String(is);

            scriptItemResponse = gson.fromJson(resultData, new TypeToken<SkinItemResponse>() {
            }.getType());

        } catch (Exception ex) {

            Log.e("DataUtils", "loadDate", ex);
        }


        return scriptItemResponse;
    }

    /**
     * Same network-then-asset flow as loadSkinData, using TextureResponse for the network reply
     * and texture.json parsed as TextureItemResponse for the fallback; it returns null if both
     * fail.
     */
    public static TextureItemResponse loadTextureData(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        TextureItemResponse scriptItemResponse = null;

        try {
            HttpRequest httpRequest = HttpRequest.get(URL_DOWNLOAD_TEXTURE)
                    .accept("application/json");

            resultData = httpRequest.body();

            TextureResponse skinResponse = gson.fromJson(resultData, new TypeToken<TextureResponse>() {
            }.getType());

            scriptItemResponse = skinResponse.getResponse();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);

            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("texture.json");
                resultData = inputStream2String(is);

                scriptItemResponse = gson.fromJson(resultData, new TypeToken<TextureItemResponse>() {
                }.getType());


            } catch (Exception ex) {

            }
        }

        return scriptItemResponse;
    }

    /**
     * Parses texture.json as TextureItemResponse. Any failure returns null without logging, so
     * callers cannot tell a missing file from bad JSON.
     */
    public static TextureItemResponse loadTextureDataFromLocal(Context context) {
        String resultData = "";
        Gson gson = new Gson();
        TextureItemResponse scriptItemResponse = null;

        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open("texture.json");
            resultData = inputStream2String(is);

            scriptItemResponse = gson.fromJson(resultData, new TypeToken<TextureItemResponse>() {
            }.getType());


        } catch (Exception ex) {

        }

        return scriptItemResponse;
    }

    /**
     * Copies the stream into memory until end of stream and decodes it as one String. It is used
     * for every asset read in this class, and read errors propagate to the caller as IOException.
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int i = -1;
        // Reads one byte per call until read() returns -1 at end of stream. An empty stream leaves
        // the buffer empty, and the method returns "".
        while ((i = is.read()) != -1) {
            baos.write(i);
        }

        // toString() decodes the collected bytes with the platform default charset, which on
        // Android is UTF-8.
        return baos.toString();
    }


    /**
     * Does exactly what loadDate does: an empty list on request failure, and any parse error in a
     * non-empty body propagates to the caller.
     */
    public static List<HomeCategory> loadDateFromRemote(Context context) {
        String resultData = "";
        try {
            HttpRequest httpRequest = HttpRequest.get(URL_HOME)
                    .accept("application/json");

            resultData = httpRequest.body();
        } catch (Exception e) {

            Log.e("DataUtils", "loadDate", e);

        }

        List<HomeCategory> categoryResponse = new ArrayList<>();
        if (resultData.length() > 0) {
            Gson gson = new Gson();
            categoryResponse = gson.fromJson(resultData, new TypeToken<List<HomeCategory>>() {
            }.getType());
        }

        return categoryResponse;
    }
}
