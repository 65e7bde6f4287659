/*
 * Part of the RongCloud IMLib 2.x stand-in (the SDK is not served): the local message store, one
 * SQLite table of every stored message of every signed-in user, each message's content kept as
 * the bytes its encode() gave.
 */
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

class MessageStore extends SQLiteOpenHelper {

    /** One stored row: the message's header and its encoded content. */
    static class Row {
        int id;
        Conversation.ConversationType type;
        String targetId;
        int direction;
        String sender;
        String objectName;
        byte[] content;
        long sentTime;
        long receivedTime;
        int unread;
    }

    private static final String COLUMNS = "_id, type, target, direction, sender, object_name, content, sent_time, received_time, unread";

    MessageStore(Context context) {
        super(context, "rong_im_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL, type INTEGER NOT NULL, "
                + "target TEXT NOT NULL, direction INTEGER NOT NULL, sender TEXT, object_name TEXT NOT NULL, content BLOB, "
                + "sent_time INTEGER NOT NULL, received_time INTEGER NOT NULL, unread INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX message_conversation ON message (owner, type, target)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    int insert(String owner, Row row) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("type", row.type.getValue());
        values.put("target", row.targetId);
        values.put("direction", row.direction);
        values.put("sender", row.sender);
        values.put("object_name", row.objectName);
        values.put("content", row.content);
        values.put("sent_time", row.sentTime);
        values.put("received_time", row.receivedTime);
        values.put("unread", row.unread);
        return (int) getWritableDatabase().insertOrThrow("message", null, values);
    }

    /** The newest messages of one conversation, newest first. */
    List<Row> latest(String owner, Conversation.ConversationType type, String targetId, int count) {
        return query("SELECT " + COLUMNS + " FROM message WHERE owner = ? AND type = ? AND target = ? ORDER BY _id DESC LIMIT ?",
                owner, String.valueOf(type.getValue()), targetId, String.valueOf(count));
    }

    /** The newest message of each conversation of the given types, newest conversation first. */
    List<Row> conversationHeads(String owner, List<Conversation.ConversationType> types) {
        List<Row> heads = new ArrayList<>();
        for (Row row : query("SELECT " + COLUMNS + " FROM message WHERE _id IN (SELECT MAX(_id) FROM message WHERE owner = ? GROUP BY type, target) ORDER BY _id DESC", owner)) {
            if (types.isEmpty() || types.contains(row.type))
                heads.add(row);
        }
        return heads;
    }

    int unreadCount(String owner, Conversation.ConversationType type, String targetId) {
        return count("SELECT COALESCE(SUM(unread), 0) FROM message WHERE owner = ? AND type = ? AND target = ?",
                owner, String.valueOf(type.getValue()), targetId);
    }

    int unreadCount(String owner, List<Conversation.ConversationType> types) {
        int total = 0;
        for (Conversation.ConversationType type : types) {
            total += count("SELECT COALESCE(SUM(unread), 0) FROM message WHERE owner = ? AND type = ?", owner, String.valueOf(type.getValue()));
        }
        return total;
    }

    void clear(String owner, Conversation.ConversationType type, String targetId) {
        getWritableDatabase().delete("message", "owner = ? AND type = ? AND target = ?",
                new String[]{owner, String.valueOf(type.getValue()), targetId});
    }

    private int count(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<Row> query(String sql, String... args) {
        List<Row> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Row row = new Row();
                row.id = cursor.getInt(0);
                row.type = Conversation.ConversationType.setValue(cursor.getInt(1));
                row.targetId = cursor.getString(2);
                row.direction = cursor.getInt(3);
                row.sender = cursor.getString(4);
                row.objectName = cursor.getString(5);
                row.content = cursor.getBlob(6);
                row.sentTime = cursor.getLong(7);
                row.receivedTime = cursor.getLong(8);
                row.unread = cursor.getInt(9);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
