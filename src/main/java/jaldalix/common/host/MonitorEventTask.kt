package jaldalix.common.host

import com.bytedance.framwork.core.apm.SDKMonitorUtils
import org.json.JSONObject

class MonitorEventTask internal constructor(
    private val serviceName: String?,
    private val category: Map<String, String>?,
    private val metric: Map<String, Double>?,
    private val logExtr: JSONObject?
) : Runnable {

    override fun run() {
        // Null category, metric or extras are replaced with empty ones before the call.
        SDKMonitorUtils.getInstance(SdkMonitorManager.APP_ID).monitorEvent(
            serviceName, category ?: emptyMap(), metric ?: emptyMap(), logExtr ?: JSONObject(),
        )
    }
}
