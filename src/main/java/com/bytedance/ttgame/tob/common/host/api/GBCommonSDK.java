package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import jaldalix.common.host.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The game's entry to the SDK: it starts the SDK with the game's activity and hands out its
 * services.
 */
public class GBCommonSDK {
    public static final int INIT_ERROR_CONFIG = -1;

    private static Activity gameActivity;
    private static boolean inited;

    public static void onCreate(Activity activity) {
        ServiceManager.init(activity);
    }

    /**
     * Starts the SDK once, with the host's configuration; a configuration that cannot be read
     * fails the init.
     */
    public static synchronized void init(Activity activity, InitCallback callback) {
        if (!inited) {
            ServiceManager.init(activity);
            try (InputStream in = activity.getAssets().open(CommonCoreData.CONFIG_ASSET)) {
                ByteArrayOutputStream config = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                    config.write(buffer, 0, read);
                }
                CommonCoreData.getInstance().load(new JSONObject(config.toString(StandardCharsets.UTF_8.name())));
            } catch (IOException | JSONException e) {
                callback.onFailed(INIT_ERROR_CONFIG, "cannot read " + CommonCoreData.CONFIG_ASSET + ": " + e.getMessage());
                return;
            }
            SdkMonitorManager.INSTANCE.initialize(activity);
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
