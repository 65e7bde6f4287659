package io.rong.imkit.entity;

/**
 * Reply of the chat token call.
 */
public class RongToken {

}
