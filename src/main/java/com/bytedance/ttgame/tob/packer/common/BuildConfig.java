package com.bytedance.ttgame.tob.packer.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.packer.common";
  public static final String PLUGIN_PKG_NAME = "jaldalix.plugin.common";
  public static final int VERSION_CODE = 21602;
  public static final String VERSION_NAME = "2.1.6.2";
  public static final String FLAVOR = "tob";
  public static final String BUILD_TYPE = "release";
}
