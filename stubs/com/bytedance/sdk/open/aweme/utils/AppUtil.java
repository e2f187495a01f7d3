package com.bytedance.sdk.open.aweme.utils;

/**
 * Stand-in for the open SDK's app helper.
 */
public class AppUtil {
    /**
     * The class name of an entry activity: an entry that already starts with the package is
     * kept; a relative one ("douyinapi.Entry" or ".douyinapi.Entry") is put under the package.
     */
    public static String buildComponentClassName(String packageName, String entry) {
        if (entry.startsWith(".")) {
            return packageName + entry;
        }
        if (entry.startsWith(packageName + ".")) {
            return entry;
        }
        return packageName + "." + entry;
    }
}
