/*
 * Routes monitoring calls to the monitoring SDK under one app id and holds them back until
 * initialization. Each report method wraps its arguments in a Runnable task and passes it to
 * runOrQueue, which runs it at once after a successful initialize or queues it before then.
 * initialize registers the endpoints, starts the monitor with a context, sets the flag and then
 * replays the queue. The network helpers turn a request URL into path and host categories plus a
 * duration metric and report them as ordinary events.
 */
package jaldalix.common.host

import android.content.Context
import android.net.Uri
import com.bytedance.applog.AppLog
import com.bytedance.framwork.core.apm.SDKMonitorUtils
import com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object SdkMonitorManager : IMonitorService {

    private const val TAG = "SdkMonitorManager"

    /**
     * Used as the string key for every SDK instance lookup and, converted to an integer, as the
     * aid in the init config.
     */
    internal const val APP_ID = "234224"
    /**
     * Stays false until initialize runs with a usable context; runOrQueue reads it to choose
     * between running and queueing.
     */
    private val initialized = AtomicBoolean(false)
    private var pendingTasks = ConcurrentLinkedQueue<Runnable>()
    private const val SETTINGS_URL = "https://apmplus.volces.com/settings/get"
    private const val REPORT_URL = "https://apmplus.volces.com/monitor/collect/c/performance/"


    // service name
    private const val NETWORK_API_ERROR_SERVICE = "network_api_error"
    private const val NETWORK_API_SLA_SERVICE = "network_api_sla"

    fun initialize(context: Context?) {
        val commonCoreData = CommonCoreData.getInstance()
        val hostConfig = commonCoreData.config
        val initConfig = JSONObject().apply {
            put("aid", APP_ID.toInt())
            put("device_id", HashUtil.longHashCode(AppLog.getDid()))
            put("channel", "bsdk")
            put("host_aid", hostConfig?.appId)
            put("app_version", CommonCoreData.getInstance().hostVersion.first)
            put("update_version_code", AppInfoUtil.getAppVersionName(context))
            put("git_sha", "200e4784")
            put("git_branch", "master")
            put("sdkVersion", CommonCoreData.getInstance().hostVersion.first)
        }

        SDKMonitorUtils.setConfigUrl(APP_ID, mutableListOf(SETTINGS_URL))
        SDKMonitorUtils.setDefaultReportUrl(APP_ID, mutableListOf(REPORT_URL))

        // Without a context the monitor is not started, the flag stays false and reports keep
        // collecting in the queue, although the endpoints above are already registered.
        if (context != null && context.applicationContext != null) {

            SDKMonitorUtils.initMonitor(
                context, APP_ID, initConfig, true,
                SdkMonitorExtendParams(context, initConfig, hostConfig)
            )

            // The flag is set before draining, so tasks submitted from now on run directly instead
            // of joining the queue being emptied.
            initialized.set(true)
            // Run the tasks queued before initialization
            val tasks = ArrayList<Runnable>()
            tasks.addAll(pendingTasks)
            pendingTasks = ConcurrentLinkedQueue()
            // Queued tasks run synchronously on the thread that called initialize, oldest first.
            tasks.forEach { it.run() }
        }
    }

    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        runOrQueue(CommonLogTask(logType, logExtr))
    }

    fun monitorEvent(
        serviceName: String?,
        category: Map<String, String>?,
        metric: Map<String, Double>?,
        logExtr: JSONObject?
    ) {
        runOrQueue(MonitorEventTask(serviceName, category, metric, logExtr))
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        runOrQueue(JsonMonitorEventTask(serviceName, category, metric, logExtr))
    }

    /**
     * Queries the SDK instance directly rather than going through runOrQueue.
     */
    fun getLogTypeSwitch(logType: String): Boolean {
        return SDKMonitorUtils.getInstance(APP_ID).getLogTypeSwitch(logType)
    }

    /**
     * Runs the task on the caller's thread once initialized; before that it is kept for initialize
     * to replay.
     */
    private fun runOrQueue(runnable: Runnable) {
        if (initialized.get()) {
            runnable.run()
        } else {
            pendingTasks.add(runnable)
        }
    }

    /**
     * Reports a network API error.
     */
    fun monitorApiError(duration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject?) {
        // When extJson is given, the request fields are written into that same object, not into a
        // copy.
        val jsonObject = extJson ?: JSONObject()
        var domain: String = ""
        var path: String = sendUrl ?: ""
        // If parsing or a put throws, the error is swallowed: path keeps the raw URL (empty for
        // null), domain stays empty and the remaining fields are skipped.
        try {
            val uri = Uri.parse(sendUrl)
            path = uri.path ?: ""
            domain = uri.host ?: ""
            jsonObject.put("send_url", sendUrl)
            jsonObject.put("trace_code", traceCode)
            jsonObject.put("send_ip", sendIp)
            jsonObject.put("send_time", sendTime)
        } catch (ignore: Throwable) {
        }
        // Example: status 500, duration 1200 and a URL with host api.test and path /v1/login plus
        // a query report url_path /v1/login, url_host api.test, status "500" and duration 1200.0.
        monitorEvent(
            NETWORK_API_ERROR_SERVICE,
            mapOf(
                Pair("status", status.toString()),
                Pair("url_path", path),
                Pair("url_host", domain)
            ),
            mapOf(
                Pair("duration", duration.toDouble())
            ),
            jsonObject
        )
    }

    /**
     * Reports a network API call for success-rate statistics.
     */
    fun monitorSLA(sendDuration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject?) {
        // Builds the same categories, metric and extras as monitorApiError; only the service name
        // and the debug log differ.
        val jsonObject = extJson ?: JSONObject()
        var domain: String = ""
        var path: String = sendUrl ?: ""
        try {
            val uri = Uri.parse(sendUrl)
            path = uri.path ?: ""
            domain = uri.host ?: ""
            jsonObject.put("send_url", sendUrl)
            jsonObject.put("trace_code", traceCode)
            jsonObject.put("send_ip", sendIp)
            jsonObject.put("send_time", sendTime)
        } catch (ignore: Throwable) {
        }
        monitorEvent(
            NETWORK_API_SLA_SERVICE,
            mapOf(
                Pair("status", status.toString()),
                Pair("url_path", path),
                Pair("url_host", domain)
            ),
            mapOf(
                Pair("duration", sendDuration.toDouble())
            ),
            jsonObject
        )
        val appContext = CommonCoreData.getInstance().appContext
        // The debug line is written only when an app context exists and DebugUtil reports debug
        // mode.
        appContext?.let {
            if (DebugUtil.isDebugMode(it)) {
                ALogger.d(TAG, "monitorSLA status $status logid $traceCode url $domain $path")
            }
        }
    }
}
