/*
 * Compile-time constants for the library build: package name, release build type, version name and
 * debug off.
 */
package com.naver.nelo.sdk.android;

public final class NeloBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.naver.nelo.sdk.android";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.4.0";
}
