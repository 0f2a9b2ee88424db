/*
 * Compile-time build constants for this application: a debug flag set to false, the application
 * id, a release build type, version code 16 with version name "1.0.9", and channel and Tinker
 * version strings.
 */
package com.obvato.idealhome;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obvato.idealhome";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_SUFFIX = "";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "1.0.9";

    public static final String BASE_APK_TAG = "I am the base apk";
    public static final String CHANNEL = "all";
    public static final String TINKER_VERSION = "1.0.9";
}
