/*
 * Pairs a game-type code with its label and a drawable resource id; GameType.NewTypeToList fills
 * it through the three-argument constructor.
 */
package com.dramevo.multiplayer.data.entity;

public class GameTypeItem {
    private int gameType;
    private String typeName;
    private int iconResId;
    
    /**
     * Leaves the code and icon at 0 and the label null until the setters run.
     */
    public GameTypeItem() {
    
    }
    
    public GameTypeItem(int gameType, String typeName, int iconResId) {
        this.gameType = gameType;
        this.typeName = typeName;
        this.iconResId = iconResId;
    }
    
    public int getGameType() {
        return gameType;
    }
    
    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public int getIconResId() {
        return iconResId;
    }
    
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
