/*
 * Extension-registration hook for the connector messages; it registers nothing, and the private
 * constructor blocks instances.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ExtensionRegistryLite;

public final class ConnectorProto {
    private ConnectorProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
