/*
 * Read-only view of the five response fields, shared by the message and its builder. Each Bytes
 * getter returns the UTF-8 encoding of the matching string.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ServerListResponseOrBuilder extends
        MessageLiteOrBuilder {

    int getMode();

    String getName();

    ByteString
    getNameBytes();

    String getHost();

    ByteString
    getHostBytes();

    String getRegion();

    ByteString
    getRegionBytes();

    String getVersion();

    ByteString
    getVersionBytes();
}
