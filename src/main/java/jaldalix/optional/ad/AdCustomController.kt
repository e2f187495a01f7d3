/*
 * Answers the ad SDK's privacy and permission queries from a fixed AdCustomConfig, one override
 * per flag, and logs that config once at construction.
 */
package jaldalix.optional.ad

import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

class AdCustomController(private val customConfig: AdCustomConfig) : TTCustomController() {

    init {
        ALogger.i(TAG, customConfig.toString())
    }

    /**
     * Exposes the same config instance the overrides read, so callers see exactly the flags the
     * SDK was given.
     */
    val config get() = customConfig

    override fun isCanUseLocation(): Boolean {
        return customConfig.canUseLocation
    }

    override fun isCanUsePhoneState(): Boolean {
        return customConfig.canUsePhoneState
    }

    override fun isCanUseWifiState(): Boolean {
        return customConfig.canUseWifiState
    }

    override fun isCanUseWriteExternal(): Boolean {
        return customConfig.canUseWriteExternal
    }

    override fun alist(): Boolean {
        return customConfig.alistEnabled
    }

    override fun isCanUseAndroidId(): Boolean {
        return customConfig.androidIdEnabled
    }

    companion object {
        const val TAG = "CustomController"
    }
}
