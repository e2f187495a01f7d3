/*
 * Holds build constants for the share plugin; they match the other plugin configs in build type,
 * channel, versionCode and versionName.
 */
package com.bytedance.ttgame.tob.packer.share;

/**
 * share plugin build configuration fields.
 */
public final class ShareConfig {

    public static final String buildType = "release";
    public static final String packageName = "com.bytedance.ttgame.tob.packer.share";
    public static final String channel = "tob";
    public static final String pluginPackageName = "jaldalix.plugin.share";
    public static final int versionCode = 21602;
    public static final String versionName = "2.1.6.2";
    public static final boolean debug = false;
}
