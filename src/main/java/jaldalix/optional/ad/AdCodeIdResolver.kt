/*
 * Resolves which ad app id and which ad slot code id to use, preferring values from the union
 * service's cloud config and falling back to the init or ad config. Both public methods load the
 * union service through the same callback helper. Each reads only what a callback has set by the
 * time the load call returns. initAppId stores its result in mAppId, which resolveCodeId passes to
 * every code-id report, so reports made before initAppId runs carry an empty app id.
 */
package jaldalix.optional.ad

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig
import com.bytedance.ttgame.tob.optional.ad.api.config.InitConfig
import com.bytedance.ttgame.tob.optional.union.api.IUnionService
import org.json.JSONObject

//广告配置解析器
object AdCodeIdResolver {

    private const val STATUS_SUCCESS = 0
    private const val STATUS_SERVICE_LOAD_FAILED = 1
    private const val STATUS_NO_SLOT_CONFIG = 2

    private var mAppId = ""

    /**
     * Returns null when no callback ran before the load returned or the chosen source had no
     * value; mAppId then holds an empty string instead.
     */
    fun initAppId(context: Context, config: InitConfig): String? {
        var appId: String? = null
        loadUnionService(object : OptionalServiceManager.ServiceCallback<IUnionService> {
            override fun onSuccess(service: IUnionService?) {
                // A target appId from the init config wins only in local test builds; otherwise
                // the cloud "ad_app_id" is used even when the init config sets one.
                appId = if (AppInfoUtil.isLocalTest(context)) {
                    // 如果初始化传入靶向 appId，优先使用，否则使用云控生效的 appId
                    if (config.appId.isNullOrBlank()) {
                        service?.getCloudValueByName("ad_app_id", String::class.java)
                    } else {
                        config.appId
                    }
                } else {
                    // 使用云控生效的 appId
                    service?.getCloudValueByName("ad_app_id", String::class.java)
                }
            }

            // When the union service cannot load, the init config's appId is used whatever the
            // build.
            override fun onFailed(throwable: Throwable?) {
                appId = config.appId
            }
        })
        mAppId = appId ?: ""
        return appId
    }

    /**
     * Example: adType 5 and bizId "b1" with ad_config
     * {"slots":{"5":[{"biz_id":"b1","slot_id":"s9"}]}} yields "s9"; the first matching entry wins,
     * and no match falls back to config.codeId.
     */
    fun resolveCodeId(config: AdConfig, adType: Int, eventType: String): String? {
        var codeId: String? = null
        var slots: String? = null
        loadUnionService(object : OptionalServiceManager.ServiceCallback<IUnionService> {
            override fun onSuccess(service: IUnionService?) {
                if (service == null) return
                val adConfig = service.getCloudValueByName("ad_config", String::class.java)
                if (adConfig != null) {
                    // A config that is not JSON, or has no slots, finds no code id.
                    val jsonObject = runCatching { JSONObject(adConfig) }.getOrNull()?.optJSONObject("slots")
                    slots = jsonObject?.toString()
                    val bizSlots = jsonObject?.optJSONArray(adType.toString())
                    if (bizSlots != null) {
                        for (i in 0 until bizSlots.length()) {
                            val itemObject = bizSlots.optJSONObject(i)
                            if (itemObject.optString("biz_id").equals(config.bizId)) {
                                codeId = itemObject.optString("slot_id")
                                break
                            }
                        }
                    }
                }
            }

            override fun onFailed(throwable: Throwable?) {
                codeId = config.codeId
                // 上报解析结果 1 - union_sdk 加载失败
                AdLogReporter.logCodeIdResult(mAppId, eventType, codeId, config.bizId, config.codeId, "", false, STATUS_SERVICE_LOAD_FAILED, slots)
            }
        })

        // This also runs after a failed service load: if config.codeId is empty there too, both
        // status 1 and status 2 are reported.
        if (codeId.isNullOrEmpty()) {
            codeId = config.codeId
            // 上报解析结果 2 - union_sdk 没有slotId配置数据
            AdLogReporter.logCodeIdResult(mAppId, eventType, codeId, config.bizId, config.codeId, "", false, STATUS_NO_SLOT_CONFIG, slots)
        }
        // The config receives whichever id was chosen, cloud slot or fallback.
        config.updateCodeId(codeId)
        return codeId
    }

    /**
     * Tells OptionalServiceManager which service interface to load.
     */
    private object UnionServiceTarget : OptionalServiceManager.ServiceTarget<IUnionService> {
        override fun get(): Class<IUnionService> {
            return IUnionService::class.java
        }
    }

    private fun loadUnionService(callback: OptionalServiceManager.ServiceCallback<IUnionService>) {
        OptionalServiceManager.getService(UnionServiceTarget, callback)
    }
}
