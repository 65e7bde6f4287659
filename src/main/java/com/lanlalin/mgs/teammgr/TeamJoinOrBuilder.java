package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.x_2;

/**
 * Read-only view shared by TeamJoin and its Builder, so code can read fields without caring which
 * one it holds.
 */
public interface TeamJoinOrBuilder extends
        // @@protoc_insertion_point(interface_extends:TeamJoin)
        x_2 {

    /**
     * <code>string gametype = 1;</code>
     */
    String getGametype();
    /**
     * <code>string gametype = 1;</code>
     */
    ByteString
    getGametypeBytes();

    /**
     * <code>captainid = 2;</code>
     */
    long getCaptainid();

    /**
     * <code>.TeamMember user = 3;</code>
     */
    boolean hasUser();
    /**
     * <code>.TeamMember user = 3;</code>
     */
    TeamMember getUser();

    /**
     * <code>int32 engineVersion = 4;</code>
     */
    int getEngineVersion();
}
