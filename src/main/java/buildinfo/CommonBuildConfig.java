/*
 * Holds compile-time constants describing a release build: debug flag, generated package name,
 * build type, flavor and version.
 */
package buildinfo;

public final class CommonBuildConfig {
  /**
   * Java inlines these constant values into calling classes, so those classes must be recompiled
   * to see a change.
   */
  public static final boolean DEBUG = false;
  public static final String GENERATED_PACKAGE = "org.jetbrains.anko.generated.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "0.10.8";
}
