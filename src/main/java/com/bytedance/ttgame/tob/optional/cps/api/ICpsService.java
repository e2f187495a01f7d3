/*
 * Public service contract, run as a lifecycle service, that exposes the event reporter, syncs a
 * paid order's result through IOrderSyncCallback, and starts login attribution for an Activity
 * through ILoginAttrCallback.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;

@Public
public interface ICpsService extends ILifecycleService {
    ICpsDataReporter getCpsDataReporter();

    void notifyPayResult(OrderInfo orderInfo, IOrderSyncCallback callback);

    void startLoginAttribute(Activity activity, LoginInfo loginInfo, ILoginAttrCallback callback);
}
