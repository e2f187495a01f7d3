/*
 * Compile-time constants for this release build: debug off, application ID, build type, flavor,
 * version code and name, and the plugin package name reported by StubActivity's proxies.
 */
package com.bytedance.ttgame.tob.packer.videoeditor;

public final class PluginBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.ttgame.tob.packer.videoeditor";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 21602;
    public static final String VERSION_NAME = "2.1.6.2";
    public static final String PLUGIN_PACKAGE_NAME = "jaldalix.plugin.videoeditor";
}
