/*
 * Carries one numeric error code in code. The constants name codes 1 through 9, covering user id
 * and key problems, level name and vote duplicates, and oversized counts.
 */
package com.GalraLia.Base.Commands;

public class ErrorOutput {
    public int code;

    public static final int invalidUserKey = 1;
    public static final int duplicateUserId = 2;
    public static final int invalidUserIdLength = 3;
    public static final int invalidUserKeyLength = 4;
    public static final int invalidLevelNameLength = 5;
    public static final int duplicateLevelName = 6;
    public static final int duplicateLevelVote = 7;
    public static final int largeCountSpecified = 8;
    public static final int invalidUserId = 9;
}
