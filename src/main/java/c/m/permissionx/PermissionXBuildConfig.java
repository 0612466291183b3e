/*
 * Fixed build constants: a release build with debug off, plus a library package name.
 */
package c.m.permissionx;

public final class PermissionXBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.permissionx.guolindev";
  public static final String BUILD_TYPE = "release";
}
