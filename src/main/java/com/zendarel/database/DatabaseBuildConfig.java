/*
 * Constants for this database library's build: a release build with debug turned off.
 */
package com.zendarel.database;

public final class DatabaseBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.zendarel.database";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
