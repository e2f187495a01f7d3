/*
 * Lets a service receive the application context once, before ServiceManager first returns it.
 */
package com.bytedance.ttgame.tob.framework.service.annotation;

import android.content.Context;

/**
 * A service that ServiceManager prepares once, when it makes it.
 */
public interface ILifecycleService extends IService {
    void onPrepare(Context context);
}
