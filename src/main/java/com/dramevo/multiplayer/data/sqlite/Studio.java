/*
 * Holds one cached studio row: a nullable Long key plus nullable name, subject type, category and
 * picture URL strings, which StudioDao copies to and from the STUDIO columns.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Studio entry cached in STUDIO; subjectType names the subject it is grouped under.
 */
public class Studio {

    /**
     * Stays null until the row is inserted; StudioDao then sets it from the row id.
     */
    private Long id;
    private String name;
    private String subjectType;
    private String category;
    private String picUrl;

    public Studio() {
    }

    /**
     * Parameter order matches the column order, so StudioDao.readEntity can pass cursor values by
     * position.
     */
    public Studio(Long id, String name, String subjectType, String category, String picUrl) {
        this.id = id;
        this.name = name;
        this.subjectType = subjectType;
        this.category = category;
        this.picUrl = picUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
