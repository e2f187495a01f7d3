package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

/**
 * The SDK host's core data: its context and configuration, the trace of this run, and its
 * analytics log.
 */
public interface ICoreDataService extends IService {
    Context getAppContext();

    CommonConfig getConfig();

    String getTraceId();

    boolean getAwemeAuthSwitch();

    void sendLog(String event, JSONObject params);
}
