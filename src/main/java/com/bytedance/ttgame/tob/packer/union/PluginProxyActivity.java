/*
 * Acts as a pass-through activity: on creation it finishes itself, takes IPluginService from
 * ServiceManager, and asks it to start this activity's launch intent in the plugin named by
 * UnionConfig.pluginPackageName.
 */
package com.bytedance.ttgame.tob.packer.union;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Finishes itself and hands its launch intent to the union plugin.
 */
public abstract class PluginProxyActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null PatchProxy result skips the whole body, including super.onCreate, finish and
        // the forward.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "379dbfe09e9e20fec91353e049890b07") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        finish();
        IPluginService pluginService = ServiceManager.getService(IPluginService.class);
        // The intent is passed as getIntent() returns it, with the finishing activity itself as
        // the first argument.
        pluginService.startActivity(this, getIntent(), UnionConfig.pluginPackageName);
    }

}
