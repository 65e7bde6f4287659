/*
 * Stand-in for RongCloud Push 2.x io.rong.push.notification.PushNotificationMessage (the SDK is not
 * served): what a chat message that nobody showed arrives as, for the app's PushMessageReceiver.
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage implements Parcelable {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String objectName;
    private String pushContent;
    private String pushData;
    private long receivedTime;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String senderId, String objectName, String pushContent, String pushData, long receivedTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.objectName = objectName;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.receivedTime = receivedTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType.getValue());
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeString(objectName);
        dest.writeString(pushContent);
        dest.writeString(pushData);
        dest.writeLong(receivedTime);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(Conversation.ConversationType.setValue(in.readInt()), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
