/*
 * Compile-time constants for the cps module's release build; the proxy activities in StubActivity
 * read pluginPkgName from here as their plugin package name.
 */
package com.bytedance.ttgame.tob.packer.cps;

public final class CpsBuildConfig {

    public static final String flavor = "tob";
    public static final boolean debug = false;
    public static final String packageName = "com.bytedance.ttgame.tob.packer.cps";
    public static final String pluginPkgName = "jaldalix.plugin.cps";
    public static final String versionName = "2.1.6.2";
    public static final int versionCode = 21602;
    public static final String buildType = "release";
}
