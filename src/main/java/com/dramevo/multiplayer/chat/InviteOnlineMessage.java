/*
 * An invite is carried through the RongCloud IM SDK in two forms. encode and the byte-array
 * constructor turn it to and from UTF-8 JSON with the keys "content" and "user". writeToParcel and
 * the Parcel constructor, reached through CREATOR, pass it between Android components. The two
 * Parcel methods must agree on order: content is written and read first, user info second.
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

/**
 * Counted and persisted chat message of type "app:inviteOnline" inviting the receiver into a room;
 * its content is the room's game id, plus the sender's user info.
 */
@MessageTag(value = "app:inviteOnline", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InviteOnlineMessage extends MessageContent {
    private String msgContext;

    public InviteOnlineMessage(byte[] data) {
        String jsonStr = null;

        // UTF-8 is always supported by Java, so this catch does not run in practice.
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Missing keys are skipped, not treated as errors. A body without "content" leaves
            // msgContext null, and malformed JSON is only logged, giving a message with no
            // content.
            if (jsonObj.has("content")) {
                msgContext = jsonObj.optString("content");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public InviteOnlineMessage(String msgContext) {
        this.msgContext = msgContext;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops the key when the value is null, so a message built with null content
            // encodes without "content".
            jsonObj.put("content", msgContext);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match these two writes exactly.
        ParcelUtils.writeToParcel(dest, msgContext);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<InviteOnlineMessage> CREATOR = new Creator<InviteOnlineMessage>() {

        @Override
        public InviteOnlineMessage createFromParcel(Parcel source) {
            return new InviteOnlineMessage(source);
        }

        @Override
        public InviteOnlineMessage[] newArray(int size) {
            return new InviteOnlineMessage[size];
        }
    };

    public InviteOnlineMessage(Parcel in) {
        msgContext = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getMsgContext() {
        return msgContext;
    }
}
