package com.GalraLia.Base.Data;

/**
 * Base of the game's data access; it owns the database and closes it.
 */
public class Data {
    private final DataBase dataBase;

    public Data(DataBase dataBase) {
        this.dataBase = dataBase;
    }

    public void close() {
        dataBase.close();
    }
}
