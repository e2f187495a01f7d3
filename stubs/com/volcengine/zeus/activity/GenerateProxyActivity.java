package com.volcengine.zeus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the plugin framework's proxy activity, a plugin host that is not rebuilt. When
 * created, it asks the stub for its plugin and would run that plugin's activity in it; no plugin
 * is installed here, so it keeps what arrived, logs it, and finishes.
 */
public abstract class GenerateProxyActivity extends Activity {
    private static final String TAG = "GenerateProxyActivity";
    /** The intent that a plugin is started with, carried inside the stub's intent. */
    public static final String EXTRA_PLUGIN_INTENT = "plugin_intent";

    /** Each arrival as {plugin, the intent it was started with (or null)}. */
    public static final List<Object[]> arrivals = Collections.synchronizedList(new ArrayList<>());

    public abstract String getPluginPkgName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String plugin = getPluginPkgName();
        Intent pluginIntent = getIntent().getParcelableExtra(EXTRA_PLUGIN_INTENT);
        arrivals.add(new Object[]{plugin, pluginIntent});
        Log.i(TAG, getClass().getName() + " -> plugin " + plugin + " is absent; intent " + pluginIntent);
        finish();
    }
}
