/*
 * Keeps one process-wide SettingsHolder in step with a persisted copy and a remote fetch. The
 * constructor reads the last saved JSON from SharedPreferences into the holder. load() then
 * registers a listener that forces debug logging on or off and starts a SettingRequester. On
 * success, the requester's callback saves the new JSON, re-resolves the holder and notifies
 * listeners.
 */
package com.bytedance.grecorder.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理器。
 * 请求配置信息，并进行缓存。
 */
public class SettingsManager {
    private final String TAG = "SettingsManager";

    private static final String SETTINGS_PREF_NAME = "grecorder_settings";
    private static final String KEY_SETTINGS = "settings";

    private static SettingsManager instance = null;

    private SharedPreferences preferences;

    private SettingRequester requester;
    private List<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    private SettingsHolder settingsHolder;

    /**
     * Both callbacks run on the SettingRequester thread, so listeners are notified on that thread.
     * Clearing requester in each one lets a later refreshSettings start a new request.
     */
    private SettingRequester.RequestCallback requestCallback = new SettingRequester.RequestCallback() {
        @Override
        public void onSuccess(JSONObject settings) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "RequestCallback onSuccess:" + settings.toString());
            }
            requester = null;
            SharedPreferences.Editor editor = preferences.edit();
            // The raw settings object is stored so that loadCachedSettings can rebuild the holder
            // on the next start; apply writes asynchronously.
            editor.putString(KEY_SETTINGS, settings.toString());
            editor.apply();

            settingsHolder.resolveSettings(settings);

            notifyListeners();
        }

        @Override
        public void onFailure(int code, String message, Exception e) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "RequestCallback onFailed:" + (e != null ? e.getMessage() : message));
            }
            requester = null;
        }
    };


    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }


    /**
     * 预加载配置
     */
    public static void load() {
        // Each call adds another listener, so calling load twice makes every later update call
        // setForceEnabled twice.
        getInstance().addListener(new SettingsManager.SettingsListener() {
            @Override
            public void onSettingsUpdated() {
                Logger.setForceEnabled(getInstance().getSettingsHolder().isOpenAllDebugLog());
            }
        });
        getInstance().refreshSettings();
    }


    private SettingsManager() {
        settingsHolder = new SettingsHolder();

        // preferences must be assigned before loadCachedSettings runs, because that method returns
        // early while it is null.
        preferences = RecorderSdk.getAppContext().getSharedPreferences(SETTINGS_PREF_NAME, Context.MODE_PRIVATE);
        loadCachedSettings();
    }

    public SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    /**
     * 主动刷新配置
     */
    private void refreshSettings() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "refreshSettings");
        }

        // While a requester is alive, further refreshes are dropped rather than queued.
        if (requester != null) {
            // 正在请求中
            return;
        }

        requester = new SettingRequester(requestCallback);
        requester.start();
    }

    /**
     * 监听配置的变化。
     */
    private void addListener(SettingsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SettingsListener listener) {
        listeners.remove(listener);
    }

    private void loadCachedSettings() {

        if (preferences == null) {
            return;
        }

        String settingsStr = preferences.getString(KEY_SETTINGS, "");
        if (!TextUtils.isEmpty(settingsStr)) {
            // A cached string that fails to parse is ignored, and the holder keeps its defaults.
            try {
                JSONObject settings = new JSONObject(settingsStr);
                settingsHolder.resolveSettings(settings);
                // This runs from the constructor, when the listener list is still empty, so this
                // notification reaches no listener; the listener from load() fires only after a
                // successful fetch.
                notifyListeners();
            } catch (JSONException e) {
            }
        }
    }

    private void notifyListeners() {
        for (SettingsListener listener : listeners) {
            listener.onSettingsUpdated();
        }
    }

    public interface SettingsListener {
        void onSettingsUpdated();
    }
}
