/*
 * Routes replay diagnostics to ReplayGlobals.logger and analytics events to
 * ReplayGlobals.eventSender; either may be null, and then the call is silently dropped. Every log
 * line is tagged "screenrecord-debug_" plus the given tag, so a null tag produces the suffix null.
 * It also holds small file and arithmetic helpers used by the recorder.
 */
package com.bytedance.ttgame.replay

import com.bytedance.ttgame.replay.api.ReplayLogger
import org.json.JSONObject
import java.io.File

internal object ScreenRecordLog {



    fun logInfo(msg: String, e: Throwable? = null, tag: String? = null) {
        ReplayGlobals.logger?.let {
            it.onLog(ReplayLogger.Level.INFO, "screenrecord-debug_$tag", msg, e)
        }
    }

    fun logWarn(msg: String, e: Throwable? = null, tag: String? = null) {
        ReplayGlobals.logger?.let {
            it.onLog(ReplayLogger.Level.WARN, "screenrecord-debug_$tag", msg, e)
        }
    }

    fun logError(msg: String, e: Throwable? = null, tag: String? = null) {
        ReplayGlobals.logger?.let {
            it.onLog(ReplayLogger.Level.ERROR, "screenrecord-debug_$tag", msg, e)
        }
    }

    /**
     * Lets callers pass a tag positionally without a throwable.
     */
    fun logInfo(msg: String, tag: String? = null) {
        logInfo(msg, null, tag)
    }

    fun logWarn(msg: String, tag: String? = null) {
        logWarn(msg, null, tag)
    }

    fun logError(msg: String, tag: String? = null) {
        logError(msg, null, tag)
    }

    fun logDebug(msg: String, e: Throwable? = null, tag: String? = null) {
        // Debug output is emitted only while ScreenRecorder3.debugMode is true.
        if (ScreenRecorder3.debugMode) {
            ReplayGlobals.logger?.let {
                it.onLog(ReplayLogger.Level.DEBUG, "screenrecord-debug_$tag", msg, e)
            }
        }
    }

    fun logDebug(msg: String, tag: String? = null) {
        logDebug(msg, null, tag)
    }

    /**
     * A non-null msg adds "reason" and the version to the category. extraParams is only logged
     * and never sent. code goes into extras as reason_code.
     */
    fun reportEvent(
        event: String,
        type: Any,
        msg: String? = null,
        extraParams: String? = null,
        code: Int = 0
    ) {
        val tempMetric = JSONObject()
        // The metric holds one key, the event name, mapped to type. For example,
        // reportEvent("prepare", 0) sends {"prepare":0}, an empty category and {"reason_code":0}.
        tempMetric.put(event, type)

        val tempCategory = JSONObject()
        msg?.let {
            tempCategory.put("reason", it)
            tempCategory.put("bdreplay_version", "1.0")
        }

        val tempExtras = JSONObject()
        tempExtras.put("reason_code", code)

        ReplayGlobals.eventSender?.sendEvent(
            "screenrecord-debug",
            tempMetric,
            tempExtras,
            tempCategory
        )

        // This runs even when no eventSender is set, so the event still appears in debug output.
        logDebug("event: $event, status: $type, reason: $msg, extra: $extraParams, reasonCode: $code")
    }

    /**
     * Uses ReplayGlobals.tag as the device_id category. A null params still sends an empty extras
     * object.
     */
    fun sendServiceStatus(service: String, status: Any, params: Map<String, Any>? = null) {
        val tempMetric = JSONObject()
        tempMetric.put("status", status)

        val tempCategory = JSONObject()
        tempCategory.put("device_id", ReplayGlobals.tag)
        tempCategory.put("bdreplay_version", "1.0")
        val ex = params ?: emptyMap()
        val tempExtras = JSONObject(ex)
        ReplayGlobals.eventSender?.sendEvent(
            service, tempMetric, tempExtras, tempCategory
        )
    }

    fun deleteFile(file: File?) {
        // Only regular files are removed; directories are left for deleteRecursively.
        if (file?.isFile == true && file?.exists() == true) {
            file?.delete()
        }
    }

    fun alignDown(size: Int, align: Int): Int {
        // Integer division truncates, so size 1085 with align 16 gives 67 * 16 = 1072. An align of
        // 0 throws ArithmeticException.
        return (size / align) * align
    }

    fun deleteRecursively(dirPath: String) {
        val dir = File(dirPath)
        if (dir.exists() && dir.isDirectory) {
            // Children go first because File.delete removes a directory only when it is empty. A
            // path that is not a directory is left untouched.
            dir.listFiles().forEach {
                if (it.isDirectory) {
                    deleteRecursively(it.absolutePath)
                } else {
                    it.delete()
                }
            }
            dir.delete()
        }
    }

}
