package com.bytedance.ttgame.tob.optional.union.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

/**
 * Stand-in for the union plugin's service binding: binds IUnionService to the stand-in
 * UnionService, the way the tree's IAdService__ServiceConfig binds the ad service.
 */
public class IUnionService__ServiceConfig implements IServiceConfig {
    @Override
    public Object newInstance() {
        return new UnionService();
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.union.api.IUnionService";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.union.impl.UnionService";
    }

    @Override
    public boolean isLifecycle() {
        return true;
    }
}
