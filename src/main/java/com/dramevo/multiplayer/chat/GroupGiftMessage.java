/*
 * Defines a chat message for a group gift, registered under the app:groupGift tag with counted and
 * persisted flags. It holds a text, a gift URL, a code and a group id, plus optional sender info.
 * On the wire these are UTF-8 JSON under the keys content, giftUrl, code, groupId and user, read
 * by the byte-array constructor and written by encode. The Parcel form writes the four strings and
 * then the user info in a fixed order, which the Parcel constructor reads back the same way.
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

@MessageTag(value = "app:groupGift", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupGiftMessage extends MessageContent {
    private String msgContext;
    private String giftUrl;
    private String code;
    private String groupId;

    /**
     * Any key that is missing leaves its field null. A parse failure prints the stack trace and
     * keeps whatever fields were set before the error.
     */
    public GroupGiftMessage(byte[] data) {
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
            if (jsonObj.has("code")) {
                code = jsonObj.optString("code");
            }
            if (jsonObj.has("groupId")) {
                groupId = jsonObj.optString("groupId");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GroupGiftMessage(String msgContext, String url, String code, String groupId) {
        this.msgContext = msgContext;
        this.giftUrl = url;
        this.code = code;
        this.groupId = groupId;
    }

    @Override
    public byte[] encode() {
        // org.json removes a key that is put with a null value, so any null field is left out of
        // the JSON and reads back as null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", msgContext);
            jsonObj.put("giftUrl", giftUrl);
            jsonObj.put("code", code);
            jsonObj.put("groupId", groupId);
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
     * The write order of text, URL, code, group id and then user info must match the reads in the
     * Parcel constructor. Adding a field means changing both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgContext);
        ParcelUtils.writeToParcel(dest, giftUrl);
        ParcelUtils.writeToParcel(dest, code);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<GroupGiftMessage> CREATOR = new Creator<GroupGiftMessage>() {

        @Override
        public GroupGiftMessage createFromParcel(Parcel source) {
            return new GroupGiftMessage(source);
        }

        @Override
        public GroupGiftMessage[] newArray(int size) {
            return new GroupGiftMessage[size];
        }
    };

    /**
     * Reads the fields back in the order that writeToParcel wrote them.
     */
    public GroupGiftMessage(Parcel in) {
        msgContext = ParcelUtils.readFromParcel(in);
        giftUrl = ParcelUtils.readFromParcel(in);
        code = ParcelUtils.readFromParcel(in);
        groupId = ParcelUtils.readFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getMsgContext() {
        return msgContext;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }
}
