/*
 * Registry descriptor that ties the IAnchorService API name to its AnchorService implementation
 * and builds instances on request. isLifecycle returns true, and newInstance delegates to
 * newInstance_2 unless a patch supplies the result.
 */
package com.bytedance.ttgame.tob.optional.anchor.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;
import com.bytedance.ttgame.tob.optional.anchor.impl.AnchorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IAnchorService__ServiceConfig implements IServiceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLifecycle() {
        return true;
    }

    @Override
    public String getApiName() {
        return "com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService";
    }

    @Override
    public String getImplName() {
        return "com.bytedance.ttgame.tob.optional.anchor.impl.AnchorService";
    }

    @Override
    public Object newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b294a69087e58cf6c7a340d22022dd32");
        return proxy != null ? proxy.result : this.newInstance_2();
    }

    /**
     * Returns the patched result if one is present, otherwise a fresh AnchorService; nothing is
     * cached, so each call yields a new instance.
     */
    public IAnchorService newInstance_2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b294a69087e58cf6c7a340d22022dd32");
        return proxy != null ? (IAnchorService) proxy.result : new AnchorService();
    }
}
