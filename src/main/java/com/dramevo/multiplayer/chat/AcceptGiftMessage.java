/*
 * Defines a chat message for a gift, registered under the app:gift tag with flags that make it
 * counted and persisted. The message holds a text, a gift image URL and optional sender info. On
 * the wire it is carried as UTF-8 JSON, which the byte-array constructor reads and encode writes.
 * Within the process it moves as a Parcel, which writeToParcel and the Parcel constructor handle
 * in a fixed field order.
 */
package com.dramevo.multiplayer.chat;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:gift", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AcceptGiftMessage extends MessageContent {
    private String msgContext;
    private String giftUrl;

    /**
     * Each key is optional, and any key that is missing leaves its field null. If the JSON cannot
     * be parsed, the stack trace is printed and every field is left as it was before the error.
     */
    public AcceptGiftMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                msgContext = jsonObj.optString("content");
            }
            if (jsonObj.has("giftUrl")) {
                giftUrl = jsonObj.optString("giftUrl");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AcceptGiftMessage(String msgContext, String url) {
        this.msgContext = msgContext;
        this.giftUrl = url;
    }

    @Override
    public byte[] encode() {
        // org.json drops a key whose value is put as null, so a null text or URL is left out and
        // reads back as null in the byte-array constructor.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", msgContext);
            jsonObj.put("giftUrl", giftUrl);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] data = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order: text, URL, user info. The Parcel constructor must read
     * them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgContext);
        ParcelUtils.writeToParcel(dest, giftUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<AcceptGiftMessage> CREATOR = new Creator<AcceptGiftMessage>() {

        @Override
        public AcceptGiftMessage createFromParcel(Parcel source) {
            return new AcceptGiftMessage(source);
        }

        @Override
        public AcceptGiftMessage[] newArray(int size) {
            return new AcceptGiftMessage[size];
        }
    };

    /**
     * Reads the fields back in the order that writeToParcel wrote them.
     */
    public AcceptGiftMessage(Parcel in) {
        msgContext = ParcelUtils.readFromParcel(in);
        giftUrl = ParcelUtils.readFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getMsgContext() {
        return msgContext;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

}
