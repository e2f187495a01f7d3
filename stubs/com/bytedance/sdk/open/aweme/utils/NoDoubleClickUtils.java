package com.bytedance.sdk.open.aweme.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the open SDK's tap guard: a second tap on the same view within half a second is
 * a double click.
 */
public class NoDoubleClickUtils {
    private static final long INTERVAL_MS = 500;
    private static View lastView;
    private static long lastClickMs;

    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = view == lastView && now - lastClickMs < INTERVAL_MS;
        lastView = view;
        lastClickMs = now;
        return doubleClick;
    }
}
