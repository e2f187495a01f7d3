/*
 * Runs a MediaCodec AVC encoder whose input arrives through a Surface, with all codec work done on
 * a dedicated HandlerThread. start creates the thread and posts MSG_START, which creates,
 * configures and starts the codec and reports the result through onStarted. Each onFrame call
 * posts MSG_FRAME, which drains whatever encoded output is ready to onFrameEncoded. stop posts
 * MSG_EXIT before quitting the looper safely, so queued drains run first. The release that follows
 * signals end of stream, drains again, stops and releases the codec, and calls onReleased.
 */
package com.bytedance.grecorder.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.grecorder.core.config.VideoEncoderConfig;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.RecordReporter;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class HWVideoEncoder {
    private static final String TAG = "HWVideoEncoder";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int COLOR_FORMAT_SURFACE
            = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    private static final int MSG_START = 1;
    private static final int MSG_FRAME = 2;
    private static final int MSG_EXIT = 3;

    /**
     * Each dequeueOutputBuffer call waits at most 1 ms, so a drain returns quickly once the codec
     * has no more output ready.
     */
    private static final int TIMEOUT_US = 1000;

    private volatile MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * These are per-session counters that start clears. onFrame updates submittedFrames and
     * lastPtsNs, and drainEncoder updates encodedFrames. stop turns the first two into an average
     * frame rate.
     */
    private long submittedFrames;
    private long encodedFrames;
    private long lastPtsNs;

    private VideoEncoderConfig videoConfig;

    /**
     * Within this class, every callback is made from a handler message, so it runs on the encoder
     * thread. onStarted receives 0 or a failure code. onConfigured runs between configure and
     * start, which is when MediaCodec allows createInputSurface.
     */
    public interface EncoderCallback {
        void onStarted(HWVideoEncoder encoder, int code);

        void onFrameEncoded(HWVideoEncoder encoder, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

        void onFormatChanged(HWVideoEncoder encoder, MediaFormat newFormat);

        void onConfigured(HWVideoEncoder encoder);

        void onReleased(HWVideoEncoder encoder);
    }

    public static final int FLAG_NONE = 0;

    private volatile HandlerThread encoderThread;
    private EncoderHandler handler;

    /**
     * Counts MSG_FRAME messages that have been posted but not yet handled; each start replaces it
     * with a new zeroed counter.
     */
    private volatile AtomicInteger pendingFrames;
    private volatile EncoderCallback listener;

    /**
     * Runs encoder start, frame draining and release on the encoder thread.
     */
    private static class EncoderHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the encoder reachable; once it is collected,
         * its messages are dropped.
         */
        private WeakReference<HWVideoEncoder> ownerRef;

        private EncoderHandler(Looper looper, HWVideoEncoder owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (ownerRef.get() != null) {
                        ownerRef.get().startEncoder();
                    }
                    break;
                case MSG_EXIT:
                    if (ownerRef.get() != null) {
                        ownerRef.get().releaseEncoder();
                    }
                    break;
                case MSG_FRAME:
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "handleMsg MSG_FRAME");
                    }
                    if (ownerRef.get() != null) {
                        ownerRef.get().handleFrame();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public HWVideoEncoder(VideoEncoderConfig config, EncoderCallback listener) {
        this.listener = listener;
        setVideoConfig(config);
    }

    /**
     * pts is in nanoseconds; dividing by 1000 gives microseconds for the report. The frame itself
     * reaches the codec through the input Surface, so this only tells the encoder thread that
     * output may be ready. Before start or after stop, the frame is reported and not counted.
     */
    public void onFrame(long pts) {
        if (null == encoderThread || null == handler) {
            Logger.warn(TAG, "Encoder is not start");
            RecordReporter.getInstance().reportFrameThrottled(pts / 1000, 0, 2400, null);
            return;
        }
        Message.obtain(handler, MSG_FRAME).sendToTarget();
        submittedFrames++;
        lastPtsNs = pts;
        pendingFrames.incrementAndGet();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "onFrame, uhcount = " + pendingFrames + " send pts(ns): " + pts + ", count:" + submittedFrames);
        }
    }

    public VideoEncoderConfig getVideoConfig() {
        return videoConfig;
    }

    /**
     * The surface color format means input comes from createInputSurface rather than from queued
     * byte buffers. Size, bit rate, frame rate and key-frame interval all come from videoConfig.
     */
    protected MediaFormat createMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, videoConfig.getWidth(), videoConfig.getHeight());

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_FORMAT_SURFACE);
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoConfig.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, videoConfig.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoConfig.getIFrameInterval());
        Logger.info(TAG, "createMediaFormat:" + format);
        return format;
    }

    /**
     * With signalEOF true, end of stream is only signalled and nothing is drained; releaseEncoder
     * drains afterwards. Failures are reported rather than thrown.
     */
    protected void endOrDrain(boolean signalEOF) {
        if (signalEOF) {
            try {
                codec.signalEndOfInputStream();
                Logger.debug(TAG, "signalEOF");
            } catch (Exception e) {
                Logger.error(TAG, "drainEncoderData Encoder.signalEndOfInputStream err:" + e.getMessage());
                RecordReporter.getInstance().reportFrame(-1L, 0, 2700, null);
            }
        } else {
            drainEncoder();
        }
    }

    /**
     * Pulls every output buffer that is ready now. The loop ends when no output arrives within the
     * timeout, when an output buffer is null, or when a buffer carries the end-of-stream flag.
     * Format changes and other negative status codes go round the loop again.
     */
    protected void drainEncoder() {
        while (true) {
            bufferInfo.set(0, 0, 0, 0);
            // A failed dequeue ends this drain instead of being taken for buffer 0.
            int encoderOutputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
            try {
                encoderOutputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "Encoder.dequeueOutputBuffer err:" + e.getMessage());
                RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 2710, e.getMessage());
            }

            if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "drainEncoderData no output available");
                }
                break;
            }

            if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                try {
                    MediaFormat newFormat = codec.getOutputFormat();
                    Logger.debug(TAG, "drainEncoderData Output Format changed with mediaFormat:" + codec.getOutputFormat());
                    if (null != listener) listener.onFormatChanged(this, newFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "drainEncoderData Encoder.getOutputFormat err" + e.getMessage());
                }
                continue;
            }

            // Other negative codes carry no buffer, so there is nothing to release before
            // retrying.
            if (encoderOutputBufferIndex < 0) {
                Logger.info(TAG, "drainEncoderData unexpected result from encoder.dequeueOutputBuffer: " + encoderOutputBufferIndex);
                // let's ignore it
                continue;
            }
            ByteBuffer encodeData = null;

            try {
                encodeData = codec.getOutputBuffer(encoderOutputBufferIndex);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "drainEncoderData Encoder.getOutputBuffer err:" + e.getMessage());
                RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 2720, null);
            }

            if (null == encodeData) {
                Logger.logException(TAG, new RuntimeException("encoderOutputBuffer " + encoderOutputBufferIndex + " was null"));
                break;
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config data is not passed on to the consumer.
                Logger.debug(TAG, "drainEncoderData ignoring BUFFER_FLAG_CODEC_CONFIG");
                bufferInfo.size = 0;
            }

            // For example, offset 16 and size 4000 give position 16 and limit 4016, so the
            // consumer sees only this frame's bytes.
            if (bufferInfo.size != 0) {
                // adjust the ByteBuffer values to match BufferInfo
                ((Buffer) encodeData).position(bufferInfo.offset);
                ((Buffer) encodeData).limit(bufferInfo.offset + bufferInfo.size);
                if (null != listener) {
                    listener.onFrameEncoded(this, encodeData, bufferInfo);
                } else {
                    Logger.error(TAG, "comsumer listener null!");
                    RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 2730, null);
                }
                if (Logger.isLogEnabled() || encodedFrames == 0L) {
                    Logger.debug(TAG, "drainEncoderData consumer end with BufferInfo: offset="
                            + bufferInfo.offset + ", size=" + bufferInfo.size + ", pts(us)=" + bufferInfo.presentationTimeUs + ", count=" + encodedFrames);
                }
                encodedFrames++;
            }
            // Releasing returns the buffer to the codec, so a consumer that keeps the data must
            // copy it inside onFrameEncoded. Empty and config-only buffers are released here too.
            try {
                codec.releaseOutputBuffer(encoderOutputBufferIndex, false);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "Encoder.releaseOutputBuffer err:" + e.getMessage());
                RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 2740, e.getMessage());
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Logger.debug(TAG, "drainEncoderData reached end of stream unexpectedly");
                break;
            }
        }
    }

    /**
     * MediaCodec allows this only after configure and before start; on this class's path, that is
     * from onConfigured.
     */
    public Surface createInputSurface() {
        return codec.createInputSurface();
    }


    public void setVideoConfig(VideoEncoderConfig videoConfig) {
        this.videoConfig = videoConfig;
        Logger.info(TAG, "setVideoConfig:" + videoConfig);
    }

    /**
     * A second call while a thread exists only logs a warning. The codec itself is created later
     * on the new thread, when MSG_START is handled.
     */
    public final void start() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "start()");
        }
        if (null != encoderThread) {
            Logger.warn(TAG, "Encoder has been started!");
            return;
        }
        resetCounters();
        // Made before the handler is published, since onFrame counts on it from then on.
        pendingFrames = new AtomicInteger(0);
        encoderThread = new HandlerThread("HWVideoEncoder");
        encoderThread.start();
        handler = new EncoderHandler(encoderThread.getLooper(), this);
        handler.sendEmptyMessage(MSG_START);
    }

    private void resetCounters() {
        submittedFrames = 0;
        encodedFrames = 0;
        lastPtsNs = 0;
    }

    /**
     * MSG_EXIT is queued before quitSafely, so pending drains and the release still run on the
     * thread. Clearing encoderThread and handler makes later onFrame calls return at once. Returns
     * the average fps, or 0 if the encoder was not started.
     */
    public final synchronized int stop() {
        if (null == encoderThread) {
            Logger.warn(TAG, "Encoder is not start");
            return 0;
        }
        handler.sendEmptyMessage(MSG_EXIT);
        encoderThread.quitSafely();
        encoderThread = null;
        handler = null;
        int avgFps = computeAverageFps();
        Logger.info(TAG, "Average fps = " + avgFps);
        return avgFps;
    }

    public final boolean isEncoding() {
        return null != codec;
    }

    /**
     * Always returns 0; the actual outcome reaches the caller only through onStarted.
     */
    protected int startEncoder() {
        Logger.debug(TAG, "startEncoder.");
        final int state = createAndStartCodec();
        if (null != listener) listener.onStarted(this, state);
        return 0;
    }

    /**
     * Returns 0 on success, or a distinct nonzero code for each failing step: codec already
     * present, creation, configuration and start.
     */
    private int createAndStartCodec() {
        if (null != codec) {
            Logger.error(TAG, "Encoder has been started!");
            return 11000;
        }
        final MediaFormat mediaFormat = createMediaFormat();
        final String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mimeType)) {
            Logger.logException(TAG, new IllegalStateException("Mine type must not empty!"));
        }

        /**
         *  Create Encoder
         */
        try {
            Logger.debug(TAG, "before createEncoderByType");
            codec = MediaCodec.createEncoderByType(mimeType);
            Logger.debug(TAG, "after createEncoderByType");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "Mediacodec createEncoderByType err.");
            return 11010;
        }

        /**
         *  Configure Encoder
         */
        try {
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (null != listener) listener.onConfigured(this);
            Logger.debug(TAG, "configure() called:" + codec.getCodecInfo().getName() + ", mediaFormat:" + codec.getOutputFormat());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "Mediacodec configure err.");
            return 11020;
        }
        try {
            codec.start();
            Logger.debug(TAG, "startEncoder() called: mEncoder.start end");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, " encoder start err:" + e.getMessage());
            return 11030;
        }
        return 0;
    }

    /**
     * One message may drain several frames, so later messages may find nothing ready.
     */
    private void handleFrame() {
        int handlecount = pendingFrames.decrementAndGet();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleFrame frame message count = " + handlecount);
        }
        endOrDrain(false);
    }

    private void releaseEncoder() {
        Logger.debug(TAG, "Encoder release");
        // End of input is signalled, and the frames the codec still holds are drained, before stop
        // and release.
        endOrDrain(true);
        // The extra drain is skipped when no frame was submitted. If stop throws, release is still
        // attempted, and codec is cleared so that isEncoding becomes false. onReleased is called
        // even when there was no codec.
        if (null != codec) {
            if (submittedFrames > 0) {
                drainEncoder();
            }
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "Encoder.stop err:" + e.getMessage());
                codec.release();
            }
            codec = null;
        }
        if (null != listener) {
            listener.onReleased(this);
        }
    }

    /**
     * Measures the average frame rate for the previous recording session.
     */
    private int computeAverageFps() {
        // Treats lastPtsNs as the elapsed time from zero. For example, 300 frames with a last pts
        // of 10,000,000,000 ns give 1e9 × 300 / 1e10 = 30. The product is computed in long before
        // the division, so it does not overflow int.
        if (lastPtsNs > 0 && submittedFrames != 0) {
            return ((int) (1000000000L * submittedFrames / lastPtsNs));
        }
        return 0;
    }

}
