/*
 * Contract for a stage that receives encoded buffers with their MediaCodec.BufferInfo, follows
 * format changes, and has a start, stop and release life cycle. It reports status and track ids to
 * a ConsumerListener.
 */
package com.bytedance.grecorder.core.pipeline;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Consumer {
    /**
     * Interface fields are implicitly public static final, so these key names are shared
     * constants.
     */
    public String keyWidth = "width";
    public String keyHeight = "height";
    public String keyOffset = "offset";
    public String keySize = "size";
    public String keyPts = "pts";
    public String keyFlag = "flag";

    void release();

    void stop();

    void consume(ByteBuffer byteBuffer, MediaCodec.BufferInfo info);

    void consumeNext(ByteBuffer byteBuffer, MediaCodec.BufferInfo info);

    void onFormatChanged(MediaFormat format, MediaFormat tmpFormat);

    void start();

    boolean isStopped();

    String getType();

    void setTrackId(String trackId);

    void setListener(ConsumerListener listener);


    interface ConsumerListener {
        void onStatus(int code, String msg);
        void onTrackId(String streamTrackId);
    }
}
