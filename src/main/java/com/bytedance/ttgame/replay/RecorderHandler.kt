/*
 * Handler that runs on the recorder's looper. Message 1 stops the screen recorder and starts the
 * recorder again; message 2 releases the recorder and ends the loop.
 */
package com.bytedance.ttgame.replay

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class RecorderHandler(looper: Looper, val recorder: ProjectionRecorder) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                recorder.screenRecorder.stop()
                recorder.start(MuxerHelper.withTrackCount(recorder.muxerWrapper, 1))
                return
            }
            2 -> {
                ScreenRecordLog.logDebug("Handling msg_stop")
                recorder.screenRecorder = recorder.screenRecorder
                recorder.release()
                // Messages already due still run; later ones are dropped.
                looper.quitSafely()
            }
        }
    }
}
