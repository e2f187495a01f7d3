/*
 * Looks a service API up through ServiceManager and reports the outcome to the callback. Any
 * RuntimeException, such as the IllegalStateException for a missing config class, goes to
 * onFailed; otherwise the instance goes to onSuccess.
 */
package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

/**
 * Loads an optional service, which may be absent, and answers on the calling thread, before
 * getService returns.
 */
public class OptionalServiceManager {
    /** Names the API of the service to load. */
    public interface ServiceTarget<T> {
        Class<T> get();
    }

    public interface ServiceCallback<T> {
        void onSuccess(T service);

        void onFailed(Throwable throwable);
    }

    public static <T> void getService(ServiceTarget<T> target, ServiceCallback<T> callback) {
        T service;
        try {
            service = ServiceManager.getService(target.get());
        } catch (RuntimeException e) {
            callback.onFailed(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess reaches the caller rather
        // than onFailed.
        callback.onSuccess(service);
    }
}
