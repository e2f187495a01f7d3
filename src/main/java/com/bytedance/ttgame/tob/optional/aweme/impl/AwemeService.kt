/*
 * Gates Douyin (Aweme) authorization behind the core data service's switch. onPrepare initializes
 * the shared AuthManager instance. authorize hands the request to AuthManager only when the switch
 * is on, then returns 0. When the switch is off it returns 1 without forwarding anything.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback

import jaldalix.optional.aweme.AuthManager

class AwemeService : AbsOptionalService(), IAwemeService {
    companion object {
        private const val TAG = "AwemeService"
    }

    override fun onPrepare(context: Context) {
        super.onPrepare(context)
        AuthManager.getInstance().init()
    }

    override fun authorize(activity: Activity, scope: String, awemeAuthCallback: AwemeAuthCallback): Int {
        ALogger.i(TAG, "authorize $activity $scope $awemeAuthCallback")
        val coreData: ICoreDataService = ServiceManager.getService(ICoreDataService::class.java)
        // The switch is read fresh on every call, so turning it on or off applies to the next
        // authorize. When it is off, the callback is not passed on by this method.
        return if (coreData.awemeAuthSwitch) {
            AuthManager.getInstance().authorize(activity, scope, awemeAuthCallback)
            0
        } else {
            1
        }
    }
}
