package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

/**
 * The game's entry to the SDK: it starts the SDK with the game's activity and hands out its
 * services.
 */
public class GBCommonSDK {
    private static Activity gameActivity;
    private static boolean inited;

    public static void onCreate(Activity activity) {
        ServiceManager.init(activity);
    }

    public static synchronized void init(Activity activity, InitCallback callback) {
        if (!inited) {
            ServiceManager.init(activity);
            inited = true;
        }
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static <T> T getService(Class<T> api) {
        return ServiceManager.getService(api);
    }
}
