package com.volcengine.zeus;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService;
import com.volcengine.zeus.activity.GenerateProxyActivity;

/**
 * Stand-in for the plugin framework's service, a plugin host that is not rebuilt: it starts an
 * intent for a plugin through that plugin's stub activity, which the app declares as
 * com.bytedance.ttgame.tob.packer.NAME.StubActivity$Activity for plugin jaldalix.plugin.NAME.
 */
public class PluginService implements IPluginService {
    private static final String PLUGIN_PREFIX = "jaldalix.plugin.";

    @Override
    public void startActivity(Context context, Intent intent, String pluginPackageName) {
        String plugin = pluginPackageName.substring(PLUGIN_PREFIX.length());
        Intent stub = new Intent();
        stub.setClassName(context, "com.bytedance.ttgame.tob.packer." + plugin + ".StubActivity$Activity");
        stub.putExtra(GenerateProxyActivity.EXTRA_PLUGIN_INTENT, intent);
        context.startActivity(stub);
    }
}
