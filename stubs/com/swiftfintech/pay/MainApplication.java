/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.MainApplication (not served): its
 * settings, the trade type of app payments and the pay server's address. The pay server cannot be
 * reached here; the address points at this machine.
 */
package com.swiftfintech.pay;

public class MainApplication {
    public static String t = "pay.weixin.app";
    public static String serverUrl = "http://127.0.0.1:8888/";
}
