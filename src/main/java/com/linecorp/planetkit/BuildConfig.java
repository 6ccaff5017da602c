package com.linecorp.planetkit;

public final class BuildConfig {
    public static final String VERSION_NAME = "5.1.20";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.linecorp.planetkit";
}
