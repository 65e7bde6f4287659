/*
 * Defines the team invitation message content carried by the chat library: invite text, game name
 * and type, captain id, a level, and sender user info. It converts to and from JSON bytes for the
 * wire and writes the same fields to a Parcel for passing between components. The Parcel
 * constructor and writeToParcel must keep the same field order. The JSON key names must match
 * between the byte constructor and encode.
 */
package com.dramevo.multiplayer.chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the "app:team" type; the flags make the message count toward unread totals and
 * be stored locally.
 */
@MessageTag(value = "app:team", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InviteTeamMessage extends MessageContent {
    private String msgContext;
    private String gameType;
    private String gameName;
    private long captainId;
    private int lv;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public InviteTeamMessage(Parcel in) {
        msgContext = ParcelUtils.readFromParcel(in);
        gameName = ParcelUtils.readFromParcel(in);
        gameType = ParcelUtils.readFromParcel(in);
        captainId = ParcelUtils.readLongFromParcel(in);
        lv = ParcelUtils.readIntFromParcel(in);

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public InviteTeamMessage(String msgContext, String gameName, String gameType, long captainId, int lv) {
        this.msgContext = msgContext;
        this.gameName = gameName;
        this.gameType = gameType;
        this.captainId = captainId;
        this.lv = lv;
    }

    /**
     * Keys absent from the JSON leave their fields at null or 0.
     */
    public InviteTeamMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        try {
            // A JSON error stops parsing at the failing key, so fields read before it keep their
            // values. For example, a "user" value that is not an object leaves the text, game and
            // level fields set but no user info.
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("content")) {
                // The wire key "content" maps to the msgContext field.
                msgContext = jsonObject.optString("content");
            }

            if (jsonObject.has("gameName")) {
                gameName = jsonObject.optString("gameName");
            }

            if (jsonObject.has("gameType")) {
                gameType = jsonObject.optString("gameType");
            }

            if (jsonObject.has("captainId")) {
                captainId = jsonObject.optLong("captainId");
            }

            if (jsonObject.has("lv")) {
                lv = jsonObject.optInt("lv");
            }

            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", msgContext);
            jsonObject.put("gameName", gameName);
            jsonObject.put("gameType", gameType);
            jsonObject.put("captainId", captainId);
            jsonObject.put("lv", lv);
            // User info is written only when present, matching the has("user") check on decode.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();

        byte[] data = null;
        try {
            data = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Null when UTF-8 encoding fails.
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgContext);
        ParcelUtils.writeToParcel(dest, gameName);
        ParcelUtils.writeToParcel(dest, gameType);
        ParcelUtils.writeToParcel(dest, captainId);
        ParcelUtils.writeToParcel(dest, lv);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<InviteTeamMessage> CREATOR = new Parcelable.Creator<InviteTeamMessage>() {
        @Override
        public InviteTeamMessage createFromParcel(Parcel source) {
            return new InviteTeamMessage(source);
        }

        @Override
        public InviteTeamMessage[] newArray(int size) {
            return new InviteTeamMessage[size];
        }
    };

    public String getMsgContext() {
        return msgContext;
    }

    public int getLv() {
        // A level of 0, as when the JSON had no "lv" key, is reported as 1.
        return lv == 0 ? 1 : lv;
    }

    public String getGameName() {
        // Never returns null, so callers can put the result on a TextView directly.
        return gameName == null ? "" : gameName;
    }

    public long getCaptainId() {
        return captainId;
    }

    public String getGameType() {
        return gameType;
    }
}
