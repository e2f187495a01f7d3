package com.bytedance.ttgame.tob.common.host.base.api.monitor;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

import jaldalix.common.host.SdkMonitorManager;

/**
 * Binds IMonitorService to the SDK's monitor, SdkMonitorManager.
 */
public class IMonitorService__ServiceConfig implements IServiceConfig {
    @Override
    public Object newInstance() {
        return SdkMonitorManager.INSTANCE;
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService";
    }

    @Override
    public String getImplName() {
        return "jaldalix.common.host.SdkMonitorManager";
    }

    @Override
    public boolean isLifecycle() {
        return false;
    }
}
