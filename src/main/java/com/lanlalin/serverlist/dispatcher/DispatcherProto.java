/*
 * Offers an extension-registration hook whose empty body leaves any registry unchanged.
 */
package com.lanlalin.serverlist.dispatcher;

import com.google.protobuf.ExtensionRegistryLite;

public final class DispatcherProto {
    private DispatcherProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
