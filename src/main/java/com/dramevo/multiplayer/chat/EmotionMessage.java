/*
 * Defines a chat message for an emotion, registered under the app:emotion tag with counted and
 * persisted flags. Its payload is not JSON. The whole body is the emotion key as UTF-8 text,
 * decoded by the byte-array constructor and encoded by encode. The Parcel form carries only that
 * one string.
 */
package com.dramevo.multiplayer.chat;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "app:emotion", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EmotionMessage extends MessageContent {
    private String emotionRes;

    /**
     * The whole byte array becomes the key with no parsing, so encode followed by decode gives
     * back the same string.
     */
    public EmotionMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        emotionRes = jsonStr;
    }

    public EmotionMessage(String msgContext) {
        emotionRes = msgContext;
    }

    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
            data = emotionRes.getBytes("UTF-8");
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
        ParcelUtils.writeToParcel(dest, emotionRes);
    }

    public static final Creator<EmotionMessage> CREATOR = new Creator<EmotionMessage>() {

        @Override
        public EmotionMessage createFromParcel(Parcel source) {
            return new EmotionMessage(source);
        }

        @Override
        public EmotionMessage[] newArray(int size) {
            return new EmotionMessage[size];
        }
    };

    public EmotionMessage(Parcel in) {
        emotionRes = ParcelUtils.readFromParcel(in);
    }

    public String getEmotionRes() {
        return emotionRes;
    }
}
