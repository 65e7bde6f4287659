/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM (the SDK is not served): the kit over the
 * IM client of this stand-in (io.rong.imlib.RongIMClient). It keeps the message types, the message
 * providers and input plug-ins registered for conversation screens, the app's receive, unread-count
 * and conversation-behaviour listeners, and sends messages.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM instance;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> extendProviders = new HashMap<>();
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private Conversation.ConversationType[] unreadCountTypes;
    private int lastUnreadCount = -1;

    private RongIM() {
    }

    public static void init(Context context) {
        if (instance != null && RongContext.getInstance().getBaseContext() == context.getApplicationContext())
            return;
        RongContext.init(context);
        RongIMClient.init(context);
        instance = new RongIM();
        RongIMClient.getInstance().setKitObserver(new RongIMClient.KitObserver() {
            @Override
            public boolean onReceived(Message message, int left) {
                return receiveMessageListener != null && receiveMessageListener.onReceived(message, left);
            }

            @Override
            public void onUnreadCountChanged() {
                instance.notifyUnreadCount();
            }
        });
    }

    /** Null until init(). */
    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null)
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        templates.put(tag.messageContent(), provider);
    }

    /** The provider that draws messages of the given type in a conversation screen. */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** What a conversation screen asks on portrait and message taps. */
    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, Arrays.asList(providers));
    }

    /** The "+" panel entries of a conversation screen of the given type. */
    public List<InputProvider.ExtendProvider> getInputExtensionProviders(Conversation.ConversationType type) {
        return extendProviders.get(type);
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, Conversation.ConversationType... types) {
        unreadCountListener = listener;
        unreadCountTypes = types;
        lastUnreadCount = -1;
        notifyUnreadCount();
    }

    private void notifyUnreadCount() {
        if (unreadCountListener == null || RongIMClient.getInstance().getCurrentUserId() == null)
            return;
        int count = RongIMClient.getInstance().getUnreadCount(unreadCountTypes);
        if (count != lastUnreadCount) {
            lastUnreadCount = count;
            unreadCountListener.onMessageIncreased(count);
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, RongIMClient.SendMessageCallback callback, RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback, resultCallback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.SendMessageCallback callback, RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback, resultCallback);
    }
}
