package com.dramevo.multiplayer.data.entity;

/**
 * A record of manor tickets donated to a clan.
 */
public class DonateTicketRecord {
}
