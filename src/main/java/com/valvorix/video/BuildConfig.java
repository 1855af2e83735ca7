package com.valvorix.video;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qualevia.watchmee";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "watchme";
  public static final int VERSION_CODE = 234;
  public static final String VERSION_NAME = "2.1.1.1";
  public static final boolean TEST_SERVER = false;
  public static final String VERSION_PREFIX = "vvh";
  public static final int APPID = 10000001;
}
