/*
 * Holds one studio record: a Long id plus name, profile and icon-URL strings, a field set that
 * lines up with the columns of the STUDIO_INFO table created by StudioInfoDao. It carries no
 * logic. The empty constructor leaves all four fields null, and the full one sets them in
 * declaration order.
 */
package com.cd.minecraft.mclauncher.dao;

public class StudioInfo {

    private Long id;
    private String studioName;
    private String studioProfile;
    private String studioIconUrl;

    public StudioInfo() {
    }

    public StudioInfo(Long id, String studioName, String studioProfile, String studioIconUrl) {
        this.id = id;
        this.studioName = studioName;
        this.studioProfile = studioProfile;
        this.studioIconUrl = studioIconUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudioName() {
        return studioName;
    }

    public void setStudioName(String studioName) {
        this.studioName = studioName;
    }

    public String getStudioProfile() {
        return studioProfile;
    }

    public void setStudioProfile(String studioProfile) {
        this.studioProfile = studioProfile;
    }

    public String getStudioIconUrl() {
        return studioIconUrl;
    }

    public void setStudioIconUrl(String studioIconUrl) {
        this.studioIconUrl = studioIconUrl;
    }
}
