/*
 * Caches one instance per API class in a static map. init must run before the first lifecycle
 * service is made, because the stored application context is what onPrepare receives; until then
 * that context is null.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes each service once, through the {@code <Api>__ServiceConfig} beside its API, and keeps it.
 * A lifecycle service is prepared with the application context before it is handed out.
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> api) {
        Object service = services.get(api);
        if (service == null) {
            try {
                // For IAwemeService this loads IAwemeService__ServiceConfig from the same package.
                // A missing class or a missing no-argument constructor surfaces as an
                // IllegalStateException.
                IServiceConfig config = (IServiceConfig) Class.forName(api.getName() + "__ServiceConfig")
                        .getDeclaredConstructor().newInstance();
                service = config.newInstance();
                if (config.isLifecycle()) {
                    ((ILifecycleService) service).onPrepare(appContext);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service for " + api.getName(), e);
            }
            // Cached only after onPrepare returns, so a failed lookup caches nothing and the next
            // call tries again.
            services.put(api, service);
        }
        return (T) service;
    }
}
