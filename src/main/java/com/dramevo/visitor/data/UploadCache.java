/*
 * Holds the same four values CacheManage stores per visit: host name, game id, game name and time.
 */
package com.dramevo.visitor.data;

/**
 * One game a guest played, as sent to the server when the guest's history is uploaded to the
 * account.
 */
public class UploadCache {

    private String hostName;
    private String gameId;
    private String gameName;
    private long time;
}
