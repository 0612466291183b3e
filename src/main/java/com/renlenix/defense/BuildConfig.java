package com.renlenix.defense;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renlenix.defense";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5397;
  public static final String VERSION_NAME = "2.3.0-ID.A.2307";
}
