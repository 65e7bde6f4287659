/*
 * Receives Android Messages forwarded by a handler such as GeneralHandler.
 */
package com.lanlalin.game.interfaces;

import android.os.Message;

/**
 * 消息处理器接口
 */
public interface IHandlerMsgListener {

    void onSendMsg(Message msg);
}
