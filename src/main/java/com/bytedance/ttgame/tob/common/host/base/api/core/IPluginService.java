package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The plugin framework, as the SDK host reaches it.
 */
public interface IPluginService extends IService {
    /** Starts the intent in the named plugin. */
    void startActivity(Context context, Intent intent, String pluginPackageName);
}
