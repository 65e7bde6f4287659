/*
 * Read-only view of mode shared by the message and its builder, so code can read either one
 * without knowing which it holds.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ServerListRequestOrBuilder extends
        MessageLiteOrBuilder {

    int getMode();
}
