/*
 * Carries a JSON-form monitoring event and, when run, passes its service name, category, metric
 * and extras to the SDK instance for the shared app id.
 */
package jaldalix.common.host

import com.bytedance.framwork.core.apm.SDKMonitorUtils
import org.json.JSONObject

class JsonMonitorEventTask internal constructor(
    private val serviceName: String?,
    private val category: JSONObject?,
    private val metric: JSONObject?,
    private val logExtr: JSONObject?
) : Runnable {

    override fun run() {
        // Unlike MonitorEventTask, null arguments are passed on unchanged.
        SDKMonitorUtils.getInstance(SdkMonitorManager.APP_ID).monitorEvent(
            serviceName, category, metric, logExtr
        )
    }
}
