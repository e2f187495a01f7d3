package com.bytedance.framwork.core.apm;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the monitoring SDK's entry point: one SDKMonitor an app id, holding the settings
 * given for it.
 */
public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> monitors = new HashMap<>();

    public static synchronized SDKMonitor getInstance(String appId) {
        SDKMonitor monitor = monitors.get(appId);
        if (monitor == null) {
            monitor = new SDKMonitor(appId);
            monitors.put(appId, monitor);
        }
        return monitor;
    }

    public static void setConfigUrl(String appId, List<String> urls) {
        getInstance(appId).configUrls = urls;
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
        getInstance(appId).reportUrls = urls;
    }

    public static void initMonitor(Context context, String appId, JSONObject header,
            SDKMonitor.IGetExtendParams params) {
        initMonitor(context, appId, header, false, params);
    }

    public static void initMonitor(Context context, String appId, JSONObject header, boolean isMainProcess,
            SDKMonitor.IGetExtendParams params) {
        SDKMonitor monitor = getInstance(appId);
        monitor.header = header;
        monitor.extendParams = params;
    }
}
