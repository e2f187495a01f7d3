/*
 * Holds build constants for the screen record plugin; javac inlines such static final Strings and
 * ints into callers, so callers need recompiling after a change.
 */
package com.bytedance.ttgame.tob.packer.screenrecord;

/**
 * Screen record plugin build configuration fields.
 */
public final class ScreenRecordConfig {

    public static final String buildType = "release";
    public static final String packageName = "com.bytedance.ttgame.tob.packer.screenrecord";
    public static final String channel = "tob";
    public static final String pluginPackageName = "jaldalix.plugin.screenrecord";
    /**
     * 21602 equals 2*10000 + 1*1000 + 6*100 + 2, built from the parts of versionName.
     */
    public static final int versionCode = 21602;
    public static final String versionName = "2.1.6.2";
    public static final boolean debug = false;
}
