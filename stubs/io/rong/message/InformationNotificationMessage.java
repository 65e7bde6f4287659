/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.InformationNotificationMessage (the SDK is not
 * served): a grey notice line in a conversation, "RC:InfoNtf", stored but not counted as unread.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String message;

    protected InformationNotificationMessage() {
    }

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notice = new InformationNotificationMessage();
        notice.message = message;
        return notice;
    }

    public InformationNotificationMessage(byte[] data) {
        try {
            message = new JSONObject(new String(data, UTF8)).optString("message", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public InformationNotificationMessage(Parcel in) {
        message = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(UTF8);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, message);
    }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel in) {
            return new InformationNotificationMessage(in);
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };
}
