/*
 * A single int with a getter; when the value is missing it reads as 0.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Result of a manor ticket purchase or query: the ticket count.
 */
public class BuyTicketResult {
    private int ticket;

    public int getTicket() {
        return ticket;
    }
}
