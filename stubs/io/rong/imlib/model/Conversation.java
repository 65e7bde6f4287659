/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.Conversation (the SDK is not served): one
 * conversation of the local store with its latest message and unread count.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {

    public enum ConversationType {
        /**
         * The SDK also has APP_PUBLIC_SERVICE, PUBLIC_SERVICE and PUSH_SERVICE; here setValue maps
         * their values to NONE.
         */
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value)
                    return type;
            }
            return NONE;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type, target, unread count and latest message cross a Parcel here; the SDK's
        // Conversation also carries title, draft, top flag and more.
        dest.writeInt(conversationType.getValue());
        dest.writeString(targetId);
        dest.writeInt(unreadMessageCount);
        dest.writeParcelable(latestMessage, flags);
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            ConversationType type = ConversationType.setValue(in.readInt());
            String targetId = in.readString();
            int unread = in.readInt();
            Message latest = in.readParcelable(Message.class.getClassLoader());
            return new Conversation(type, targetId, latest, unread);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
