/*
 * Callback contract of three unrelated notifications, each returning void, so an implementer can
 * only react through side effects.
 */
package com.dramevo.multiplayer.interfaces;

import com.dramevo.multiplayer.data.entity.Purchase;

/**
 * Told by the store flavour about a purchase still to be consumed, a game type whose local
 * dialog may be due, and a finished logout.
 */
public interface PurchaseListener {

    void onHaveInventory(Purchase purchase);

    void showLocalDialogIfNeeded(String gameType);

    void onLogoutFinished(String channelId);
}
