package com.quavafen.weather;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavafen.weather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 134;
  public static final String VERSION_NAME = "1.3.4";
  public static final String BUILD_HASH = "b61b67f8f9bb633498f0a1650c4fd562";
}
