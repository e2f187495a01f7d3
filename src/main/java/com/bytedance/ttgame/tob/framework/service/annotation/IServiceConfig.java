/*
 * ServiceManager creates this by reflection, builds the service with newInstance, and calls
 * onPrepare when isLifecycle is true.
 */
package com.bytedance.ttgame.tob.framework.service.annotation;

/**
 * Binds a service API to its implementation. ServiceManager finds it as {@code <Api>__ServiceConfig}
 * beside the API.
 */
public interface IServiceConfig {
    Object newInstance();

    String getApiName();

    String getImplName();

    boolean isLifecycle();
}
