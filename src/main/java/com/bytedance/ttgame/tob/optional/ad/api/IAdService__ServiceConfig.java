/*
 * Tells the service framework how to provide IAdService. It gives the API name and the
 * implementation name as fully qualified strings and reports the service as lifecycle-bound.
 * newInstance builds a fresh AdService on each call unless a patch result is supplied.
 */
package com.bytedance.ttgame.tob.optional.ad.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.ad.impl.AdService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IAdService__ServiceConfig implements IServiceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IAdService newInstance() {
        // A non-null PatchProxy result replaces the default AdService.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "219f0cfaffa0b163d599492382edd8d5");
        if (result != null) {
            return (IAdService) result.result;
        }
        return new AdService();
    }
    
    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.ad.api.IAdService";
    }
    
    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.ad.impl.AdService";
    }
    
    @Override
    public boolean isLifecycle() {
        return true;
    }
}
