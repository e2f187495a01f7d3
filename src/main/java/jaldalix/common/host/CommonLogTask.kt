package jaldalix.common.host

import com.bytedance.framwork.core.apm.SDKMonitorUtils
import org.json.JSONObject

class CommonLogTask internal constructor(
    private val logType: String?,
    private val logExtr: JSONObject?
) : Runnable {

    override fun run() {
        // This id must equal APP_ID in SdkMonitorManager, or logs go to another monitor instance.
        SDKMonitorUtils.getInstance("234224").monitorCommonLog(
            logType,
            logExtr
        )
    }
}
