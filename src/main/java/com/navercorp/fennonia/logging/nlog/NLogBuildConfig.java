/*
 * Compile-time build constants for the logging module, marking a release build with DEBUG false;
 * callers get these values inlined.
 */
package com.navercorp.fennonia.logging.nlog;

public final class NLogBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.navercorp.fennonia.logging.nlog";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.36.0";
}
