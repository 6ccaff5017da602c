package com.navercorp.android.vfx.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.navercorp.android.vfx.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lite";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0-lite";
}
