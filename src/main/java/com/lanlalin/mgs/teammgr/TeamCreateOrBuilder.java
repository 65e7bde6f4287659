/*
 * Read accessors shared by TeamCreate and its Builder, so either one can be read through this
 * type.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.x_2;

public interface TeamCreateOrBuilder extends x_2 {
    TeamMember getCaptain();

    int getEngineVersion();

    String getGametype();

    ByteString getGametypeBytes();

    long getRegionid();

    boolean hasCaptain();
}
