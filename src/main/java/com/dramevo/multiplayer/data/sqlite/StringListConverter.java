/*
 * Lets greenDAO keep a List<String> property in one text column, written as Gson JSON and parsed
 * back when a row is read.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of strings in a single text column as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String value) {
        List<String> list = null;
        try {
            // If parsing throws, the exception is caught and null is returned.
            list = new Gson().fromJson(value, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
