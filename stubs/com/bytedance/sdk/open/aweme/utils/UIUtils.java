package com.bytedance.sdk.open.aweme.utils;

import android.content.Context;

/**
 * Stand-in for the open SDK's UI helper: density-independent pixels to pixels.
 */
public class UIUtils {
    public static float dip2Px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
