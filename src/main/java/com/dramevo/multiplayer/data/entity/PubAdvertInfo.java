package com.dramevo.multiplayer.data.entity;

/**
 * An asset, meta or beacon entry of a native ad.
 */
public class PubAdvertInfo {
}
