/*
 * Holds one shared string key that marks a change in friend data.
 */
package com.dramevo.multiplayer.data.constant;

public class FlagConstant {

    public final static String FRIEND_DATA_CHANGED="friend_data_changed";
}
