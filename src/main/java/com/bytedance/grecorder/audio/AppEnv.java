/*
 * Reports whether the app behind RecorderSdk.getAppContext() is built debuggable and picks an
 * environment name from that, plus helpers that turn a null string into a default.
 */
package com.bytedance.grecorder.audio;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.grecorder.core.RecorderSdk;

public class AppEnv {

    public static boolean isDebug() {
        return isDebuggable(RecorderSdk.getAppContext());
    }

    private static boolean isDebuggable(Context context) {
        // With no app context yet, the build counts as non-debuggable, so getEnvName returns
        // "update_verity".
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

  public static String valueOrEmpty(String value) {
    return valueOr(value, "");
  }

  public static String valueOr(String value, String defaultValue) {
    return value == null ? defaultValue : value;
  }

  public static String getEnvName() {
        if (isDebug()) {
            return "local_test";
        }
        return "update_verity";
    }
}
