/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient (the SDK is not served). A small IM
 * that runs inside the app: connect() signs a user in with a token, registered message types go
 * through their own encode() and byte[] constructor on the way to the local store, and messages
 * come back out through their Parcel code as they would from the IM service process. The server
 * side is this process, keeping each account's messages on this device: a private message to
 * another account is stored, unread, for it, a group message for each other member that the
 * stand-in server names, and one addressed to the signed-in user reaches the receive listeners. Token format of this stand-in: "<userId>:<secret>" (or just
 * the user id); an empty token is refused as incorrect.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final String TAG = "RongIMClient";

    /**
     * Only five error codes exist here; the SDK defines many more, which this stub never reports.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        NOT_IN_CHATROOM(23406, "not in the chat room"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** Stand-in glue: lets the kit (RongIM) hear received messages and unread changes. */
    public interface KitObserver {
        boolean onReceived(Message message, int left);

        void onUnreadCountChanged();
    }

    private static RongIMClient instance;
    private static OnReceiveMessageListener receiveMessageListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private final Context context;
    private final MessageStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> chatRooms = new HashSet<>();
    private KitObserver kitObserver;
    private String currentUserId;

    private RongIMClient(Context context) {
        this.context = context.getApplicationContext();
        this.store = new MessageStore(this.context);
    }

    public static void init(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RongIMClient(context);
            // Only these three built-in types are registered; the SDK also knows its image,
            // location, rich-content and other built-in types, which decode() turns to null here
            // and sendMessage() refuses with PARAMETER_ERROR.
            registerMessageType(TextMessage.class);
            registerMessageType(VoiceMessage.class);
            registerMessageType(InformationNotificationMessage.class);
        }
    }

    /** Null until init(). */
    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null)
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        messageTypes.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = instance;
        if (client == null)
            throw new IllegalStateException("RongIMClient.init() was not called");
        if (token == null || token.trim().isEmpty()) {
            client.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onTokenIncorrect();
                }
            });
            return client;
        }
        int colon = token.indexOf(':');
        client.currentUserId = colon > 0 ? token.substring(0, colon) : token;
        client.chatRooms.clear();
        client.onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(client.currentUserId);
            }
        });
        if (client.kitObserver != null)
            client.kitObserver.onUnreadCountChanged();
        return client;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setKitObserver(KitObserver observer) {
        kitObserver = observer;
    }

    /**
     * defMessageCount is ignored here, whereas the SDK pulls that many of the room's recent
     * messages when joining.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        chatRooms.add(chatRoomId);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        if (currentUserId == null || !chatRooms.remove(chatRoomId)) {
            fail(callback, currentUserId == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        // Chat room messages are kept only while the user is in the room.
        store.clear(currentUserId, Conversation.ConversationType.CHATROOM, chatRoomId);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        boolean hadUnread = store.unreadCount(currentUserId, type, targetId) > 0;
        store.clear(currentUserId, type, targetId);
        succeed(callback, true);
        if (hadUnread && kitObserver != null)
            kitObserver.onUnreadCountChanged();
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Conversation> conversations = new ArrayList<>();
        for (MessageStore.Row head : store.conversationHeads(currentUserId, Arrays.asList(types))) {
            conversations.add(new Conversation(head.type, head.targetId, toMessage(head), store.unreadCount(currentUserId, head.type, head.targetId)));
        }
        succeed(callback, conversations);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        List<Message> messages = new ArrayList<>();
        for (MessageStore.Row row : store.latest(currentUserId, type, targetId, count)) {
            messages.add(toMessage(row));
        }
        succeed(callback, messages);
    }

    /** Unread messages of the given conversation types (all types when none is given). */
    public int getUnreadCount(Conversation.ConversationType... types) {
        if (currentUserId == null)
            return 0;
        return store.unreadCount(currentUserId, types.length == 0 ? Arrays.asList(Conversation.ConversationType.values()) : Arrays.asList(types));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback, null);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback, resultCallback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback, null);
    }

    public void sendMessage(Message message, String pushContent, String pushData, final SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        ErrorCode error = null;
        MessageTag tag = null;
        if (message == null || message.getContent() == null || message.getConversationType() == null || message.getTargetId() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else {
            tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            if (tag == null || messageTypes.get(tag.value()) != message.getContent().getClass())
                error = ErrorCode.PARAMETER_ERROR;
            else if (currentUserId == null)
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            else if (message.getConversationType() == Conversation.ConversationType.CHATROOM && !chatRooms.contains(message.getTargetId()))
                error = ErrorCode.NOT_IN_CHATROOM;
        }
        if (error != null) {
            Log.e(TAG, "sendMessage: " + error);
            fail(resultCallback, error);
            final ErrorCode sendError = error;
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onError(-1, sendError);
                }
            });
            return;
        }
        // The message crosses to the IM side as it would to the IM service process.
        Message outgoing = parcelCopy(message, Message.CREATOR);
        MessageStore.Row row = new MessageStore.Row();
        row.type = outgoing.getConversationType();
        row.targetId = outgoing.getTargetId();
        row.direction = Message.MessageDirection.SEND.getValue();
        row.sender = currentUserId;
        row.objectName = tag.value();
        row.content = outgoing.getContent().encode();
        row.sentTime = System.currentTimeMillis();
        row.receivedTime = row.sentTime;
        row.id = (tag.flag() & MessageTag.ISPERSISTED) != 0 ? store.insert(currentUserId, row) : 0;
        succeed(resultCallback, toMessage(row));

        if (row.type == Conversation.ConversationType.PRIVATE && row.targetId.equals(currentUserId))
            deliver(row, tag, pushContent, pushData);
        else if (row.type == Conversation.ConversationType.PRIVATE && row.id != 0)
            store.insert(row.targetId, received(row, tag));
        else if (row.type == Conversation.ConversationType.GROUP && row.id != 0)
            deliverToGroup(row, tag);

        final int messageId = row.id;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(messageId);
            }
        });
    }

    /** Hands a message that reached the signed-in user to the store and the receive listeners. */
    private void deliver(MessageStore.Row sent, MessageTag tag, String pushContent, String pushData) {
        MessageStore.Row row = received(sent, tag);
        row.id = (tag.flag() & MessageTag.ISPERSISTED) != 0 ? store.insert(currentUserId, row) : 0;
        Message received = toMessage(row);

        boolean handled = false;
        if (kitObserver != null)
            handled = kitObserver.onReceived(parcelCopy(received, Message.CREATOR), 0);
        if (receiveMessageListener != null)
            handled |= receiveMessageListener.onReceived(parcelCopy(received, Message.CREATOR), 0);
        if (row.unread != 0 && kitObserver != null)
            kitObserver.onUnreadCountChanged();
        if (!handled && row.type != Conversation.ConversationType.CHATROOM) {
            // Nobody showed it: it arrives as a push notification.
            PushNotificationMessage push = new PushNotificationMessage(row.type, row.targetId, row.sender, row.objectName, pushContent, pushData, row.receivedTime);
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(context.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
        }
    }

    /**
     * Stores a group message, unread, for every other member of the group, as the stand-in server
     * (the system property gamehub.server) names them at GET /api/v1/group/{groupId}/members.
     */
    private void deliverToGroup(final MessageStore.Row sent, final MessageTag tag) {
        final String server = System.getProperty("gamehub.server");
        if (server == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server + "/api/v1/group/" + sent.targetId + "/members").openConnection();
                    java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    org.json.JSONArray members = new org.json.JSONObject(in.hasNext() ? in.next() : "{}").getJSONArray("data");
                    in.close();
                    for (int i = 0; i < members.length(); i++) {
                        String member = String.valueOf(members.getLong(i));
                        if (!member.equals(sent.sender))
                            store.insert(member, received(sent, tag));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "group " + sent.targetId + " not delivered", e);
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (kitObserver != null)
                            kitObserver.onUnreadCountChanged();
                    }
                });
            }
        }).start();
    }

    /** The copy of a sent message that its receivers keep. */
    private static MessageStore.Row received(MessageStore.Row sent, MessageTag tag) {
        MessageStore.Row row = new MessageStore.Row();
        row.type = sent.type;
        row.targetId = sent.type == Conversation.ConversationType.PRIVATE ? sent.sender : sent.targetId;
        row.direction = Message.MessageDirection.RECEIVE.getValue();
        row.sender = sent.sender;
        row.objectName = sent.objectName;
        row.content = sent.content;
        row.sentTime = sent.sentTime;
        row.receivedTime = System.currentTimeMillis();
        row.unread = (tag.flag() & MessageTag.ISCOUNTED) != 0 ? 1 : 0;
        return row;
    }

    /** Rebuilds a stored message, its content decoded by its type's byte[] constructor. */
    private Message toMessage(MessageStore.Row row) {
        Message message = new Message();
        message.setMessageId(row.id);
        message.setConversationType(row.type);
        message.setTargetId(row.targetId);
        message.setMessageDirection(Message.MessageDirection.setValue(row.direction));
        message.setSenderUserId(row.sender);
        message.setObjectName(row.objectName);
        message.setSentTime(row.sentTime);
        message.setReceivedTime(row.receivedTime);
        message.setContent(decode(row.objectName, row.content));
        return message;
    }

    private static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (type == null || data == null)
            return null;
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) data);
        } catch (Exception e) {
            Log.e(TAG, "cannot decode " + objectName, e);
            return null;
        }
    }

    private static <T extends Parcelable> T parcelCopy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null)
            return;
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode error) {
        if (callback == null)
            return;
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private void fail(final OperationCallback callback, final ErrorCode error) {
        if (callback == null)
            return;
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }
}
