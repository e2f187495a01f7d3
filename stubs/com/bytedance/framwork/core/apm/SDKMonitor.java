package com.bytedance.framwork.core.apm;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the monitoring SDK's monitor of one app id, a reporting service that is not
 * rebuilt: it keeps each event, in order, and logs it, and sends nothing.
 */
public class SDKMonitor {
    private static final String TAG = "SDKMonitor";

    /** The extra parameters that the host adds to its reports. */
    public interface IGetExtendParams {
    }

    /** One event as it was handed in. */
    public static class Event {
        public final String name;
        public final JSONObject category;
        public final JSONObject metric;
        public final JSONObject extra;

        Event(String name, JSONObject category, JSONObject metric, JSONObject extra) {
            this.name = name;
            this.category = category;
            this.metric = metric;
            this.extra = extra;
        }
    }

    public final String appId;
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public JSONObject header;
    public List<String> configUrls;
    public List<String> reportUrls;

    SDKMonitor(String appId) {
        this.appId = appId;
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        events.add(new Event(name, category, metric, extra));
        Log.i(TAG, appId + " " + name + " category=" + category + " metric=" + metric + " extra=" + extra);
    }
}
