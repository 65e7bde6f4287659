/*
 * Android Handler that passes every message it handles, after the base handling, to the one
 * listener given at construction; with a null listener the message goes nowhere.
 */
package com.lanlalin.game.handlers;

import android.os.Handler;
import android.os.Message;

import com.lanlalin.game.interfaces.IHandlerMsgListener;

public class GeneralHandler extends Handler {

    private IHandlerMsgListener mMsgListener;

    public GeneralHandler(IHandlerMsgListener listener){
        mMsgListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (mMsgListener != null){
            mMsgListener.onSendMsg(msg);
        }
    }
}
