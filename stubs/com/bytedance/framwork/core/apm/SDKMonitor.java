package com.bytedance.framwork.core.apm;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the monitoring SDK's monitor of one app id, a reporting service that is not
 * rebuilt: it keeps each event and common log, in order, with the host's extra parameters as they
 * were when it arrived, logs it, and sends nothing. A log type is switched on by a test's own call
 * to switchLogType, as the SDK's remote settings would.
 */
public class SDKMonitor {
    private static final String TAG = "SDKMonitor";

    /** The extra parameters that the host adds to its reports. */
    public interface IGetExtendParams {
        String getSessionId();

        Map<String, String> getCommonParams();
    }

    /** One event as it was handed in, with the host's extra parameters. */
    public static class Event {
        public final String name;
        public final JSONObject category;
        public final JSONObject metric;
        public final JSONObject extra;
        public final String sessionId;
        public final Map<String, String> commonParams;

        Event(String name, JSONObject category, JSONObject metric, JSONObject extra, IGetExtendParams params) {
            this.name = name;
            this.category = category;
            this.metric = metric;
            this.extra = extra;
            this.sessionId = params == null ? null : params.getSessionId();
            this.commonParams = params == null ? null : params.getCommonParams();
        }
    }

    public final String appId;
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Event> commonLogs = Collections.synchronizedList(new ArrayList<>());
    public JSONObject header;
    public List<String> configUrls;
    public List<String> reportUrls;
    IGetExtendParams extendParams;
    private final Set<String> switchedOnLogTypes = Collections.synchronizedSet(new HashSet<>());

    SDKMonitor(String appId) {
        this.appId = appId;
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        record(events, name, category, metric, extra);
    }

    public void monitorEvent(String name, Map<String, String> category, Map<String, Double> metric, JSONObject extra) {
        record(events, name, new JSONObject(category), new JSONObject(metric), extra);
    }

    public void monitorCommonLog(String logType, JSONObject log) {
        record(commonLogs, logType, null, null, log);
    }

    public boolean getLogTypeSwitch(String logType) {
        return switchedOnLogTypes.contains(logType);
    }

    /** Lets a test's own call switch a log type on. */
    public void switchLogType(String logType) {
        switchedOnLogTypes.add(logType);
    }

    private void record(List<Event> list, String name, JSONObject category, JSONObject metric, JSONObject extra) {
        list.add(new Event(name, category, metric, extra, extendParams));
        Log.i(TAG, appId + " " + name + " category=" + category + " metric=" + metric + " extra=" + extra);
    }
}
