/*
 * Sets up process-wide services when the application starts. It stores itself for the static
 * getters, reads the device id, configures the shared image loader, hands its context to helper
 * classes and starts RongIM with the app's own message types, templates and listeners. All of this
 * happens in onCreate, so the getters and the image options return null before it runs. The four
 * executor fields are one five-thread pool under different names.
 */
package com.dramevo.multiplayer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.chat.AcceptGiftMessage;
import com.dramevo.multiplayer.chat.AcceptGiftMessageProvider;
import com.dramevo.multiplayer.chat.EmotionProvider;
import com.dramevo.multiplayer.chat.EmotionSendProvider;
import com.dramevo.multiplayer.chat.GiftGivingProvider;
import com.dramevo.multiplayer.chat.GroupGiftMessageProvider;
import com.dramevo.multiplayer.chat.InviteOnlineMessageProvider;
import com.dramevo.multiplayer.chat.InviteTeamMessageProvider;
import com.dramevo.multiplayer.chat.VisitingCardMessageProvider;
import com.dramevo.multiplayer.chat.VisitingCardProvider;
import com.dramevo.multiplayer.chat.EmotionMessage;
import com.dramevo.multiplayer.chat.GroupGiftMessage;
import com.dramevo.multiplayer.chat.InviteOnlineMessage;
import com.dramevo.multiplayer.chat.InviteTeamMessage;
import com.dramevo.multiplayer.chat.VisitingCardMessage;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.listener.ConversationPortraitListener;
import com.dramevo.multiplayer.listener.ReceivedMessageListener;
import com.dramevo.multiplayer.listener.UnreadCountListener;
import com.dramevo.multiplayer.util.PrefUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import net.zhuoweizhang.mcpelauncher.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: one instance, reached through each of its static getters, with one thread
 * pool for the app's background tasks.
 */
public class App extends Application
{
    /**
     * At most five threads run at once. Further tasks wait in the pool's unbounded queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * EXECUTOR, a and threadPool point to the same pool, so work sent through any of them shares
     * the same five threads.
     */
    public static final ExecutorService EXECUTOR = executor;
    public static final ExecutorService a = executor;
    public static final ExecutorService threadPool = executor;

    /** This device's id, sent with the older launcher's logins. */
    public static String devicesId;

    private static App instance;
    private static DisplayImageOptions imageOptions;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set first, so anything called below that uses a static getter already sees this
        // instance.
        instance = this;
        // Read once per process start.
        devicesId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // RGB_565 takes two bytes per pixel instead of four, which halves bitmap memory but drops
        // alpha. The placeholder is shown for an empty URI or a failed load.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.placeholder_image)
                .showImageOnFail(R.drawable.placeholder_image)
                .build();
        // Must run before any displayImage call. Adapters such as the mining settlement list rely
        // on these defaults.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imageOptions)
                .build());
        GameType.NewInstance(this);
        PrefUtils2.setContext(this);
        Utils.setContext(this);
        initIm();
    }

    /** The IM with the app's own message types and its listeners. */
    private void initIm()
    {
        // The client is initialised before any message type or template is registered.
        RongIM.init(this);
        RongIM.registerMessageType(AcceptGiftMessage.class);
        RongIM.registerMessageType(GroupGiftMessage.class);
        RongIM.registerMessageType(EmotionMessage.class);
        RongIM.registerMessageType(InviteTeamMessage.class);
        RongIM.registerMessageType(InviteOnlineMessage.class);
        RongIM.registerMessageType(VisitingCardMessage.class);
        RongIM.registerMessageTemplate(new AcceptGiftMessageProvider());
        RongIM.registerMessageTemplate(new GroupGiftMessageProvider());
        RongIM.registerMessageTemplate(new EmotionSendProvider());
        RongIM.registerMessageTemplate(new InviteTeamMessageProvider());
        RongIM.registerMessageTemplate(new InviteOnlineMessageProvider());
        RongIM.registerMessageTemplate(new VisitingCardMessageProvider());
        RongContext rongContext = RongContext.getInstance();
        // Private and group chats get the same three extension buttons, each group built from
        // fresh provider instances.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, new InputProvider.ExtendProvider[]{
                new EmotionProvider(rongContext), new GiftGivingProvider(rongContext), new VisitingCardProvider(rongContext)});
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, new InputProvider.ExtendProvider[]{
                new EmotionProvider(rongContext), new GiftGivingProvider(rongContext), new VisitingCardProvider(rongContext)});
        RongIM.setConversationBehaviorListener(new ConversationPortraitListener());
        RongIM.setOnReceiveMessageListener(new ReceivedMessageListener());
        // Unread counts are tracked only for private and group conversations.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(),
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    /**
     * getInstance, getContext, getApp and getAppContext all return this same instance, and each
     * returns null before onCreate.
     */
    public static App getInstance()
    {
        return instance;
    }

    public static App getContext()
    {
        return instance;
    }

    public static App getApp()
    {
        return instance;
    }

    public static App getAppContext()
    {
        return instance;
    }

    /**
     * The same options that were passed to the loader as defaults; null before onCreate.
     */
    public static DisplayImageOptions getImageOptions()
    {
        return imageOptions;
    }
}
