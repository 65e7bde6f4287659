/*
 * Read access to gamestatus, shared by GameStarting and its Builder.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GameStartingOrBuilder extends MessageLiteOrBuilder {
    int getGamestatus();
}
