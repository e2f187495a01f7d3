/*
 * Compile-time constants for the player plugin build; Java inlines such static final values into
 * classes that read them, so changing one means recompiling those classes.
 */
package com.bytedance.ttgame.tob.packer.player;

public final class PluginInfo {
    public static final String versionName = "2.1.6.2";
    public static final int versionCode = 21602;
    public static final String pluginPkgName = "jaldalix.plugin.player";
    public static final String packageName = "com.bytedance.ttgame.tob.packer.player";
    public static final String buildType = "release";
    public static final String channel = "tob";
    public static final boolean debugEnabled = false;
}
