/*
 * Lets greenDAO keep a Game in one text column as JSON, with a new Gson per call; any parse
 * failure makes the read return null instead of throwing.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GameConverter implements PropertyConverter<Game, String> {
    @Override
    public Game convertToEntityProperty(String value) {
        Game game = null;
        try {
            game = new Gson().fromJson(value, Game.class);
        } catch (Exception e) {
        }
        return game;
    }

    @Override
    public String convertToDatabaseValue(Game entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
