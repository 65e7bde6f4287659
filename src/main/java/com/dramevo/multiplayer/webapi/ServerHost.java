/*
 * Redirects the app's server addresses to one machine chosen by a system property. Both url and
 * uploadConfiguration read and normalize the property again on every call, so setting or clearing
 * it takes effect on the next address built. Nothing is cached.
 */
package com.dramevo.multiplayer.webapi;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * The one setting that points every server the app names at another machine: the system property
 * "gamehub.server" (for example "http://127.0.0.1:18080"), read when an address is made.
 * When it is set, {@link #url(String)} keeps a URL's path and query and swaps its scheme, host and
 * port for that address; when it is not set, the code's own addresses stand.
 */
public class ServerHost {

    public static final String PROPERTY = "gamehub.server";

    private static String normalize(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        if (!value.contains("://")) {
            value = "http://" + value;
        }
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public static String url(String url) {
        String override = normalize(System.getProperty(PROPERTY));
        if (override == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
            end++;
        }
        return override + url.substring(end);
    }

    /**
     * The Qiniu SDK's upload configuration: with the setting, its file store is that server (form
     * uploads posted to its root); without it, the SDK's own up hosts.
     */
    public static Configuration uploadConfiguration() {
        String override = normalize(System.getProperty(PROPERTY));
        Configuration.Builder builder = new Configuration.Builder();
        if (override != null) {
            // FixedZone gets the override with its scheme cut off, so only host, port and any path
            // remain.
            builder.zone(new FixedZone(new String[]{override.substring(override.indexOf("://") + 3)}));
        }
        return builder.build();
    }
}
