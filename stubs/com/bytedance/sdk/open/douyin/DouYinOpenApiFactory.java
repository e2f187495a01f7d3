package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Stand-in for the open SDK's API factory: an API for the activity, with the given client key
 * or with none.
 */
public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity, null);
    }

    public static DouYinOpenApi create(Activity activity, DouYinOpenConfig config) {
        return new DouYinOpenApi(activity, config.clientKey);
    }
}
