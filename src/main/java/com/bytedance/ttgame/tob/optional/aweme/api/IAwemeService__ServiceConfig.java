/*
 * ServiceManager finds this class by appending __ServiceConfig to IAwemeService's name, then calls
 * newInstance to get a fresh AwemeService.
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.aweme.impl.AwemeService;

/**
 * Binds IAwemeService to AwemeService. The strings returned below must stay equal to those class
 * names.
 */
public class IAwemeService__ServiceConfig implements IServiceConfig {
    @Override
    public Object newInstance() {
        return new AwemeService();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.aweme.impl.AwemeService";
    }

    @Override
    public boolean isLifecycle() {
        // True makes ServiceManager call onPrepare with the app context before caching the service
        // and returning it.
        return true;
    }
}
