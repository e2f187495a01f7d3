/*
 * Turns a resource name and type into an id by asking the app context's Resources, searching the
 * app's own package.
 */
package com.bytedance.ttgame.tob.framework.dynamic_r;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

/**
 * Resource ids looked up by name at run time, in the app's own resources.
 */
public class DynamicR {
    /** The id of the named resource of the type ("layout", "id", "string" ...), or 0. */
    public static int getResId(String name, String type) {
        // ServiceManager.init must have run first, since the context comes from it. An unknown
        // name yields 0 rather than an exception.
        Context context = ServiceManager.getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
