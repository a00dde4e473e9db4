package com.bravilio.gp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravilio.gp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "English";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "10.0.0";
}
