package com.dramevo.multiplayer.data.entity;

/**
 * A purchase record sent to the server.
 */
public class PurchaseLog {
}
