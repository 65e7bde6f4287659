/*
 * Read access to value, shared by ValueMessage and its Builder.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ValueMessageOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasValue();
    Item getValue();
}
