/*
 * Forwards one common log entry, type and extras unchanged, to the monitoring SDK instance for the
 * shared app id when run.
 */
package jaldalix.common.host

import com.bytedance.framwork.core.apm.SDKMonitorUtils
import org.json.JSONObject

class CommonLogTask internal constructor(
    private val logType: String?,
    private val logExtr: JSONObject?
) : Runnable {

    override fun run() {
        SDKMonitorUtils.getInstance(SdkMonitorManager.APP_ID).monitorCommonLog(
            logType,
            logExtr
        )
    }
}
