/*
 * Build constants for a release build: package name, version code 3 and name 1.0.3, and a false
 * debug flag.
 */
package app.res;

/**
 * Packages build configurations
 */

public final class AppConfig2 {
  public static final String PACKAGE_NAME = "com.lanlalin.refresh";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 3;

  public static final String VERSION_NAME = "1.0.3";

  public static final boolean DEBUG = false;
}
