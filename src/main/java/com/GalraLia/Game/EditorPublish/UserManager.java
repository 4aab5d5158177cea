/*
 * Keeps the current user in memory, loading it from storage on the first get and creating it with
 * a random 20-character key when none exists. create only sets the cached user, so saveCurrent
 * must be called to store it. resetCurrent drops the cache so the next get reads storage again.
 */
package com.GalraLia.Game.EditorPublish;

import com.GalraLia.Game.BucketContext;

import java.security.SecureRandom;
import java.util.Random;

public class UserManager {
    private User user;
    private final Random keyGenerator = new SecureRandom();

    public User get() {
        // A null result is not remembered, so each get re-reads storage until a user exists.
        if (this.user == null) {
            this.user = BucketContext.data.getUser(recordName);
        }
        return this.user;
    }

    public User create(String id) {
        final User checkUser = this.get();
        if (checkUser != null) {
            // This also throws when a user was created but not yet saved, since get returns the
            // cached one.
            throw new IllegalStateException("User already exist");
        }

        this.user = new User(id, generateKey());
        return this.user;
    }

    public void saveCurrent() {
        BucketContext.data.saveUser(recordName, this.user);
    }

    public void resetCurrent() {
        this.user = null;
    }

    private static final String recordName = "user";
    private static final int keySize = 20;
    private static final String alphabet = "ABCDEFFHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private String generateKey() {
        final int alphabetLength = alphabet.length();
        final StringBuilder key = new StringBuilder(keySize);
        for(int i = 0; i < keySize; i++) {
            // Each character comes from an independent SecureRandom index into alphabet.
            final int index = this.keyGenerator.nextInt(alphabetLength);
            key.append(alphabet.charAt(index));
        }
        return key.toString();
    }
}
