/*
 * Holds the message content as an untyped map, so each reader must cast values and check their
 * types.
 */
package com.dramevo.multiplayer.router;

import java.util.Map;

/**
 * A custom message from the room router: its type (1 asks for a confirmation, 3 offers friendship)
 * and its content.
 */
public class CustomMsgResult {
    private int type;
    private Map<String, Object> msg;

    public int getType() {
        return type;
    }

    public Map<String, Object> getMsg() {
        return msg;
    }
}
