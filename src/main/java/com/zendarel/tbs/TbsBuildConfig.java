/*
 * Build constants for this library: its package name and a release, non-debug build.
 */
package com.zendarel.tbs;

public final class TbsBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zendarel.tbs";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
