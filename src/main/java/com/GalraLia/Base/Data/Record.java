package com.GalraLia.Base.Data;

/**
 * One row of a Table: its name and the deserialized data.
 */
public class Record<T> {
    public String name;
    public T data;

    public Record(String name, T data) {
        this.name = name;
        this.data = data;
    }
}
