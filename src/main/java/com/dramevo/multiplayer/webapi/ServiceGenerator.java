/*
 * Builds and caches one Retrofit instance per backend service and hands out typed API proxies from
 * them. Every backend uses the same host scheme but a different port. Each getXService method
 * builds an OkHttpClient with 5 s connect and 10 s read timeouts, creates its Retrofit on first
 * use under a lock on the class, then calls create on it. All instances share the
 * ApiCalls.ApiInterceptor call adapter and a Gson converter, so service interfaces may return
 * ApiCalls.ApiCall types. Base URLs come from buildBaseUrl, which depends on two channel flags
 * fixed at class load, and the createServiceN methods are numbered aliases for the named getters.
 */
package com.dramevo.multiplayer.webapi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dramevo.multiplayer.webapi.api.ApiCalls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ServiceGenerator {

    /**
     * Fixed endpoint URLs, each passed through ServerHost.url; unlike the service base URLs they
     * do not depend on the channel flags.
     */
    public static final String MAPS_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/maps");
    public static final String PLUGINS_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/plugins");
    public static final String SKINS_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/skins");
    public static final String DOWNTIMES_URL = ServerHost.url("http://ols.gamehub-cn.example/mctools/downtimes");
    public static final String LOGO_URL = ServerHost.url("http://cdn.gamehub-cn.example/logo/new_ic_launcher.png");
    public static final String THANKS_LIST_URL = ServerHost.url("https://s3.amazonaws.com/gamehub-region/001/thanksList.json?");
    /**
     * Kept as a bare host name with no scheme, and not routed through ServerHost.url like its
     * neighbours.
     */
    public static final String KS3_HOST = "ks3-cn-shanghai.ksyun.com";
    public static final String SHARE_ROOM_ID_URL = ServerHost.url("http://ols.gamehub-cn.example:9000/v2/share/roomId");

    /**
     * Fallback used by buildBaseUrl only when neither the test flag nor the China flag is set; it
     * carries no port, so in that case every service resolves to the same host and default port.
     */
    private static final String BASE_URL = "http://ols.gamehub-cn.example";

    // 网络连接超时时间
    private static final long CONNECT_TIMEOUT_SECONDS = 5;
    /**
     * Applied to every client: 5 s to establish a connection, and 10 s without data while reading
     * before the call fails with an IOException.
     */
    private static final long READ_TIMEOUT_SECONDS = 10;

    // 以渠道名判断是否为测试或正式环境
    private static final boolean IS_ENV_TEST = "chinaQqdownload".toLowerCase().contains("envtest");

    /**
     * The channel string contains "china" but not "envtest", so this flag is true and IS_ENV_TEST
     * is false. Both are computed when the class initialises, not at compile time.
     */
    private static final boolean IS_CHINA_CHANNEL = "chinaQqdownload".toLowerCase().contains("china");

    /**
     * Evaluated during static initialisation through buildBaseUrl, which reads IS_ENV_TEST and
     * IS_CHINA_CHANNEL. Those flags are not compile-time constants, so if their declarations moved
     * below this line they would still be false here, and the URL would silently become BASE_URL
     * plus the path.
     */
    public static final String UPLOAD_PIC_TOKEN_URL = buildBaseUrl("9000") + "/timeline/getuploadpictoken";

    /**
     * One lazily built Retrofit per backend. Each stays null until its getter first runs, is then
     * reused for the life of the process, and is only ever assigned while holding the
     * ServiceGenerator class lock.
     */
    private static Retrofit mainClient = null;
    private static Retrofit loginClient = null;
    private static Retrofit friendClient = null;
    private static Retrofit roomClient = null;
    private static Retrofit timelineClient = null;      //时间轴
    private static Retrofit storeClient = null;         //商城
    private static Retrofit rankClient = null;          //排行
    private static Retrofit messageClient = null;       //消息
    private static Retrofit fileClient = null;          //文件管理
    private static Retrofit reportClient = null;        // 举报

    /**
     * Returns a proxy for serviceClass bound to port 9000. A new OkHttpClient is built on every
     * call but is used only the first time, while mainClient is still null; later calls discard it
     * and reuse the cached Retrofit, so the timeouts are fixed at first use.
     */
    public static <T> T getMainService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second one.
        if (mainClient == null) {
            synchronized (ServiceGenerator.class) {
                if (mainClient == null) {
                    mainClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("9000"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        // create returns a new proxy on each call, while the Retrofit, its converter and its
        // OkHttpClient are shared by all of them.
        return mainClient.create(serviceClass);
    }

    /**
     * Same lazy pattern as getMainService, bound to port 8945.
     */
    public static <T> T getLoginService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (loginClient == null) {
            synchronized (ServiceGenerator.class) {
                if (loginClient == null) {
                    loginClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8945"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return loginClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8943.
     */
    public static <T> T getFriendService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (friendClient == null) {
            synchronized (ServiceGenerator.class) {
                if (friendClient == null) {
                    friendClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8943"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return friendClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8944.
     */
    public static <T> T getRoomService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (roomClient == null) {
            synchronized (ServiceGenerator.class) {
                if (roomClient == null) {
                    roomClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8944"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return roomClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8956.
     */
    public static <T> T getTimelineService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (timelineClient == null) {
            synchronized (ServiceGenerator.class) {
                if (timelineClient == null) {
                    timelineClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8956"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return timelineClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8957.
     */
    public static <T> T getStoreService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (storeClient == null) {
            synchronized (ServiceGenerator.class) {
                if (storeClient == null) {
                    storeClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8957"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return storeClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8946.
     */
    public static <T> T getRankService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (rankClient == null) {
            synchronized (ServiceGenerator.class) {
                if (rankClient == null) {
                    rankClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8946"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return rankClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8947.
     */
    public static <T> T getMessageService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (messageClient == null) {
            synchronized (ServiceGenerator.class) {
                if (messageClient == null) {
                    messageClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8947"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return messageClient.create(serviceClass);
    }

    /**
     * Same lazy pattern, bound to port 8948.
     */
    public static <T> T getFileService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (fileClient == null) {
            synchronized (ServiceGenerator.class) {
                if (fileClient == null) {
                    fileClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8948"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return fileClient.create(serviceClass);
    }


    /**
     * Same lazy pattern, bound to port 8958.
     */
    public static <T> T getReportService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (reportClient == null) {
            synchronized (ServiceGenerator.class) {
                if (reportClient == null) {
                    reportClient = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(buildBaseUrl("8958"))
                            .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return reportClient.create(serviceClass);
    }

    /**
     * Numbered aliases: 1 main (9000), 2 room (8944), 3 store (8957), 4 message (8947), 5 timeline
     * (8956), 6 login (8945), 7 rank (8946), 8 friend (8943), 9 file (8948), 10 report (8958).
     * Each one only delegates, so it shares the named getter's cached Retrofit.
     */
    public static <T> T createService(Class<T> serviceClass) {
        return getMainService(serviceClass);
    }

    public static <T> T createService2(Class<T> serviceClass) {
        return getRoomService(serviceClass);
    }

    public static <T> T createService3(Class<T> serviceClass) {
        return getStoreService(serviceClass);
    }

    public static <T> T createService4(Class<T> serviceClass) {
        return getMessageService(serviceClass);
    }

    public static <T> T createService5(Class<T> serviceClass) {
        return getTimelineService(serviceClass);
    }

    public static <T> T createService6(Class<T> serviceClass) {
        return getLoginService(serviceClass);
    }

    public static <T> T createService7(Class<T> serviceClass) {
        return getRankService(serviceClass);
    }

    public static <T> T createService8(Class<T> serviceClass) {
        return getFriendService(serviceClass);
    }

    public static <T> T createService9(Class<T> serviceClass) {
        return getFileService(serviceClass);
    }

    public static <T> T createService10(Class<T> serviceClass) {
        return getReportService(serviceClass);
    }

    private static String buildBaseUrl(String port) {
        String district = IS_CHINA_CHANNEL ? "gamehub-cn.example" : "gamehub.example";
        String subDomain = IS_ENV_TEST ? "dev" : "ols";
        return ServerHost.url(IS_ENV_TEST ? "http://dev.gamehub.example:" + port :
                IS_CHINA_CHANNEL ? "http://" + subDomain + "." + district + ":" + port :
                        BASE_URL);
    }
}
