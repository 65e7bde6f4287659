/*
 * Names the kind of session a Controller serves; Controller stores it in a static field and
 * branches on it.
 */
package com.dramevo.multiplayer.router;

public enum ControllerType {
    ONLINE, REALMS,CLOUD, TERRITORY, BLOCK_MAN
}
