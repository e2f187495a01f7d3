/*
 * Process-wide static entry point for the recorder. init checks its arguments, keeps the
 * application context, and copies host parameters from a JSON object into static fields. It then
 * starts monitoring and loads settings. Other code reads those fields through the static getters,
 * so they hold their defaults or null until init succeeds. Several methods first call
 * PatchProxy.proxy; when that returns non-null, the method returns its result, or returns at once,
 * without running its own body.
 */
package com.bytedance.grecorder.core;

import android.content.Context;
import android.os.Build;

import com.bytedance.grecorder.audio.AppEnv;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.core.pipeline.RecorderCallback;
import com.bytedance.grecorder.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class RecorderSdk {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "GRecorderSDK";
    private static Context appContext;
    private static boolean initialized;
    /**
     * Holds "default" only until loadConfig runs, which overwrites it with the game_name value, or
     * with an empty string when that key is missing.
     */
    private static String gameName = "default";
    public static String deviceId;
    private static String hostAid;
    private static String appVersion;
    private static String updateVersionCode;
    private static String channel;
    private static String settingsUrl;
    public static boolean suggestRecord;

    public static void setSuggestRecord(boolean bool) {
        suggestRecord = bool;
    }

    public static void setCallback(RecorderCallback callback) {

    }

    public static void reportEvents(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, "565ecb823d47ac6804022d502bf8e003") != null) return;

        MonitorReporter.setConfigUrls(urls);
    }

    public static void reportEventsBatch(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, "0c6d4a7fe147f132176c3a657511a453") != null) return;

        MonitorReporter.setReportUrls(urls);
    }

    /**
     * Recording needs Android 6.0 (M) or later.
     */
    public static boolean isRecordSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Returns: 0 success, 1 parameter error, 2 repeat init
    public static int init(Context context, JSONObject paramsJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, paramsJson}, null, changeQuickRedirect, true, "8c8b9d6a2a73b475e4bff2e6ac6090ad");
        if (proxyResult != null) return (int) proxyResult.result;

        // A null context or parameter object is rejected before the initialized flag is touched,
        // so the caller can retry with correct arguments.
        if(context == null || paramsJson == null){
            Logger.error(logTag, "paramater illegal: context=" + context + ", paramsJson=" + paramsJson);
            return 1;
        }
        if (initialized) {
            return 2;
        }
        // The flag is set before any setup runs, so a second init returns 2 without reloading
        // configuration or starting monitoring again.
        initialized = true;
        Logger.debug(logTag, String.format("GRecorderSDK(%s) init: %s", BuildInfo.versionName, paramsJson.toString()));
        // Keeps the application context rather than the one passed in, so an Activity given by the
        // caller is not held in this static field.
        appContext = context.getApplicationContext();
        // Must run before initMonitor, because it fills deviceId, hostAid, appVersion,
        // updateVersionCode and channel, which initMonitor takes as arguments.
        loadConfig(paramsJson);
        MonitorReporter.initMonitor(appContext, deviceId, hostAid, appVersion, updateVersionCode, channel);
        MonitorReporter.initNpth();
        SettingsManager.load();
        return 0;
    }

    private static void loadConfig(JSONObject paramsJson) {
        if (PatchProxy.proxy(new Object[]{paramsJson}, null, changeQuickRedirect, true, "76b309701ed4552a88d781feaa65c129") != null) return;

        // optString without a fallback gives an empty string for a missing key, so absent fields
        // become "" rather than null.
        gameName = paramsJson.optString("game_name");
        deviceId = paramsJson.optString("did");
        hostAid = paramsJson.optString("host_aid");
        appVersion = paramsJson.optString("app_version");
        updateVersionCode = paramsJson.optString("update_version_code");
        // Points the settings request elsewhere than its default server, such as at this machine.
        settingsUrl = paramsJson.optString("settings_url", null);
        // Checked with has, so a supplied channel is kept even when it is empty; only a missing
        // key falls back to AppEnv.getEnvName().
        if (paramsJson.has("channel")) {
            channel = paramsJson.optString("channel");
        } else {
            channel = AppEnv.getEnvName();
        }
    }

    public static boolean isSuggestRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "a390761eb5bf1c88f0cb590ad23c773f");
        if (proxyResult != null) return (boolean) proxyResult.result;

        // Before init this returns false instead of reading the settings that init loads.
        if (!initialized) {
            Logger.error(logTag, "get isSuggestRecord failed, GRecorderSDK has not init.");
            return false;
        }
        return SettingsManager.getInstance().getSettingsHolder().isSupportRecord();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getGameName() {
        return gameName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getSettingsUrl() {
        return settingsUrl;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
