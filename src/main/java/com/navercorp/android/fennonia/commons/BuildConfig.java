package com.navercorp.android.fennonia.commons;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.navercorp.android.fennonia.commons";

  public static final String BUILD_TYPE = "release";

  public static final boolean FEATURE_ENABLED = false;

  public static final String VERSION_NAME = "2.36.0-LIGHT";

}
