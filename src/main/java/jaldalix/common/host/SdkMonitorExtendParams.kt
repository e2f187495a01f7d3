/*
 * Supplies the monitoring SDK, through its extend-params callback, with the AppLog session id and
 * common parameters for region, host version and host app id.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.framwork.core.apm.SDKMonitor
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import org.json.JSONObject

class SdkMonitorExtendParams internal constructor(
    private val context: Context,
    private val jsonObject: JSONObject,
    private val config: CommonConfig?
) : SDKMonitor.IGetExtendParams {
    override fun getSessionId(): String {
        return AppLog.getSsid()
    }

    override fun getCommonParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params["gm_region"] = "domestic"
        params["gm_version"] = CommonCoreData.getInstance().hostVersion.first
        // A missing config gives an empty host_appid rather than null, so every value in the map
        // stays a non-null string.
        params["host_appid"] = config?.appId ?: ""
        return params
    }
}
