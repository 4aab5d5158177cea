/*
 * Serializable pair of a user id and its generated key, saved as a single record by UserManager.
 */
package com.GalraLia.Game.EditorPublish;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = 1;

    public String id;
    public String key;

    public User(String id, String key) {
        this.id = id;
        this.key = key;
    }
}
