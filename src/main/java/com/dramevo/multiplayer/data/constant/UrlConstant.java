/*
 * Holds fixed web addresses as private strings and exposes some of them through static getters.
 * Each getter returns its string unchanged, except getUserPicUrl, which first passes its host
 * through ServerHost.url.
 */
package com.dramevo.multiplayer.data.constant;

public class UrlConstant {
    /**
     * Every address except the two image hosts ends in '?', so any text appended to it becomes the
     * query string.
     */
    private static final String baiDuYun = "http://static.example/json/baiduyun.json?";
    private static final String subjects = "http://static.example/json/subjects.json?";
    private static final String commonProblemsConfig = "http://static.example/json/commonProblems.json?";
    private static final String FAQConfig = "https://storage.example/data/001/FAQs.json?";
    private static final String FAQConfigChina = "http://faq-cdn.example/FAQs.json?12";
    private static final String joinTimeConfig = "http://static.example/json/mcOnlineConfig.json?";
    private static final String mobileOnlineRoom = "http://static.example/json/moblileRoom.json?";

    private static final String ksUserPicUrl = "http://avatars.example/";
    private static final String logo = "http://static.example/logo/new_ic_launcher.png?";

    private static final String userPicUrl = "http://images.example/";
    private static final String mcVersionList = "https://storage.example/data/001/newMcVersion.json?";


    public static String getLogo() {
        return logo;
    }

    public static String getSubjects() {
        return subjects;
    }

    /**
     * Returns the FAQ address with its fixed '?12' query, not the commonProblemsConfig address.
     */
    public static String getCommonProblemsConfig() {
        return FAQConfigChina;
    }

    public static String getMobileOnlineRoom() {
        return mobileOnlineRoom;
    }

    public static String getUserPicUrl() {
        return com.dramevo.multiplayer.webapi.ServerHost.url(ksUserPicUrl);
    }

    public static String getMcVersionList() {
        return mcVersionList;
    }
}
