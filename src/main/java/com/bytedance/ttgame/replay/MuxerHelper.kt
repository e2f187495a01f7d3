package com.bytedance.ttgame.replay

internal object MuxerHelper {
    /**
     * Sets how many tracks the muxer waits for before it starts, and returns it.
     */
    fun withTrackCount(muxer: MuxerWrapper, trackCount: Int): MuxerWrapper {
        muxer.trackCount = trackCount
        return muxer
    }
}
