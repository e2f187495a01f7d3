/*
 * Keeps one process-wide instance, whose init must run before authorize because init copies the
 * host config's app id into the client key that every request carries. Each authorize call
 * overwrites the single stored callback, so only the latest request can be answered through it.
 */
package jaldalix.optional.aweme

import android.app.Activity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity

/**
 * Sends aweme authorisation requests through the open SDK, for the host's app id, and keeps the
 * callback that DouYinEntryActivity answers when the app opens it with the response.
 */
class AuthManager private constructor() {
    companion object {
        private const val TAG = "AuthManager"
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance(): AuthManager = instance
    }

    private var clientKey: String? = null

    var authCallback: AwemeAuthCallback? = null
        private set

    fun init() {
        // When the core data has no config yet, the client key stays null.
        clientKey = ServiceManager.getService(ICoreDataService::class.java).config?.appId
        ALogger.i(TAG, "init clientKey=$clientKey")
    }

    fun authorize(activity: Activity, scope: String, callback: AwemeAuthCallback) {
        authCallback = callback
        val request = Authorization.Request()
        request.clientKey = clientKey
        request.scope = scope
        // The request's state is the current time in milliseconds, as text.
        request.state = System.currentTimeMillis().toString()
        request.callerPackage = activity.packageName
        request.callerLocalEntry = DouYinEntryActivity::class.java.name
        val sent = DouYinOpenApiFactory.create(activity).authorize(request)
        // The send result is only logged. The callback stays stored whether or not the request
        // went out.
        ALogger.i(TAG, "authorize $scope sent=$sent")
    }
}
