/*
 * Reads facts about the running app from a Context: the debuggable flag, the label the package
 * manager gives, and the version name from the package info.
 */
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the app that the SDK runs in.
 */
public class AppInfoUtil {
    /** A local test build, as a debuggable build is. */
    public static boolean isLocalTest(Context context) {
        // Only the FLAG_DEBUGGABLE bit is tested, so other flags set beside it do not matter.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    /** The app's version name, or "" when it has none. */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 requests no extra package data. Only versionName is read, and a null name
            // becomes the empty result.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
