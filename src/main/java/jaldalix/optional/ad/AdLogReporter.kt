/*
 * Builds ad tracking logs and sends them through the core data service, each public method under
 * its own event name. All three start from the common fields built by buildLogParams, and the
 * parse-result log appends its extra fields on top.
 */
package jaldalix.optional.ad

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONObject

object AdLogReporter {
    const val CODE_1 = "1"
    const val CODE_2 = "2"
    const val CODE_3 = "3"
    const val CODE_4 = "4"
    const val CODE_5 = "5"
    const val CODE_6 = "6"

    private const val SUCCESS_TEXT = "success"
    private const val FAIL_TEXT = "fail"

    /**
     * Takes the ad app id from the caller as ad_app_id, while app_id comes from the core service
     * config, so the two can differ.
     */
    private fun buildLogParams(appId: String?, type: String?, adId: String?, bizId: String?): JSONObject {
        val coreService = ServiceManager.getService(ICoreDataService::class.java)

        val jsonObject = JSONObject()
        jsonObject.put("game_name", AppInfoUtil.getAppName(coreService.appContext))
        jsonObject.put("app_id", coreService.config.appId)
        jsonObject.put("ad_id", adId)
        jsonObject.put("biz_id", bizId)
        jsonObject.put("type", type)
        jsonObject.put("ad_app_id", appId)

        jsonObject.put("trace_id", coreService.traceId)
        return jsonObject
    }

    /**
     * 上报 ad_connector 日志
     */
    fun logAdConnector(appId: String, type: String, adId: String?, bizId: String?) {
        val params = buildLogParams(appId, type, adId, bizId)
        val coreService = ServiceManager.getService(ICoreDataService::class.java)
        coreService.sendLog("ad_connector", params)
    }

    /**
     * 广告点击上报
     */
    fun logAdClick(appId: String, type: String, adId: String?, bizId: String?) {
        val params = buildLogParams(appId, type, adId, bizId)
        val coreService = ServiceManager.getService(ICoreDataService::class.java)
        coreService.sendLog("ad_connector_adclick", params)
    }

    /**
     * 下发配置解析结果上报
     */
    fun logCodeIdResult(appId: String, type: String, adId: String?, bizId: String?,
                        defId: String?, chaId: String?, result: Boolean, code: Int, slots: String?) {
        val params = buildLogParams(appId, type, adId, bizId)
        // Nulls become empty strings here so these keys are always present in the log.
        params.put("default_ad_id", defId ?: "")
        params.put("channel_ad_id", chaId ?: "")
        // With AdCodeIdResolver's calls, result is always false and code is 1 or 2.
        params.put("result", if (result) SUCCESS_TEXT else FAIL_TEXT)
        params.put("fail_status", code)
        params.put("slots", slots ?: "")
        val coreService = ServiceManager.getService(ICoreDataService::class.java)
        coreService.sendLog("ad_parse_code_id_result", params)
    }
}
