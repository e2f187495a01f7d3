package com.bytedance.ttgame.tob.common.host.base.api.monitor;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

/**
 * The SDK's monitoring: events with their category, metric and extra fields.
 */
public interface IMonitorService extends IService {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
