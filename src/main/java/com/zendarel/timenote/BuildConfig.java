package com.zendarel.timenote;

/**
 * The build info for the app module.
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zendarel.timenote";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    /**
     * Compile-time constants are inlined into callers, so dependent code must be rebuilt when
     * these change.
     */
    public static final String FLAVOR = "tencent";
    public static final int VERSION_CODE = 20260904;
    public static final String VERSION_NAME = "3.6.19";
}
