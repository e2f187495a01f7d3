/*
 * Sends one ad load or render outcome per call to the monitor service, always under the same event
 * name. The ad type, status and code go in the category and the message goes in the metric.
 */
package jaldalix.optional.ad

import com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONObject

object AdLoadStatusMonitor {

    private const val MONITOR_EVENT_NAME = "union_ad_load_status_all"

    const val LOAD_STATUS_1 = 1
    const val LOAD_STATUS_2 = 2
    const val LOAD_STATUS_3 = 3
    const val LOAD_STATUS_4 = 4
    const val LOAD_STATUS_5 = 5
    const val LOAD_STATUS_6 = 6

    const val DEFAULT_STATUS = LOAD_STATUS_1

    fun reportLoadStatus(adType: Int, code: Int = 0, msg: String? = "") {
        val category = JSONObject().also {
            it.put("ad_type", adType)
            // Status is derived from code alone: the default 0 gives 0, and any other code,
            // negative included, gives 1.
            it.put("status", if (code != 0) 1 else 0)
            it.put("code", code)
        }
        val metric = JSONObject().also {
            it.put("msg", msg)
        }
        ServiceManager.getService(IMonitorService::class.java)
                .monitorEvent(MONITOR_EVENT_NAME, category, metric, null)
    }

}
