package cn.qqtheme.framework.buildinfo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "cn.qqtheme.framework.wheelpicker";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_SUFFIX = "";
    public static final int VERSION_CODE = 133;
    public static final String VERSION_NAME = "1.3.3";
}
