/*
 * SQLite helper for a database named Data that holds a list of Table objects, here only the worlds
 * table. onCreate creates every registered table. onUpgrade creates only the tables that isExist
 * reports missing and leaves existing tables and their rows untouched.
 */
package com.GalraLia.Base.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.GalraLia.Base.Data.Entities.SavedWorldEntity;

import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {
    private final ArrayList<Table<?>> tables = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so worlds exists when register is
     * called.
     */
    public final Table<SavedWorldEntity> worlds = new Table<>(this, "SavedWorlds");

    public DataBase(Context context, int version) {
        super(context, "Data", null, version);

        register(worlds);
    }

    /**
     * Tables must be registered in the constructor, before SQLiteOpenHelper calls onCreate or
     * onUpgrade, or they are never created.
     */
    protected void register(Table<?> table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table<?> table : tables)
            table.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table<?> table : tables) {
            if (!table.isExist(db))
                table.create(db);
        }
    }
}
