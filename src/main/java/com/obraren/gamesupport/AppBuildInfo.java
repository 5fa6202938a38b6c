/*
 * Build-time constants for the app: its package name, a release build with debugging off and no
 * flavor, and version 153 given both as a number and as text.
 */
package com.obraren.gamesupport;

/**
 * 当前App编译出来的配置信息
 */
public final class AppBuildInfo {
    /**
     * App的packageName
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.obraren.gamesupport";
    public static final boolean DEBUG = false;
    /**
     * 已弃用，请使用 {@link #LIBRARY_PACKAGE_NAME}
     */
    @Deprecated
    public static final String PACKAGE_NAME = "com.obraren.gamesupport";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * VERSION_CODE and VERSION_NAME hold the same value, 153, as an int and as a String.
     */
    public static final int VERSION_CODE = 153;
    public static final String VERSION_NAME = "153";
}
