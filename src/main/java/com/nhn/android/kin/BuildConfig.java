package com.nhn.android.kin;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.nhn.android.kin";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "real";

  public static final int VERSION_CODE = 4248;

  public static final String VERSION_NAME = "2.2507.1";
}
