/*
 * Holds a resource version record: a commit string, an int version and a long engineVersion.
 */
package com.dramevo.multiplayer.data.entity;

public class ResVersion {
    private String commit;
    private int version;
    /**
     * Held as a long, unlike the int version; storing it in an int needs a cast that can drop high
     * bits.
     */
    private long engineVersion;

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(long engineVersion) {
        this.engineVersion = engineVersion;
    }
}
