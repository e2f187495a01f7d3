package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the analytics SDK, which is not rebuilt: each event is kept, in order, and logged,
 * and sent nowhere. The device id and the session id are made once a process.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** Each event as {name, params}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    public static String getDid() {
        return DEVICE_ID;
    }

    public static String getSsid() {
        return SESSION_ID;
    }

    public static void onEvent(String event, JSONObject params) {
        events.add(new Object[]{event, params});
        Log.i(TAG, event + " " + params);
    }
}
