/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIMessage (the SDK is not served): a message
 * as a conversation screen shows it, with the sender's info the content carries.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public UserInfo getUserInfo() {
        return message.getContent() == null ? null : message.getContent().getUserInfo();
    }
}
