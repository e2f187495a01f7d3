/*
 * Keeps the host's core data in one eagerly built singleton. load parses the config JSON into a
 * CommonConfig, and the getters serve that config together with a per-process trace id, the
 * build's version pair and the context that ServiceManager holds. Until load runs, getConfig
 * returns null and the aweme switch reads false. sendLog forwards events to AppLog unchanged.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.core;

import android.content.Context;
import android.util.Pair;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.buildinfo.BuildInfo;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The SDK host's core data. The configuration comes from the host's config file, which
 * GBCommonSDK.init reads; the context is the one that the SDK keeps.
 */
public class CommonCoreData implements ICoreDataService {
    /** The host's configuration, shipped in the app's assets. */
    public static final String CONFIG_ASSET = "gbsdk_config.json";

    private static final CommonCoreData INSTANCE = new CommonCoreData();

    /**
     * Drawn once when the singleton is created, so every caller in the process gets the same
     * random UUID text.
     */
    private final String traceId = UUID.randomUUID().toString();
    private CommonConfig config;

    public static CommonCoreData getInstance() {
        return INSTANCE;
    }

    /** Takes the host's configuration: {"app_id": ..., "aweme_auth_switch": ...}. */
    public void load(JSONObject json) {
        // Missing keys fall back to the opt methods' defaults instead of throwing, and a second
        // call replaces the earlier config.
        config = new CommonConfig(json.optString("app_id"), json.optBoolean("aweme_auth_switch"));
    }

    /** The SDK host's version: its name and its code. */
    public Pair<String, Integer> getHostVersion() {
        return new Pair<>(BuildInfo.VERSION_NAME, BuildInfo.VERSION_CODE);
    }

    @Override
    public Context getAppContext() {
        // Null until ServiceManager.init has run.
        return ServiceManager.getAppContext();
    }

    @Override
    public CommonConfig getConfig() {
        return config;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public boolean getAwemeAuthSwitch() {
        return config != null && config.getAwemeAuthSwitch();
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        AppLog.onEvent(event, params);
    }
}
