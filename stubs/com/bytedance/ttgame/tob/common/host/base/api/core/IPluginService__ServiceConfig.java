package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.volcengine.zeus.PluginService;

/**
 * Stand-in for the plugin framework's service binding: binds IPluginService to the stand-in
 * PluginService.
 */
public class IPluginService__ServiceConfig implements IServiceConfig {
    @Override
    public Object newInstance() {
        return new PluginService();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService";
    }

    @Override
    public String getImplName() {
        return "com.volcengine.zeus.PluginService";
    }

    @Override
    public boolean isLifecycle() {
        return false;
    }
}
