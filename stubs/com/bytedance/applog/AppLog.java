package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK, which is not rebuilt: each event is kept, in order, and logged,
 * and sent nowhere.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    /** Each event as {name, params}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(String event, JSONObject params) {
        events.add(new Object[]{event, params});
        Log.i(TAG, event + " " + params);
    }
}
