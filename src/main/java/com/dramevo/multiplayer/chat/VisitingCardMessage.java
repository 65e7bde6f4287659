/*
 * Custom RongIM message content for a user's business card, registered under the tag
 * app:visiting_card. It carries seven card fields plus an optional sender UserInfo along three
 * paths. The field constructor builds a card for sending. encode and the byte[] constructor handle
 * the JSON wire form, and writeToParcel with the Parcel constructor handle the parcel form. The
 * JSON keys must match between encode and decode, and the parcel order must match between write
 * and read, so a new field has to be added to both sides of both pairs.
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
 * 私聊名片消息
 */
@MessageTag(value = "app:visiting_card", flag = 3)
public class VisitingCardMessage extends MessageContent {
    private String userName;            //用户名
    private String picUrl;              //头像链接
    private long userId;                //用户id
    private int lv;                     //等级
    private long charm;                 // 魅力值
    private int honorNum;               // 荣誉数量
    private String details;             //个人简介
    
    public VisitingCardMessage(String userName, String picUrl, long userId, int lv, long charm, int honorNum, String details) {
        this.userName = userName;
        this.picUrl = picUrl;
        this.userId = userId;
        this.lv = lv;
        this.charm = charm;
        this.honorNum = honorNum;
        this.details = details;
    }

    /**
     * 消息内容初始化，由消息中抽取出来消息成员变量
     * @param data
     */
    public VisitingCardMessage(byte[] data) {
        // 消息内容转 string
        String jsonStr = null;
        try {
            // UTF-8 is always supported by Java, so this catch does not run in practice; the bytes
            // are the JSON written by encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Malformed JSON throws here and leaves every field at its default of null or 0. A
            // missing key also leaves its field at the default: for example, no "lv" gives 0,
            // which getLv shows as 1.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userName"))
                userName = jsonObj.optString("userName");
            if (jsonObj.has("picUrl"))
                picUrl = jsonObj.optString("picUrl");
            if (jsonObj.has("userId"))
                userId = jsonObj.optLong("userId");
            if (jsonObj.has("charm"))
                charm = jsonObj.optLong("charm");
            if (jsonObj.has("honorNum"))
                honorNum = jsonObj.optInt("honorNum");
            if (jsonObj.has("details"))
                details = jsonObj.optString("details");
            if(jsonObj.has("lv"))
                lv = jsonObj.optInt("lv");
            // The sender's UserInfo rides under "user". If that value is present but is not an
            // object, getJSONObject throws after the earlier fields are already set.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 將消息内容的各个属性，包装到 json 对象中，编码成 byte[]，发送消息时使用
     * @return
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Android's JSONObject.put drops a key whose value is null, so a null name, url or
            // details is left out and decodes back to null.
            jsonObj.put("userName", userName);
            jsonObj.put("picUrl", picUrl);
            jsonObj.put("userId", userId);
            jsonObj.put("lv", lv);
            jsonObj.put("charm", charm);
            jsonObj.put("honorNum", honorNum);
            jsonObj.put("details", details);
            // getJSONUserInfo is null when no UserInfo was set, and then "user" is left out.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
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
        // This write order must match the read order in the Parcel constructor exactly, because a
        // parcel carries no field names.
        ParcelUtils.writeToParcel(dest, userName);
        ParcelUtils.writeToParcel(dest, picUrl);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, lv);
        ParcelUtils.writeToParcel(dest, charm);
        ParcelUtils.writeToParcel(dest, honorNum);
        ParcelUtils.writeToParcel(dest, details);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<VisitingCardMessage> CREATOR = new Parcelable.Creator<VisitingCardMessage>() {
        @Override
        public VisitingCardMessage createFromParcel(Parcel source) {
            return new VisitingCardMessage(source);
        }

        @Override
        public VisitingCardMessage[] newArray(int size) {
            return new VisitingCardMessage[size];
        }
    };

    /**
     * 读取实现此内容的 Parcel
     * @param in
     */
    public VisitingCardMessage(Parcel in) {
        userName = ParcelUtils.readFromParcel(in);
        picUrl = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readLongFromParcel(in);
        lv = ParcelUtils.readIntFromParcel(in);
        charm = ParcelUtils.readLongFromParcel(in);
        honorNum = ParcelUtils.readIntFromParcel(in);
        details = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public int getLv() {
        // A level of 0, which is the default when none was decoded, is shown as 1.
        return lv == 0 ? 1 : lv;
    }

    public String getUserName() {
        // Never returns null, so the result can go straight into a TextView.
        if(userName == null)
            return "";
        return userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getCharm() {
        return charm;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public String getDetails() {
        return details;
    }
}
