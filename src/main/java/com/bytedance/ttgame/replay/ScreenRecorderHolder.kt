/*
 * Keeps one process-wide screen recorder and its recording state. startRecording needs the
 * projection consent data held by SRService and a supported video quality, then builds a
 * ProjectionRecorder and starts it on a new MediaProjection. stopAndCollectTimestamps ends the
 * run, returns its timestamps and drops the recorder, so getRecordedDuration is only useful before
 * that call. Each method first calls PatchProxy and returns early when it gives a non-null result.
 */
package com.bytedance.ttgame.replay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.projection.MediaProjectionManager

import com.bytedance.ttgame.replay.api.ReplayError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ScreenRecorderHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    const val TAG = "ScreenRecorderHolder"
    var recorder: ProjectionRecorder? = null
    var state: RecordingState = RecordingState.UNINITED
        set(value) {
            // A non-null PatchProxy result skips the store, so the state keeps its old value.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, "f48c46d983f33a6b127fdefb52872675") != null) {
                return
            }
            field = value
        }

    fun startRecording(
        application: Application,
        quality: Int,
        filePath: String,
        callback: ProjectionRecorder.ErrorCallback
    ) {
        if (PatchProxy.proxy(arrayOf(application, quality, filePath, callback), this, changeQuickRedirect, false, "c7108a7e68942e18abde7e0feee576ed") != null) {
            return
        }
        if (SRService.mediaProjectionData == null) {
            ScreenRecordLog.logDebug("还没有创建出mpData，无法录屏")
            callback.onError(ReplayError.OTHER_ERROR)
            return
        }

        // A null high quality is treated as the device having no supported quality, so recording
        // is refused before any recorder is created.
        if (VideoQualities.highQuality() == null) {
            ScreenRecordLog.logDebug("Quality is not inited. Current device not support.")
            callback.onError(ReplayError.OTHER_ERROR)
            return
        }
        // Example: quality 2 selects highQuality, while any value outside 0..2, such as 5, falls
        // back to mediumQuality.
        val qInfo = when(quality) {
            0 -> VideoQualities.lowQuality()
            1 -> VideoQualities.mediumQuality()
            2 -> VideoQualities.highQuality()
            else -> VideoQualities.mediumQuality()
        }
        recorder = ProjectionRecorder(filePath, callback)

        var mpManager =
            application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The stored consent data is passed with RESULT_OK to obtain a MediaProjection for this
        // run.
        var mediaProjection = mpManager.getMediaProjection(Activity.RESULT_OK, SRService.mediaProjectionData!!)

        val start = recorder!!.start(
            VideoQualities.codecName()!!, qInfo!!.mediaFormat(), mediaProjection, qInfo.width(), qInfo.height()
        )
        // Only a start result of 0 counts as success; on any other value the projection is stopped
        // here and the state is left unchanged.
        if (start == 0) {
            state = RecordingState.RECORDING
        } else {
                ScreenRecordLog.logDebug("启动录屏失败，该设备不支持录屏")
                callback.onError(ReplayError.OTHER_ERROR)
                mediaProjection.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun stopAndCollectTimestamps(): Map<String, Long> {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "c34b59443938dc74249f7a3030219825")
        if (proxyResult != null) {
            return proxyResult.result as Map<String, Long>
        }
        state = RecordingState.FINISHED
        // 停止录制
        recorder?.stop()
        // With no recorder the map stays empty, though the state still becomes FINISHED.
        val result = mutableMapOf<String, Long>()
        recorder?.let {
            result["firstTimeStampUs"] = it.firstTimeStampUs()
            result["lastTimeStampUs"] = it.lastTimeStampUs()
        }
        // After this, getRecordedDuration returns 0 until another recording starts.
        recorder = null
        return result
    }

    fun getRecordedDuration(): Long {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "26bbe80583c5ef5b16649ba984394091")
        if (proxyResult != null) {
            return proxyResult.result as Long
        }
        // With no recorder this logs and returns 0 rather than failing.
        return recorder
            ?.recordedDuration()
            ?: run {
                ScreenRecordLog.logDebug("没有创建recorder")
                return 0
            }
    }

    enum class RecordingState {
        UNINITED,
        RECORDING,
        FINISHED,
    }
}
