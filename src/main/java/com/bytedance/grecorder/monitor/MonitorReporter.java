/*
 * Sends recorder SDK monitoring events through one shared SDKMonitor. initMonitor builds a header
 * of device and app fields and picks the config and report URL lists: those given to the setters
 * when non-empty, otherwise built-in defaults. It hands the lists and header to SDKMonitorUtils.
 * Each report method packs its arguments into category, metric or extra JSON objects and calls
 * reportEvent, which adds package, app, game and device fields, debug-logs the event through
 * logEvent and forwards it to sMonitor. Every method except the two URL setters first calls
 * PatchProxy.proxy and returns early when that call yields a non-null result.
 */
package com.bytedance.grecorder.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.grecorder.audio.AppEnv;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Passed to each PatchProxy.proxy call below, together with a string that differs for each
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MonitorLog";
    /**
     * Filled lazily by reportEvent on the first event that has an app context. If getAppName
     * returns null, this stays null and the lookup runs again on the next event.
     */
    private static String sAppName;
    private static List<String> sConfigUrls;
    private static List<String> sReportUrls;
    /**
     * Obtained when the class loads, before initMonitor() runs. The same id string is passed to every
     * SDKMonitorUtils call below, so keep them identical.
     */
    private static SDKMonitor sMonitor = SDKMonitorUtils.getInstance("YOUR_SDK_AID");

    /**
     * Read only inside initMonitor(), so it must be called before initMonitor() to take effect. The list is
     * stored as given, not copied.
     */
    public static void setConfigUrls(List<String> configUrls) {
        MonitorReporter.sConfigUrls = configUrls;
    }

    /**
     * Same rule as setConfigUrls: set before initMonitor().
     */
    public static void setReportUrls(List<String> reportUrls) {
        MonitorReporter.sReportUrls = reportUrls;
    }

    /**
     * Finds the crash class by name and calls its static registerSdk(int, String) by reflection,
     * so the host does not need that class at compile time. A missing class or method, or a
     * failure inside the call, surfaces as an exception that is logged and not rethrown. The
     * version string passed here is also written in initMonitor's header and reportEvent's
     * category, so change all three together.
     */
    public static void initNpth() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b126b140e8d440cc7fb0817c355148ec")
                != null) {
            return;
        }
        try {
            Class.forName("com.bytedance.crash.Npth").getMethod("registerSdk", int.class, String.class)
                    .invoke(null, Integer.valueOf("YOUR_SDK_AID"), "0.1.26-rc.4-union");
        } catch (Exception e) {
            Logger.error(TAG, "initNpth:" + e.getMessage());
        }
    }

    public static void initMonitor(Context context, String deviceId, String hostAid, String appVersion,
            String updateVersionCode, String channel) {
        if (PatchProxy.proxy(new Object[]{context, deviceId, hostAid, appVersion, updateVersionCode, channel}, null,
                changeQuickRedirect, true, "4ad1376f665ca5e729de4ba20146ce11") != null) {
            return;
        }
        // The header fields are added in two separate try blocks, so a JSONException in the first
        // group does not stop the second group from being added. Each value passes through
        // AppEnv.valueOrEmpty before it is stored.
        JSONObject header = new JSONObject();
        try {
            header.put("device_id", AppEnv.valueOrEmpty(deviceId));
            header.put("channel", AppEnv.valueOrEmpty(channel));
            header.put("sdk_version", "0.1.26-rc.4-union");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            header.put("host_aid", AppEnv.valueOrEmpty(hostAid));
            header.put("app_version", AppEnv.valueOrEmpty(appVersion));
            header.put("update_version_code", AppEnv.valueOrEmpty(updateVersionCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each list is read once, here. For example, an empty custom report list falls back to the
        // four default collect endpoints, while a one-element custom list is used as it is.
        List<String> customConfigUrls = MonitorReporter.sConfigUrls;
        List<String> customReportUrls = MonitorReporter.sReportUrls;
        // Fall back to the default endpoints when none were configured
        List<String> configUrls = customConfigUrls == null || customConfigUrls.size() == 0
                ? Arrays.asList(new String[]{"https://report-a.example/monitor/appmonitor/v2/settings",
                "https://report-b.example/monitor/appmonitor/v2/settings"}) : customConfigUrls;
        List<String> reportUrls = customReportUrls == null || customReportUrls.size() == 0
                ? Arrays.asList(new String[]{"https://report-a.example/monitor/collect/",
                "https://report-c.example/monitor/collect/", "https://report-d.example/monitor/collect/",
                "https://report-e.example/monitor/collect/"}) : customReportUrls;
        // Both URL lists are registered under the same id that initMonitor and sMonitor use, and
        // this happens ahead of the initMonitor call.
        SDKMonitorUtils.setConfigUrl("YOUR_SDK_AID", configUrls);
        SDKMonitorUtils.setDefaultReportUrl("YOUR_SDK_AID", reportUrls);
        SDKMonitorUtils.initMonitor(context, "YOUR_SDK_AID", header, null);
    }

    /**
     * The Unity reporters take (status, type, message, trackId), whereas the graphics reporters
     * take (status, message, trackId, type), so callers must pass arguments in the right order.
     * message goes into extra only when it is non-empty. A null trackId leaves track_id out,
     * because Android's JSONObject.put removes a key when given null.
     */
    public static void reportUnityStart(int status, String type, String message, String trackId) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), type, message, trackId}, null, changeQuickRedirect, true,
                "b60e027ba65faf4249a2109339c903fb") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            // Here type is a String, whereas RecordReporter sends an int under the same key.
            category.put("type", type);
            category.put("status", status);
            reportEvent("unity_recorder_start", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload shape as reportUnityStart, differing only in the event name.
     */
    public static void reportUnityStop(int status, String type, String message, String trackId) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), type, message, trackId}, null, changeQuickRedirect, true,
                "05d97194aee864bc5cbc3a91b6b5ab41") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            reportEvent("unity_recorder_stop", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as the Unity reporters, but with type as the last parameter. The
     * graphics start, stop and resume reporters differ only in event name.
     */
    public static void reportGraphicsStart(int status, String message, String trackId, String type) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message, trackId, type}, null, changeQuickRedirect, true,
                "7f2a05820bc121318469ce80744278e3") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            reportEvent("grecorder_graphics_start", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGraphicsStop(int status, String message, String trackId, String type) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message, trackId, type}, null, changeQuickRedirect, true,
                "9b302481b6ac9a28694e14de673f7cad") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            reportEvent("grecorder_graphics_stop", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGraphicsResume(int status, String message, String trackId, String type) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message, trackId, type}, null, changeQuickRedirect, true,
                "e9229538888479fdb050f60362d3f55c") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            reportEvent("grecorder_graphics_resume", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other reporters, this one builds its proxy argument array by hand and boxes
     * isRecording as a Byte of 1 or 0. The category then records is_recording as an int: true
     * gives 1, and false gives notRecording, which is 0. duration goes into metric, and extra is
     * null.
     */
    public static void reportDurationCapture(int status, long duration, boolean isRecording, String type) {
        Object[] args = new Object[4];
        Integer boxedStatus = new Integer(status);
        int notRecording = 0;
        args[0] = boxedStatus;
        args[1] = new Long(duration);
        args[2] = new Byte(isRecording ? (byte) 1 : (byte) 0);
        args[3] = type;
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, "96605a3e7d13eabc3595dc74244f6bc5") != null) {
            return;
        }
        try {
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            category.put("is_recording", isRecording ? 1 : notRecording);
            JSONObject metric = new JSONObject();
            metric.put("duration", duration);
            reportEvent("grecorder_duration_capture", category, metric, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds common app and device fields to the category and sends the event.
     */
    public static void reportEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventName, category, metric, extra}, null, changeQuickRedirect, true,
                "57e4c51b55b3d29752217743b84f7035") != null) {
            return;
        }
        // A null category is replaced so the common fields can still be added. A non-null category
        // is modified in place, so after the call the caller's object also carries these fields.
        if (category == null) {
            category = new JSONObject();
        }
        try {
            // Without an app context none of the common fields are added, but the event is still
            // logged and sent below.
            if (RecorderSdk.getAppContext() != null) {
                // When getAppName returns null, app_name is left out because a null put removes
                // the key. The lookup is retried on the next event.
                if (sAppName == null) {
                    sAppName = getAppName(RecorderSdk.getAppContext());
                }
                category.put("package_name", RecorderSdk.getAppContext().getPackageName());
                category.put("app_name", sAppName);
                category.put("game_name", RecorderSdk.getGameName());
                category.put("manufacturer", Build.MANUFACTURER);
                category.put("model", Build.MODEL);
                category.put("sdk_version_name", "0.1.26-rc.4-union");
            }
        } catch (JSONException e) {}
        // A JSONException while adding the common fields only skips the fields not yet added.
        // Logging and sending still happen, in this order, on the same objects.
        logEvent(eventName, category, metric, extra);
        sMonitor.monitorEvent(eventName, category, metric, extra);
    }

    /**
     * Returns the proxy's result when there is one. Otherwise it returns the PackageManager label
     * for this package, or null when the lookup or the String cast throws.
     */
    private static String getAppName(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = MonitorReporter.changeQuickRedirect;
        String appName = null;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, "c30400081c1bf80417a76a255bfa0b45");
        if (result != null) {
            return (String) result.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Builds the event only when AppEnv.isDebug() is true, and prints it only when Logger logging
     * is also enabled. A null metric or extra leaves that key out of the printed object.
     */
    private static void logEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventName, category, metric, extra}, null, changeQuickRedirect, true,
                "66fcfbc3084d39ba565dd566398a542c") != null) {
            return;
        }
        if (AppEnv.isDebug()) {
            try {
                JSONObject event = new JSONObject();
                event.put("event_name", eventName);
                event.put("category", category);
                event.put("metric", metric);
                event.put("extra", extra);
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, event.toString());
                }
            } catch (JSONException e) {}
        }
    }
}
