/*
 * Callback notified of incoming action/message pairs and of a disconnect.
 */
package com.lanlalin.bulletin.interfaces;

public interface ConnCallback {

    void onMessage(final String action, final String message);

    void onDisconnect();

}
