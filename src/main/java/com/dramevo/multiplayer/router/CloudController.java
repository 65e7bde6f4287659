/*
 * Stateless static accessor; getMe returns McController's shared object, typed as Controller, on
 * every call.
 */
package com.dramevo.multiplayer.router;

/**
 * The controller of the cloud game being played. This version runs a cloud game through
 * McController (StartMcActivity sets its EnterCloudResult, which makes the type CLOUD), so that is
 * the one handed back.
 */
public class CloudController {

    public static Controller getMe() {
        return McController.getObject();
    }
}
