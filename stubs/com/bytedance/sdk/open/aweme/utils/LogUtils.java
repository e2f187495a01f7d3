package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

/**
 * Stand-in for the open SDK's log helper: hands on to android.util.Log.
 */
public class LogUtils {
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
