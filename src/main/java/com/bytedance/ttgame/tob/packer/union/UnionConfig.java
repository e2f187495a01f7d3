/*
 * Holds build constants for the union plugin; pluginPackageName is what PluginProxyActivity
 * forwards launches to, and it equals the literal in the StubActivity bases.
 */
package com.bytedance.ttgame.tob.packer.union;

/**
 * union plugin build configuration fields.
 */
public final class UnionConfig {

    public static final String buildType = "release";
    public static final String packageName = "com.bytedance.ttgame.tob.packer.union";
    public static final String channel = "tob";
    public static final String pluginPackageName = "jaldalix.plugin.union";
    public static final boolean debug = false;
    public static final int versionCode = 21602;
    public static final String versionName = "2.1.6.2";
}
