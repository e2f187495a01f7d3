/*
 * Shares one MP4 MediaMuxer among several codecs. Each codec registers its track through addTrack.
 * start only takes effect once the number of registered tracks equals trackCount, and
 * writeSampleData drops samples until then. stopWhenAllDone counts calls and stops and releases
 * the muxer on the trackCount-th one.
 */
package com.bytedance.ttgame.replay

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.nio.ByteBuffer

class MuxerWrapper {
    /**
     * Keyed by wrapper identity, because CodecWrapper does not override equals; adding the same
     * wrapper twice overwrites its index and does not raise the size.
     */
    private val trackIndexes = linkedMapOf<CodecWrapper, Int>()
    lateinit var muxer: MediaMuxer
    internal var trackCount = 0
    private var started = false
    private var stopRequests = 0

    companion object {
        fun create(outputFilePath: String, trackCount: Int): MuxerWrapper {
            val wrapper = MuxerWrapper()
            wrapper.muxer = MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            wrapper.trackCount = trackCount
            return wrapper
        }
    }

    fun start() {
        // A second call throws. A call before every track is added does nothing, so callers must
        // call again after the last addTrack.
        if (started) throw RuntimeException("Mux has already been started.")
        if (trackIndexes.size == trackCount) {
            muxer.start()
            started = true
        }
    }

    // The muxer is only stopped once every track has requested a stop.
    fun stopWhenAllDone() {
        synchronized(this) {
            // With trackCount 2, the first call makes the count 1 and returns; the second makes it
            // 2, resets it and stops the muxer.
            if (++stopRequests == trackCount) {
                Log.w("daqi", "Muxer Do the real stop.")
                stopRequests = 0
                muxer.stop()
                muxer.release()
            }
        }
    }

    fun addTrack(format: MediaFormat, coder: CodecWrapper) {
        trackIndexes[coder] = muxer.addTrack(format)
    }

    fun writeSampleData(
        coder: CodecWrapper, byteBuf: ByteBuffer, bufInfo: MediaCodec.BufferInfo
    ) {
        if (started) synchronized(this) {
            // The !! throws if this coder never called addTrack.
            muxer.writeSampleData(trackIndexes[coder]!!, byteBuf, bufInfo)
        }
    }
}
