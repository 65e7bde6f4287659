package com.litl.leveldb;

import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native LevelDB binding that reads the game's world database (the "db" folder of
 * a world). It hands each call on to the pure-Java LevelDB of org.iq80.leveldb, which reads and
 * writes the same files for worlds stored without the game's zlib compression.
 */
public class DB {
    private final File path;
    private org.iq80.leveldb.DB db;

    public DB(File path) {
        this.path = path;
    }

    public void open() throws IOException {
        Options options = new Options();
        options.createIfMissing(true);
        db = Iq80DBFactory.factory.open(path, options);
    }

    /** The value stored under key, or null when there is none. */
    public byte[] get(byte[] key) {
        return db.get(key);
    }

    public void put(byte[] key, byte[] value) {
        db.put(key, value);
    }

    public void delete(byte[] key) {
        db.delete(key);
    }

    /** Every key in the database, in its order. */
    public List<byte[]> keys() throws IOException {
        List<byte[]> keys = new ArrayList<byte[]>();
        DBIterator iterator = db.iterator();
        try {
            for (iterator.seekToFirst(); iterator.hasNext(); ) {
                Map.Entry<byte[], byte[]> entry = iterator.next();
                keys.add(entry.getKey());
            }
        } finally {
            iterator.close();
        }
        return keys;
    }

    public void close() throws IOException {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
