/*
 * Builds the local SQLite schema through Android's SQLiteOpenHelper: when the database file does
 * not yet exist, onCreate creates the STUDIO_INFO and PLAYER_INFO tables in that order.
 */
package com.cd.minecraft.mclauncher.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StudioInfoDao extends SQLiteOpenHelper{

    public static final String TABLENAME = "STUDIO_INFO";

    public StudioInfoDao(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        // Whatever name, factory and version are passed, the helper opens the database file named
        // "db" at schema version 1 with the default cursor factory.
        super(context, "db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_STUDIO_INFO = "CREATE TABLE " + TABLENAME + "("
                + "'_id'" + " INTEGER PRIMARY KEY,"
                + "'STUDIO_NAME'" + " TEXT NOT NULL,"
                + "'STUDIO_PROFILE'" + " TEXT DEFAULT null,"
                + "'STUDIO_ICON_URL'" + " TEXT DEFAULT NULL"
                + ")";

        // AUTOINCREMENT keeps SQLite from reusing a deleted row's _id in PLAYER_INFO.
        // STUDIO_INFO's plain INTEGER PRIMARY KEY takes the current maximum plus one, so it can
        // hand out the id of a deleted last row again.
        String CREATE_PLAYER_INFO = "CREATE TABLE " + "PLAYER_INFO" + "("
                + "'_id'" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "'nickname'" + " TEXT NOT NULL,"
                + "'gender'" + " TEXT DEFAULT null,"
                + "'city'" + " TEXT DEFAULT null,"
                + "'minIcon'" + " TEXT DEFAULT null,"
                + "'bigIcon'" + " TEXT DEFAULT NULL"
                + ")";
        db.execSQL(CREATE_STUDIO_INFO);
        db.execSQL(CREATE_PLAYER_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
