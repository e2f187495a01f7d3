package com.bytedance.ttgame.tob.optional.buildinfo;

/**
 * Static final constants are inlined into callers at compile time, so a changed value only reaches
 * code that is rebuilt.
 */
public final class BuildInfo {

    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "tob";
    public static final String UNION_API_PACKAGE = "com.bytedance.ttgame.tob.optional.union_api";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.1.6.2";
    public static final int VERSION_CODE = 21602;
}
