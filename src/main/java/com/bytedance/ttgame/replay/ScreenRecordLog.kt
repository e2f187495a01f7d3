package com.bytedance.ttgame.replay

import com.bytedance.ttgame.replay.api.ReplayLogger
import org.json.JSONObject
import java.io.File

/**
 * Every log call is dropped while ReplayGlobals.logger is null, and events are dropped while
 * eventSender is null.
 */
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

    fun logInfo(msg: String, tag: String? = null) {
        logInfo(msg, null, "screenrecord-debug_$tag")
    }

    fun logWarn(msg: String, tag: String? = null) {
        logWarn(msg, null, "screenrecord-debug_$tag")
    }

    fun logError(msg: String, tag: String? = null) {
        logError(msg, null, "screenrecord-debug_$tag")
    }

    fun logDebug(msg: String, e: Throwable? = null, tag: String? = null) {
        // Debug output is emitted only while ScreenRecorder3.isDebug() is true.
        if (ScreenRecorder3.isDebug()) {
            ReplayGlobals.logger?.let {
                it.onLog(ReplayLogger.Level.DEBUG, "screenrecord-debug_$tag", msg, e)
            }
        }
    }

    fun logDebug(msg: String, tag: String? = null) {
        logDebug(msg, null, "screenrecord-debug_$tag")
    }

    /**
     * A non-null reportLabel adds "reason" and the version to the category. eventType is only
     * logged and never sent. reason goes into extras as reason_code.
     */
    fun reportEvent(
        event: String,
        status: Any,
        reportLabel: String? = null,
        eventType: String? = null,
        reason: Int = 0
    ) {
        val tempMetric = JSONObject()
        tempMetric.put(event, status)

        val tempCategory = JSONObject()
        reportLabel?.let {
            tempCategory.put("reason", it)
            tempCategory.put("bdreplay_version", "1.0")
        }

        val tempExtras = JSONObject()
        tempExtras.put("reason_code", reason)

        ReplayGlobals.eventSender?.sendEvent(
            "screenrecord-debug",
            tempMetric,
            tempExtras,
            tempCategory
        )

        logDebug("event: $event, status: $status, reason: $reportLabel, extra: $eventType, reasonCode: $reason")
    }

    /**
     * Uses ReplayGlobals.tag as the device_id category. A null extra still sends an empty extras
     * object.
     */
    fun sendServiceStatus(service: String, status: Any, extra: Map<String, Any>? = null) {
        val tempMetric = JSONObject()
        tempMetric.put("status", status)

        val tempCategory = JSONObject()
        tempCategory.put("device_id", ReplayGlobals.tag)
        tempCategory.put("bdreplay_version", "1.0")
        val ex = extra ?: emptyMap()
        val tempExtras = JSONObject(ex)
        ReplayGlobals.eventSender?.sendEvent(
            service, tempMetric, tempExtras, tempCategory
        )
    }

    fun deleteFile(file: File?) {
        // Only deletes regular files; directories and missing paths are ignored.
        if (file?.isFile == true && file?.exists() == true) {
            file?.delete()
        }
    }

    /**
     * Rounds down to a multiple of align, for example alignDown(1085, 16) = 1072. An align of zero
     * throws ArithmeticException.
     */
    fun alignDown(size: Int, align: Int): Int {
        return (size / align) * align
    }

    fun deleteRecursively(dirPath: String) {
        val dir = File(dirPath)
        // Children are deleted before the directory itself, because File.delete fails on a
        // directory that is not empty.
        if (dir.exists() && dir.isDirectory) {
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
