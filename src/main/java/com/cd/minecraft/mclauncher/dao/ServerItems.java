/*
 * Mutable record for one shared server: a Long id and eight string fields, filled by the
 * constructors or setters and returned unchanged by the getters. No field is validated or derived
 * from another, so whatever a caller stores, including null, comes back as is.
 */
package com.cd.minecraft.mclauncher.dao;

/**
 * Shared server record, with exactly the columns of SERVER_ITEMS.
 */
public class ServerItems {

    /**
     * A boxed Long, so an object can exist with no id; the one-argument and empty constructors
     * leave every other field null.
     */
    private Long id;
    private String serverName;
    private String serverDesc;
    private String serverauthor;
    private String serverIp;
    /**
     * The port is a String, so no numeric range is enforced here; a caller needing a number must
     * parse it.
     */
    private String serverPort;
    private String serverIcon;
    private String peVersion;
    private String serverType;

    public ServerItems() {
    }

    public ServerItems(Long id) {
        this.id = id;
    }

    /**
     * Takes nine arguments in the order id, serverName, serverDesc, serverauthor, serverIp,
     * serverPort, serverIcon, peVersion, serverType. Because most are strings, swapping two of
     * them still compiles.
     */
    public ServerItems(Long id, String serverName, String serverDesc, String serverauthor, String serverIp, String serverPort, String serverIcon, String peVersion, String serverType) {
        this.id = id;
        this.serverName = serverName;
        this.serverDesc = serverDesc;
        this.serverauthor = serverauthor;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverIcon = serverIcon;
        this.peVersion = peVersion;
        this.serverType = serverType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerDesc() {
        return serverDesc;
    }

    public void setServerDesc(String serverDesc) {
        this.serverDesc = serverDesc;
    }

    public String getServerauthor() {
        return serverauthor;
    }

    public void setServerauthor(String serverauthor) {
        this.serverauthor = serverauthor;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerIcon() {
        return serverIcon;
    }

    public void setServerIcon(String serverIcon) {
        this.serverIcon = serverIcon;
    }

    public String getPeVersion() {
        return peVersion;
    }

    public void setPeVersion(String peVersion) {
        this.peVersion = peVersion;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

}
