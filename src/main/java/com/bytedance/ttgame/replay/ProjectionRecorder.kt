package com.bytedance.ttgame.replay

import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Surface
import com.bytedance.ttgame.replay.api.ReplayError

/**
 * The capture engine. A virtual display of the MediaProjection draws the screen onto an H.264
 * encoder's input surface, and the encoded frames are muxed into the mp4 at filePath. Its work runs
 * on its own thread, driven by RecorderHandler: message 1 (re)starts the capture, message 2
 * releases it and ends the thread. Errors reach the ErrorCallback.
 */
class ProjectionRecorder(private val filePath: String, private val errorCallback: ErrorCallback) {
    companion object {
        const val TAG = "ProjectionRecorder"
        private const val STOP_TIMEOUT_MS = 5000L
    }

    interface ErrorCallback {
        fun onError(error: ReplayError)
    }

    lateinit var muxerWrapper: MuxerWrapper
    lateinit var screenRecorder: ScreenCapture
    private var handler: RecorderHandler? = null
    private lateinit var projection: MediaProjection

    @Volatile
    private var firstTimeStampUs = -1L
    @Volatile
    private var lastTimeStampUs = -1L
    @Volatile
    private var startMillis = 0L
    @Volatile
    private var stopMillis = 0L

    /**
     * Sets the capture up and starts it on the recorder's thread. Returns 0, or 1 when the output
     * file cannot be made.
     */
    fun start(codecName: String, format: MediaFormat, projection: MediaProjection, width: Int, height: Int): Int {
        try {
            this.projection = projection
            muxerWrapper = MuxerWrapper.create(filePath, 1)
            screenRecorder = ScreenCapture(codecName, format, width, height)
        } catch (e: Exception) {
            ScreenRecordLog.logError("cannot record into $filePath", e, TAG)
            return 1
        }
        val thread = HandlerThread("screen-recorder")
        thread.start()
        handler = RecorderHandler(thread.looper, this).also { it.sendEmptyMessage(1) }
        return 0
    }

    /**
     * Starts capturing the screen into muxer; runs on the recorder's thread.
     */
    fun start(muxer: MuxerWrapper) {
        muxerWrapper = muxer
        try {
            screenRecorder.start(muxer)
            startMillis = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            ScreenRecordLog.logError("screen capture failed", e, TAG)
            errorCallback.onError(ReplayError.RECORD_ERROR)
        }
    }

    /**
     * Ends the recording, and returns once the mp4 is complete.
     */
    fun stop() {
        handler?.let {
            it.sendEmptyMessage(2)
            it.looper.thread.join(STOP_TIMEOUT_MS)
        }
        handler = null
    }

    /**
     * Stops the capture and completes the mp4; runs on the recorder's thread.
     */
    fun release() {
        if (startMillis > 0) {
            stopMillis = SystemClock.elapsedRealtime()
        }
        screenRecorder.stop()
        try {
            muxerWrapper.stopWhenAllDone()
        } catch (e: IllegalStateException) {
            // No frame was encoded, so the muxer never started.
            ScreenRecordLog.logError("muxer stop failed", e, TAG)
        }
        projection.stop()
    }

    fun firstTimeStampUs(): Long = firstTimeStampUs

    fun lastTimeStampUs(): Long = lastTimeStampUs

    /**
     * Milliseconds recorded so far, or in all once stopped.
     */
    fun recordedDuration(): Long {
        if (startMillis == 0L) {
            return 0
        }
        val end = if (stopMillis > 0) stopMillis else SystemClock.elapsedRealtime()
        return end - startMillis
    }

    /**
     * The encoder and the virtual display that draws onto its input surface.
     */
    inner class ScreenCapture(
        private val codecName: String,
        private val format: MediaFormat,
        private val width: Int,
        private val height: Int
    ) {
        private var codec: CodecWrapper? = null
        private var display: VirtualDisplay? = null
        private var surface: Surface? = null

        fun start(muxer: MuxerWrapper) {
            lateinit var coder: CodecWrapper
            coder = CodecWrapper.createEncoderFromFormat(codecName, format, object : CodecWrapper.CodecCallback() {
                override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                    muxer.addTrack(format, coder)
                    muxer.start()
                }

                override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                    if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        muxer.writeSampleData(coder, codec.getOutputBuffer(index)!!, info)
                        if (firstTimeStampUs < 0) {
                            firstTimeStampUs = info.presentationTimeUs
                        }
                        lastTimeStampUs = info.presentationTimeUs
                    }
                    codec.releaseOutputBuffer(index, false)
                }

                override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                    ScreenRecordLog.logError("encoder error", e, TAG)
                    errorCallback.onError(ReplayError.RECORD_ERROR)
                }
            })
            codec = coder
            val input = coder.getInputSurface()
            surface = input
            coder.start()
            display = projection.createVirtualDisplay(
                TAG, width, height, Resources.getSystem().displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, input, null, null
            )
        }

        fun stop() {
            display?.release()
            display = null
            codec?.stopAndRelease()
            codec = null
            surface?.release()
            surface = null
        }
    }
}
