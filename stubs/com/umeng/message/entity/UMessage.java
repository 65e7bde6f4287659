/*
 * Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (not served): one push, read
 * from its JSON: {"msg_id", "display_type": "notification"|"custom", "body": {"title", "text",
 * "ticker", "custom"}, "extra": {...}}.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    /**
     * This stub reads only these fields from the push JSON, while the Umeng class also reads
     * others, such as after_open, url and activity.
     */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        custom = body.optString("custom", null);
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
