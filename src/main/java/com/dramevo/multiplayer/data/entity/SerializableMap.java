/*
 * Wraps a String-to-ShopDecorationInfo map in a Serializable object; serializing it succeeds only
 * if the map implementation and its values are serializable too.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {


    private Map<String, ShopDecorationInfo> map;

    public Map<String, ShopDecorationInfo> getMap() {
        return map;
    }

    public void setMap(Map<String, ShopDecorationInfo> map) {
        this.map = map;
    }

}
