/*
 * Forwards tagged messages to Android's Log at info and debug level, with no filtering of its own.
 */
package com.bytedance.ttgame.tob.common.host.framework.alog;

import android.util.Log;

/**
 * The SDK host's log.
 */
public class ALogger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
