/*
 * Read-only accessors shared by UpdateResponse and its Builder: the code, the message text and
 * that text's UTF-8 bytes.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UpdateResponseOrBuilder extends MessageLiteOrBuilder {
    int getCode();

    String getMessage();

    ByteString getMessageBytes();
}
