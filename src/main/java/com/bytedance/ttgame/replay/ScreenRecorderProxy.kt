/*
 * Client side of the link to the SRService recorder: bindService starts an asynchronous bind, and
 * the IScreenRecorder binder arrives only in onServiceConnected, so calls made before then fall
 * back to defaults. Recording calls go through that binder. The proxy passes itself as the
 * callback, so the service reports prepare results, status codes and video info back here.
 * recorderService is the shared state, cleared on disconnect and on unbind.
 */
package com.bytedance.ttgame.replay

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.bytedance.ttgame.replay.api.Quality
import com.bytedance.ttgame.replay.api.ReplayError

internal class ScreenRecorderProxy(val replayService: ScreenRecorder3) :
    IScreenRecorderClient.Stub() {
    companion object {
        const val TAG = "ScreenRecorderProxy"
    }

    private var recorderService: IScreenRecorder? = null
    var serviceConnection: ServiceConnection? = null

    fun bindService(activity: Activity) {
        val intent = Intent(activity, SRService::class.java)
        // A held binder means an earlier bind already connected, so a second bind is skipped.
        if (recorderService != null) {
            ScreenRecordLog.logDebug("已经连接上了对端，不再重复连接")
            return
        }
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                ScreenRecordLog.logDebug("service connected", TAG)
                recorderService = IScreenRecorder.Stub.asInterface(service)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                ScreenRecordLog.logDebug("service disconnected, name: $name", TAG)
                recorderService = null
            }
        }
        serviceConnection = conn
        val ret = activity.bindService(
            intent,
            conn,
            Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
        )
        ScreenRecordLog.logDebug("bind service ret: $ret")
    }

    fun unbind(activity: Activity) {
        serviceConnection?.let {
            activity.unbindService(it)
        }
        serviceConnection = null
        // onServiceDisconnected does not run for an unbind, so the binder is dropped here and the
        // next bindService connects again.
        recorderService = null
    }

    /**
     * Returns 0 both when no binder is held and when the remote call throws.
     */
    fun getRecordingTime(): Long {
        recorderService?.let {
            try {
                return it.duration
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("fetch recording time with exception. ", e)
                e.printStackTrace()
            }
        }
        if (recorderService == null) {
            ScreenRecordLog.logDebug("Fail to establish connection with WorkerService. Did not call prepare?")
        }
        return 0L
    }

    /**
     * Result codes: 0 started, 12 the remote call threw, 11 no binder yet.
     */
    fun startRecording(quality: Quality, videoPath: String): Int {
        recorderService?.let {
            try {
                // The Quality ordinal crosses the binder as an Int, so the enum's order must match
                // what the service expects.
                it.start(
                    quality.ordinal,
                    videoPath,
                    this
                )
                return 0
            } catch (e: Exception) {
                ScreenRecordLog.logDebug("start with exception. ", e)
                e.printStackTrace()
            }
            return 12
        }
        if (recorderService == null) {
            ScreenRecordLog.logDebug("Fail to establish connection with WorkerService. Did not call prepare?")
        }
        return 11
    }

    fun stop(): Boolean {
        try {
            // With no binder the call is skipped and true is still returned.
            recorderService?.stop()
            return true
        } catch (e: Exception) {
            ScreenRecordLog.logDebug("stop with exception. ", e)
            e.printStackTrace()
        }
        return false
    }

    var videoInfo: Map<String, Long>? = null
    override fun onPrepareResult(ret: Boolean, errorCode: Int) {
        // Binder callbacks arrive on a binder thread, so the app callback is posted to the main
        // thread, and replayService.callback must be set by then. The event below is reported at
        // once, before the callback runs, with 0 for success and 1 for failure.
        Handler(Looper.getMainLooper()).post(object :
            Runnable {
            override fun run() {
                replayService.callback!!.onPrepareResult(ret, errorCode)
            }
        })
        ScreenRecordLog.reportEvent("prepare", if (ret) 0 else 1)
    }

    override fun onStatusChanged(status: Int) {

        val replayError = ReplayError.fromCode(status)
        // Status codes map to ReplayError, and NO_ERROR updates are ignored.
        if (replayError != ReplayError.NO_ERROR) {
            replayService.fail(replayError)
        }
    }

    override fun onEvent(status: Map<*, *>) {
        // Each event replaces the previous map, and videoInfo stays null until the first event.
        videoInfo = status as Map<String, Long>
    }


}
