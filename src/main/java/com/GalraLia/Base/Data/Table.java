package com.GalraLia.Base.Data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GalraLia.Base.Common.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * SQLite table of Java-serialized records: name TEXT PRIMARY KEY, data BLOB. The database is opened
 * only on the first read or write, never in the constructor, because tables are built in the
 * field initializers of DataBase before all of them are registered.
 */
public class Table<T extends Serializable> {
    private final DataBase dataBase;
    private final String name;
    /**
     * The name quoted as an SQL identifier. Table names are code constants; values always go
     * through ? parameters.
     */
    private final String quotedName;

    public Table(DataBase dataBase, String name) {
        this.dataBase = dataBase;
        this.name = name;
        this.quotedName = "\"" + name + "\"";
    }

    /**
     * Called from DataBase.onCreate and onUpgrade with their database.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quotedName + " (name TEXT PRIMARY KEY NOT NULL, data BLOB)");
    }

    public boolean isExist(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { name })) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Null when no record has this name.
     */
    public Record<T> read(String recordName) {
        final SQLiteDatabase db = dataBase.getReadableDatabase();
        try (Cursor cursor = db.query(quotedName, new String[] { "data" }, "name = ?", new String[] { recordName }, null, null, null)) {
            if (!cursor.moveToFirst())
                return null;

            return new Record<>(recordName, fromBytes(cursor.getBlob(0)));
        }
    }

    /**
     * Records of the given names in the same order; absent names are skipped.
     */
    public ArrayList<Record<T>> readAll(Iterable<String> recordNames) {
        final ArrayList<Record<T>> result = new ArrayList<>();
        for (String recordName : recordNames) {
            final Record<T> record = read(recordName);
            if (record != null)
                result.add(record);
        }
        return result;
    }

    /**
     * Names in the order of their last save.
     */
    public ArrayList<String> readAllNames() {
        final SQLiteDatabase db = dataBase.getReadableDatabase();
        final ArrayList<String> result = new ArrayList<>();
        try (Cursor cursor = db.query(quotedName, new String[] { "name" }, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }

    /**
     * Inserts the record, or replaces the one with the same name.
     */
    public void save(String recordName, T data) {
        final ContentValues values = new ContentValues();
        values.put("name", recordName);
        values.put("data", toBytes(data));

        final SQLiteDatabase db = dataBase.getWritableDatabase();
        db.insertWithOnConflict(quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String recordName) {
        final SQLiteDatabase db = dataBase.getWritableDatabase();
        db.delete(quotedName, "name = ?", new String[] { recordName });
    }

    private static byte[] toBytes(Serializable data) {
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Serializer.Serialize(stream, data);
            return stream.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Can't serialize record", e);
        }
    }

    @SuppressWarnings("unchecked")
    private T fromBytes(byte[] bytes) {
        try {
            return (T) Serializer.Deserialize(new ByteArrayInputStream(bytes));
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't deserialize record of " + name, e);
        }
    }
}
