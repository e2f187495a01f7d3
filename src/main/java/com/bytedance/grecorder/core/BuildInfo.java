/*
 * Compile-time constants for this build: a release build with debug off, its version code and
 * name, its package name, and an empty flavor.
 */
package com.bytedance.grecorder.core;

public final class BuildInfo {
    public static final String buildType = "release";
    @Deprecated
    public static final String deprecatedPackageName = "com.bytedance.grecorder.base";
    public static final boolean debug = false;
    public static final int versionCode = 12654;
    public static final String packageName = "com.bytedance.grecorder.base";
    public static final String flavor = "";
    public static final String versionName = "0.1.26-rc.4-union";
}
