/*
 * Turns a String-keyed map of Lang values into JSON text for a single column and parses it back
 * with Gson, using a TypeToken so the map's generic types survive parsing.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.dramevo.multiplayer.data.entity.Lang;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Map;

/**
 * Stores the per-language names of an honor or honor group in a single text column as JSON.
 */
public class LangMapConverter implements PropertyConverter<Map<String, Lang>, String> {
    @Override
    public Map<String, Lang> convertToEntityProperty(String value) {
        // Starts as null, so malformed or null input returns null instead of throwing.
        Map<String, Lang> langMap = null;
        try {
            langMap = new Gson().fromJson(value, new TypeToken<Map<String, Lang>>() {
            }.getType());
        } catch (Exception e) {
        }
        return langMap;
    }

    @Override
    public String convertToDatabaseValue(Map<String, Lang> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
