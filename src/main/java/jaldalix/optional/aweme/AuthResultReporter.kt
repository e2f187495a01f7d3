/*
 * Builds a JSON object with the given result and the core data's trace id, and sends it as the
 * aweme_auth_result event through the core data service's sendLog.
 */
package jaldalix.optional.aweme

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONObject

/**
 * Reports the outcome of an aweme authorisation to the host's analytics.
 */
object AuthResultReporter {
    @JvmStatic
    fun reportAuthResult(result: String) {
        val coreData = ServiceManager.getService(ICoreDataService::class.java)
        val params = JSONObject()
        params.put("result", result)
        params.put("trace_id", coreData.traceId)
        coreData.sendLog("aweme_auth_result", params)
    }
}
