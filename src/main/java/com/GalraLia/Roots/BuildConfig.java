package com.GalraLia.Roots;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galralia.rootsshardsofthemoon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.1.5";
  public static final boolean checkReleased = false;
  public static final String adMobAppId = "ca-app-pub-0000000000000000~0000000000";
  public static final String adMobPromoId = "ca-app-pub-0000000000000000/0000000000";
  public static final String bucketServerUrl = "http://levels.example";
  public static final boolean poolEnabled = true;
  public static final int poolLimit = 500;
  public static final boolean statistics = false;
  public static final boolean allLevelsOpen = false;
}
