/*
 * Package-private holder of a server's index, name, ip and port.
 */
package com.cd.minecraft.mclauncher.utils;

public class PEServer {
    int index = 0;
    String name = "", ip = "", port = "";
}
