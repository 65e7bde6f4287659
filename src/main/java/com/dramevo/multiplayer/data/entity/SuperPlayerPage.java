package com.dramevo.multiplayer.data.entity;

/**
 * Read-only view of four picture strings and four text strings.
 */
public class SuperPlayerPage {
    private String forthPic;
    private String thirdPic;
    private String firstPic;
    private String secondPic;
    private String firstText;
    private String secondText;
    private String thirdText;
    private String forthText;

    /**
     * There are no setters or constructor, so these fields stay null unless something fills them
     * by reflection, as a reflective JSON deserializer does.
     */
    public String getForthPic() {
        return forthPic;
    }

    public String getThirdPic() {
        return thirdPic;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getSecondPic() {
        return secondPic;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getForthText() {
        return forthText;
    }
}
