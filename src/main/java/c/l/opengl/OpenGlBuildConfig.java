/*
 * Fixed build constants: a release build with debug off, plus a library package name.
 */
package c.l.opengl;

public final class OpenGlBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.otaliastudios.opengl";
  public static final String BUILD_TYPE = "release";
}
