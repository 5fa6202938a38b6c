/*
 * Compile-time constants for a release build with debug switched off, read statically without
 * creating an instance.
 */
package me.fenrino.ball2048;

public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "me.fenrino.ball2048";
  public static final int versionCode = 134;
  public static final String versionName = "1.3.4";
  public static final String flavor = "colorball";
}
