/*
 * Fixed build constants: a debug flag set to false, the library package name, the build type and
 * the version name.
 */
package app.buildinfo;

public final class BuildInfo {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE = "firebase.com.protolitewrapper";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "18.0.1";
}
