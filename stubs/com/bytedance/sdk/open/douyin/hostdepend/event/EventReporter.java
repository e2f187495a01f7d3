package com.bytedance.sdk.open.douyin.hostdepend.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host's analytics, which is not rebuilt: each event is built, kept in order
 * and logged, and sent nowhere.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";
    public static final List<OpenEvent> events = Collections.synchronizedList(new ArrayList<>());

    public interface EventBuilderListener {
        void onBuild(OpenEvent.Builder builder);
    }

    public static void report(String name, EventBuilderListener listener) {
        OpenEvent.Builder builder = new OpenEvent.Builder(name);
        listener.onBuild(builder);
        OpenEvent event = builder.build();
        events.add(event);
        Log.i(TAG, name + " " + event.params);
    }
}
