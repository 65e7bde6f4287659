/*
 * Shared string keys for Intent extras and settings, and action names for the broadcasts that pass
 * room ids, voice file paths and nicknames between the recorders, the player and the rest of the
 * app. Senders and receivers match these values exactly, so changing one string changes the
 * contract on both sides.
 */
package io.rong.imkit.util;

public class Constant {
    /**
     * Extra key for the destination id. RecordForFloatChat also puts its private target id under
     * this key.
     */
    public static final String CHAT_ROOM_ID = "chatRoomId";
    /**
     * Extra key for the nickname, in the recorder broadcasts and in PlayList's start-play
     * broadcast.
     */
    public static final String SENDER_NICKNAME = "senderNickName";
    public static final String VOICE_URI = "voiceUri";
    /**
     * Extra key under which both recorders put their mVoiceLength field.
     */
    public static final String VOICE_LENGTH = "mVoiceLength";
    public static final String SEND_USER_ID = "sendUserId";
    public static final String SEND_MSG_USER_ID = "sendMsgUserId";


    public static final String RONG_TOKEN = "rongToken";
    public static final String CHAT_SEND_TEXT = "floatchattext";
    public static final String CHAT_TARGET_ID = "floatchattargetid";
    /**
     * ChatRoom sends its own broadcasts with literal action strings, not with the actions defined
     * here.
     */
    public static final String BROADCAST_TYPE_CREATE_CHAT_ROOM = "com.cd.minecraft.mclauncher.float.create.chat.room";
    public static final String BROADCAST_TYPE_ENTER_CHAT_ROOM = "com.cd.minecraft.mclauncher.float.enter.chat.room";
    public static final String BROADCAST_TYPE_LEAVE_CHAT_ROOM = "com.cd.minecraft.mclauncher.float.leave.chat.room";
    public static final String BROADCAST_TYPE_IS_ENTER_CHAT_ROOM = "com.cd.minecraft.mclauncher.float.is.enter.chat.room";
    public static final String BROADCAST_TYPE_IS_LEAVE_CHAT_ROOM = "com.cd.minecraft.mclauncher.float.is.leave.chat.room";
    public static final String IS_ENTER_CHAT_ROOM = "isEnterChatRoom";
    public static final String IS_LEAVE_CHAT_ROOM = "isLeaveChatRoom";
    /**
     * Two literals joined at compile time into one action name. Record broadcasts it with a
     * finished chat room clip.
     */
    public static final String BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG = "com.cd.minecraft.mclauncher.float.chat" +
            ".room.receiver.voice.msg";
    public static final String BROADCAST_TYPE_START_PLAY_VOICE = "com.cd.minecraft.mclauncher.float.play.voice";
    /**
     * Built as the start-play action followed by "." and the literal text CANCEL_SENDER_NICKNAME,
     * not the value of the constant of that name. PlayList sends it when each clip completes.
     */
    public static final String BROADCAST_TYPE_STOP_PLAY_VOICE = "com.cd.minecraft.mclauncher.float.play.voice"+"."+"CANCEL_SENDER_NICKNAME";

    /**
     * Both recorders send start record when a recording begins and stop record at the end of every
     * stopRec call.
     */
    public static final String BROADCAST_TYPE_START_RECORD = "com.cd.minecraft.mclauncher.float.chat.room.start.record";
    public static final String BROADCAST_TYPE_STOP_RECORD = "com.cd.minecraft.mclauncher.float.chat.room.stop.record";

    /**
     * RecordForFloatChat's counterpart to the chat room voice action, carrying the same extras.
     */
    public static final String BROADCAST_TYPE_CHAT_SEND_VOICE_MSG = "com.cd.minecraft.mclauncher.float.chat.send.voice.msg";
    public static final String CANCEL_SENDER_NICKNAME = "cancelSenderNicaname";

    public static final String BROADCAST_TYPE_SEND_MSG = "com.cd.minecraft.mclauncher.float.chat.sendmsg";
    public static final String BROADCAST_TYPE_SEND_MSG_FAILURE = "com.cd.minecraft.mclauncher.float.send.msg.failure";
    public static final String BROADCAST_TYPE_GET_MSG_LIST = "com.cd.minecraft.mclauncher.float.chat.msglist";
    public static final String BROADCAST_TYPE_GET_CONVENSATION_LIST = "com.cd.minecraft.mclauncher.float.chat.conversationlist";
    public static final String BROADCAST_TYPE_GET_FRIEND_LIST = "com.cd.minecraft.mclauncher.float.chat.friendlist";


    public static final String VOICE_FLOAT_LOGO= "VOICE_LOGO";
    public static final String VOICE_FLOAT_ICON_POSITION = "voiceFloatIconPosition";

    public static final String BROADCAST_TYPE_OPEN_VOICE = "com.cd.minecraft.mclauncher.float.open.voice";
    public static final String BROADCAST_TYPE_CLOSE_VOICE = "com.cd.minecraft.mclauncher.float.close.voice";

    public static final String FLOAT_OPEN_VOICE = "isOpenVoice";
    public static final String FLOAT_CLOSE_VOICE = "isCloseVoice";
    public static final String FLOAT_HIND_ICON = "isHindIcon";
    public static final String FLOAT_CLOSE_VOICE_ICON = "isCloseVoiceIcon";

    public static final String FLOAT_HIND_GUI = "isHindGUI";
    public static final String FLOAT_CLOSE_HORN = "isCloseHorn";
    public static final String FLOAT_CLOSE_VIP = "isCloseVip";

}
