/*
 * Converts PCM audio pushed by callers into AAC with a MediaCodec encoder that lives on one worker
 * thread. Each pushed chunk is copied into a pooled frame object and posted as a handler message;
 * the worker first feeds any waiting frames and then the new one to the codec, and drains every
 * ready output buffer to the listener. When the codec has no free input buffer, frames wait in a
 * bounded backlog that is always fed first and in order, and overflow drops frames at a sampled
 * interval. start must run before pushFrame, since frames are rejected while the state is idle.
 * stop posts an end-of-stream pass and a release that return the state to idle so start can run
 * again.
 */
package com.bytedance.grecorder.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.grecorder.audio.AudioPcmConverter;
import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.log.TimeCost;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.settings.SettingsHolder;
import com.bytedance.grecorder.settings.SettingsManager;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes PCM audio frames to AAC with MediaCodec on a dedicated handler thread.
 */
public class AudioEncoder {

    /**
     * Created by createCodec on the worker and set to null by releaseCodec; volatile so that
     * getCodec callers on other threads see those writes.
     */
    private volatile MediaCodec codec;
    /**
     * Reused for every dequeueOutputBuffer call and reset before each one, so the object handed to
     * onEncodedData holds valid values only until that callback returns.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private EncoderHandler handler;
    private volatile HandlerThread workThread;
    /**
     * Message codes that EncoderHandler routes to handleStart, handleFrame and handleStop.
     */
    private static final int MSG_START = 1;
    private static final int MSG_FRAME = 2;
    private static final int MSG_STOP = 3;
    /**
     * Timeout in microseconds for both dequeueInputBuffer and dequeueOutputBuffer, so each wait
     * blocks the worker for at most 1 ms.
     */
    private static final int DEQUEUE_TIMEOUT_US = 1000;
    protected String traceTotalName; //编码总耗时的trace name
    private String traceConsumeName; //消费者消费耗时 的trace name
    /**
     * Frames posted by sendFrame and not yet handled: incremented after posting, decremented in
     * handleFrame, and read only for debug logging.
     */
    private volatile AtomicInteger pendingMessageCount = new AtomicInteger(0);
    /**
     * Incremented once per drainOutput call, not once per output buffer.
     */
    private volatile AtomicInteger outputCount = new AtomicInteger(0);
    private AudioEncoderConfig audioConfig;
    public static final int DEFAULT_QUEUE_SIZE = 10;
    private static final String TAG = "AudioEncoder";
    private volatile EncoderListener listener;
    /**
     * Frames handed out by pushFrame that have not yet gone back to the pool; pushFrame refuses
     * new audio once this reaches 50, and each consumed or dropped frame decrements it.
     */
    private AtomicInteger pooledCount = new AtomicInteger();
    /**
     * Last input timestamp in microseconds, used by inputBuffer only to log a timestamp that goes
     * backwards; it starts at -1 and resetState sets it to 0.
     */
    long lastPtsUs = -1;
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * start sets STARTED, handleStart moves to READY or FAILED, stop moves to STOPPING and
     * releaseCodec returns to IDLE; start compares numerically, so any non-idle state blocks a
     * restart.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_STOPPING = 4;
    /**
     * Written on the worker by handleStart and releaseCodec and read by caller threads, hence
     * volatile.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Pool of reusable frames, created lazily by pushFrame and set to null by releaseCodec, so
     * every user checks it for null.
     */
    private Queue<AudioFrame> recycledFrames;
    /**
     * Frames the codec could not take yet, kept in arrival order and fed ahead of newer frames;
     * its size is bounded by maxPendingFrames.
     */
    private Queue<AudioFrame> pendingFrames = new ConcurrentLinkedQueue<>();
    private int unconsumedCount = 0;
    /**
     * Replaced in start by the input buffer limit from settings.
     */
    private int maxPendingFrames = DEFAULT_QUEUE_SIZE;
    /**
     * Counts backlog overflows; every dropInterval-th overflow drops the oldest waiting frame
     * instead of the newest.
     */
    private int dropCounter = 0;
    private int dropInterval = 2;
    /**
     * Copy target reused by copyFrameData while the frame length stays the same.
     */
    private byte[] scratchBuffer;
    /**
     * Consecutive failed dequeueInputBuffer calls; a success resets it, and it is reported once
     * when it reaches exactly 10.
     */
    private int inputUnavailableCount;
    /**
     * Largest backlog size since start, reported when the codec is released.
     */
    private int maxPendingSize = 0;

    /**
     * Runs on the worker thread's looper and holds the encoder weakly, so queued messages do not
     * keep it reachable; once it is collected, messages are ignored.
     */
    private static class EncoderHandler extends Handler {
        private WeakReference<AudioEncoder> encoderRef;

        private EncoderHandler(Looper looper, AudioEncoder encoder) {
            super(looper);
            this.encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are handled one at a time in posting order, so a MSG_STOP posted after
            // frames is handled after all of them.
            switch (msg.what) {
                case MSG_FRAME:
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "handleMsg MSG_FRAME");
                    }
                    if (encoderRef.get() != null) {
                        encoderRef.get().handleFrame((AudioFrame) msg.obj);
                    }
                    break;
                case MSG_START:
                    if (encoderRef.get() != null) {
                        encoderRef.get().handleStart();
                    }
                    break;
                case MSG_STOP:
                    if (encoderRef.get() != null) {
                        encoderRef.get().handleStop();
                    }
                    break;
            }
        }
    }

    public AudioEncoderConfig getAudioConfig() {
        return audioConfig;
    }

    /**
     * Sends the peak backlog size as the used_buffer_size metric; a JSONException only skips the
     * report.
     */
    private void reportUsedBufferSize(int maxPendingFrame) {
        try {
            JSONObject metric = new JSONObject();
            metric.put("used_buffer_size", maxPendingFrame);
            MonitorReporter.reportEvent("grecorder_max_audio_buffer_used_size",
                    null, metric, null);
        } catch (JSONException e) {

        }
    }

    /**
     * ptsNs holds nanoseconds, as stored by pushFrame, so this returns microseconds: 1,500,000,000
     * ns becomes 1,500,000 us.
     */
    protected long getPtsUs(AudioFrame audioFrame) {
        //convert ns to us
        return audioFrame.ptsNs / 1000L;
    }

    /**
     * Returns the shared scratch array sized exactly to the frame's valid length, reallocating
     * only when that length changes: a run of 4096-byte frames reuses one array, and a 2048-byte
     * frame then allocates a new one. inputBuffer takes the array length as the byte count to
     * queue, and the next call overwrites the contents.
     */
    protected byte[] copyFrameData(AudioFrame audioFrame) {
        if (scratchBuffer == null || scratchBuffer.length != audioFrame.length) {
            scratchBuffer = new byte[audioFrame.length];
        }
        System.arraycopy(audioFrame.data, 0, scratchBuffer, 0, audioFrame.length);
        return scratchBuffer;
    }

    /**
     * The backlog is fed first to keep frame order; the new frame goes straight to the codec only
     * when the backlog emptied or at end of stream, otherwise it waits behind the others. The
     * end-of-stream marker is queued even if backlog frames remain. The result is true only when
     * the backlog emptied and the new frame was accepted; processFrame does not read it.
     */
    protected boolean submitFrame(boolean endOfStream, AudioFrame audioFrame) {
        boolean queued = drainPending(endOfStream);
        boolean handled = false;
        if (queued || endOfStream) {
            handled = queueInput(endOfStream, audioFrame);
        } else {
            enqueuePending(audioFrame);
        }
        return queued && handled;
    }

    /**
     * An accepted frame goes back to the pool and leaves the pooledCount tally; a rejected one
     * joins the backlog. A null end-of-stream frame does neither.
     */
    private boolean queueInput(boolean endOfStream, AudioFrame audioFrame) {
        boolean consumed = inputBuffer(endOfStream, audioFrame);
        if (consumed) {
            if (recycledFrames != null && audioFrame != null) {
                recycledFrames.offer(audioFrame);
                pooledCount.decrementAndGet();
            }
        } else if (audioFrame != null) {
            enqueuePending(audioFrame);
        }
        return consumed;
    }

    /**
     * Runs on the worker for MSG_START and passes 0 or createCodec's error code to onStartResult.
     */
    protected int handleStart() {
        int ret = createCodec();
        state = ret == 0 ? STATE_READY : STATE_FAILED;
        if (listener != null) {
            listener.onStartResult(this, ret);
        }
        return ret;
    }

    /**
     * Once the backlog is full, overflows alternate with the default dropInterval of 2: the first
     * drops the incoming frame, the second drops the oldest waiting frame and appends the incoming
     * one, and so on. In both cases exactly one frame leaves circulation, so pooledCount is
     * decremented once.
     */
    private void enqueuePending(AudioFrame audioFrame) {
        if (pendingFrames.size() < maxPendingFrames) {
            pendingFrames.offer(audioFrame);
        } else {
            dropCounter++;
            if (dropCounter % dropInterval == 0) {
                logUnconsumedFrames();
                AudioFrame dropFrame = pendingFrames.poll();
                if (recycledFrames != null && dropFrame != null) {
                    recycledFrames.offer(dropFrame);
                }
                pooledCount.decrementAndGet();
                pendingFrames.offer(audioFrame);
            } else {
                if (recycledFrames != null && audioFrame != null) {
                    recycledFrames.offer(audioFrame);
                }
                pooledCount.decrementAndGet();
            }
        }
        // Peak tracking for reportUsedBufferSize.
        if (maxPendingSize < pendingFrames.size()) {
            maxPendingSize = pendingFrames.size();
        }
    }

    /**
     * Peeks before polling, so a frame the codec rejects stays at the head for the next attempt.
     * Returns true whenever the backlog ends empty, including when it was empty on entry.
     */
    private boolean drainPending(boolean endOfStream) {
        while (pendingFrames.size() > 0) {
            AudioFrame pending = pendingFrames.peek();
            if (!inputBuffer(false, pending)) {
                break;
            }
            pendingFrames.poll();
            if (recycledFrames != null) {
                recycledFrames.offer(pending);
            }
            pooledCount.decrementAndGet();
        }
        return pendingFrames.size() == 0;
    }

    /**
     * Emits the debug line only on every tenth call, then restarts the count.
     */
    private void logUnconsumedFrames() {
        unconsumedCount++;
        if ((unconsumedCount % 10) == 0) {
            unconsumedCount = 0;
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "logUnConsumeFrameEach10Time");
            }
        }
    }

    /**
     * The config is read only through createMediaFormat when the codec is created, so a change
     * takes effect on the next start.
     */
    public void setAudioConfig(AudioEncoderConfig config) {
        Logger.debug(TAG, "setAudioConfig:" + config);
        this.audioConfig = config;
    }

    public MediaCodec getCodec() {
        return codec;
    }

    /**
     * Clears counters and the backlog, then posts codec creation to the worker. The worker thread
     * is created on the first start only and reused afterwards, because nothing here quits it.
     */
    public final void start() {
        Logger.debug(TAG, "start()");

        if (state > STATE_IDLE) {
            Logger.warn(TAG, "Encoder has been started, state:" + state);
            return;
        }
        resetState();
        if (workThread == null) {
            workThread = new HandlerThread("AudioEncoder");
            workThread.start();
            handler = new EncoderHandler(workThread.getLooper(), this);
        }
        handler.sendEmptyMessage(MSG_START);
        SettingsHolder settingsHolder = SettingsManager.getInstance().getSettingsHolder();
        maxPendingFrames = settingsHolder.getAudioInputBufferLimit();
        // A zero or negative setting falls back to 2, which keeps the modulo in enqueuePending
        // from dividing by zero.
        dropInterval = settingsHolder.getUnConsumeAudioFrameSampleCount() > 0 ? settingsHolder.getUnConsumeAudioFrameSampleCount() : 2;
        maxPendingSize = 0;
        state = STATE_STARTED;
    }

    /**
     * Returns the counters and backlog to a fresh-run state. The frame pool and the codec are left
     * alone.
     */
    private void resetState() {
        lastPtsUs = 0;
        inputUnavailableCount = 0;
        dropCounter = 0;
        unconsumedCount = 0;
        outputCount.set(0);
        pendingMessageCount.set(0);
        pooledCount.set(0);
        pendingFrames.clear();
        state = STATE_IDLE;
    }

    /**
     * Shares its lock with sendFrame. Because of this, no frame can be posted between the state
     * check and the switch to STOPPING. Frames posted earlier are queued ahead of MSG_STOP, and
     * sendFrame rejects later ones.
     */
    public final synchronized void stop() {
        if (state == STATE_IDLE) {
            Logger.warn(TAG, "Encoder is not start");
            return;
        } else if (state == STATE_STOPPING) {
            Logger.warn(TAG, "Alread call stop");
            return;
        }
        // With a live worker, teardown is posted so it runs after the queued frames; otherwise
        // releaseCodec runs on the calling thread.
        if (workThread != null && workThread.isAlive()) {
            state = STATE_STOPPING;
            handler.sendEmptyMessage(MSG_STOP);
        } else {
            releaseCodec();
        }
    }

    /**
     * True for every non-idle state, including FAILED and STOPPING.
     */
    public final boolean isStarted() {
        if (state != STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the caller's bytes into a pooled frame, so the caller may reuse its buffer once this
     * returns. ptsNs is in nanoseconds.
     */
    public void pushFrame(int track, byte[] buffer, int length, int bitsPerSample, long ptsNs) {
        // Read once: releaseCodec on the worker thread may set the field to null meanwhile.
        Queue<AudioFrame> frames = recycledFrames;
        if (frames == null) {
            frames = new ConcurrentLinkedQueue<>();
            recycledFrames = frames;
        }
        // Caps frames in flight at 50; the frame is reported and discarded without being queued.
        if (pooledCount.get() >= 50) {
            Logger.error(TAG, "Pool reach limit,ignore this audio frame.");
            RecordReporter.getInstance().reportFrameThrottled(ptsNs / 1000, 1, 22300, null);
            return;
        }
        pooledCount.incrementAndGet();
        AudioFrame audioFrame = frames.poll();
        if (audioFrame == null) {
            audioFrame = new AudioFrame(length);
        }
        // The check uses the whole array length, not the valid length. For example, a pooled
        // 2048-byte frame given a 4096-byte buffer is replaced by a new 4096-byte frame, while a
        // smaller buffer reuses the pooled frame.
        if (buffer.length > audioFrame.capacity) {
            Logger.warn(TAG, "Length not match, object from pool = " + audioFrame.capacity + ", data length = " + buffer.length);
            audioFrame = new AudioFrame(buffer.length);
        }
        System.arraycopy(buffer, 0, audioFrame.data, 0, length);
        audioFrame.length = length;
        // getPtsUs converts the nanoseconds to microseconds.
        audioFrame.ptsNs = ptsNs;
        sendFrame(ptsNs, audioFrame);
    }

    /**
     * Frames are rejected while the encoder is idle or stopping. timeStamp is in nanoseconds and
     * is divided by 1000 for the reports.
     */
    public final synchronized void sendFrame(long timeStamp, AudioFrame audioFrame) {
        if (workThread != null && handler != null && state != STATE_IDLE) {
        } else {
            Logger.warn(TAG, "Encoder is not start");
            RecordReporter.getInstance().reportFrameThrottled(timeStamp / 1000, 1, 2400, null);
            return;
        }
        if (state == STATE_STOPPING) {
            Logger.warn(TAG, "Encoder is stopping");
            RecordReporter.getInstance().reportFrameThrottled(timeStamp / 1000, 1, 2650, null);
            return;
        }
        Message.obtain(handler, MSG_FRAME, audioFrame).sendToTarget();
        pendingMessageCount.incrementAndGet();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "onFrame send message, unhandlecount = " + pendingMessageCount
                    + " send pts(ns): " + timeStamp);
        }
    }

    /**
     * Runs on the worker. It returns 0 on success, 22000 if a codec already exists, and 22010,
     * 22020 or 22030 when creating, configuring or starting the codec throws.
     */
    protected int createCodec() {
        Logger.debug(TAG, "startEncoder.");
        if (codec != null) {
            Logger.error(TAG, "Encoder has been started!");
            return 22000;
        }

        MediaFormat format = createMediaFormat();
        String type = format.getString(MediaFormat.KEY_MIME);
        // An empty MIME type is logged, but creation is still attempted and fails in the catch
        // below.
        if (TextUtils.isEmpty(type)) {
            Logger.logException(TAG,
                    new IllegalStateException("Mine type must not empty!"));
        }
        // The trace names are used only while logging is enabled, to time processFrame and the
        // listener's consumption.
        traceTotalName = "BaseEncoder#encodeTotal-audio";
        traceConsumeName = "BaseEncoder#encodeConsume-audio";

        try {
            Logger.debug(TAG, "before createEncoderByType");
            codec = MediaCodec.createEncoderByType(type);
            Logger.debug(TAG, "after createEncoderByType");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "Mediacodec createEncoderByType err.");
            return 22010;
        }
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Logger.debug(TAG, "configure() called:" + codec.getCodecInfo().getName() + ", mediaFormat:" + codec.getOutputFormat());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "Mediacodec configure err.");
            return 22020;
        }
        try {
            codec.start();
            Logger.debug(TAG, "startEncoder() called: mEncoder.start end");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, " encoder start err:" + e.getMessage());
            return 22030;
        }
        return 0;
    }

    /**
     * The maximum input size is sampleRate * channelCount * 2, so 44100 Hz stereo gives 44100 * 2
     * * 2 = 176400 bytes.
     */
    protected MediaFormat createMediaFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE,
                audioConfig.sampleRate, audioConfig.channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, audioConfig.profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioConfig.bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                (audioConfig.sampleRate * audioConfig.channelCount * 2));
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "format = " + format);
        }
        return format;
    }

    /**
     * Runs on the worker for each MSG_FRAME.
     */
    private void handleFrame(AudioFrame audioFrame) {
        int count = pendingMessageCount.decrementAndGet();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleFrame frame message count = " + count);
        }
        processFrame(false, audioFrame);
    }

    /**
     * Queues end of stream, drains what the codec still holds, and then releases the codec.
     */
    private void handleStop() {
        Logger.debug(TAG, "stopEncoder");
        // The null frame with endOfStream set feeds the backlog, queues the end-of-stream marker
        // and drains output before the codec is released.
        processFrame(true, null);
        releaseCodec();
    }

    /**
     * If stop throws, release is still attempted. Afterwards the pool, the backlog and the scratch
     * array are discarded and the state returns to idle. The listener is notified last, once the
     * state is already idle, so it may call start again.
     */
    private void releaseCodec() {
        if (codec != null) {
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
        reportUsedBufferSize(maxPendingSize);
        if (recycledFrames != null) {
            recycledFrames.clear();
            pooledCount.set(0);
            recycledFrames = null;
        }
        pendingFrames.clear();
        scratchBuffer = null;
        AudioPcmConverter.getInstance().reset();
        state = STATE_IDLE;
        if (listener != null) {
            listener.onEncoderReleased(this);
        }
    }

    /**
     * Each call does one input step and then drains all output that is ready.
     */
    protected void processFrame(boolean endOfStream, final AudioFrame audioFrame) {
        if (codec == null) {
            Logger.warn(TAG, "onHandleFrame meet mEncoder == null!");
            RecordReporter.getInstance().reportFrameOnce(0, 1, 2600, null);
            return;
        }
        if (Logger.isLogEnabled()) {
            TimeCost.start(traceTotalName);
        }
        submitFrame(endOfStream, audioFrame);
        drainOutput();
        if (Logger.isLogEnabled()) {
            TimeCost.recordOnce(traceTotalName);
        }
    }

    /**
     * Returns true when a codec input buffer was filled and queued. It returns false for a null
     * non-end-of-stream frame, a missing codec, no free buffer within 1 ms, or a codec error; on a
     * false result callers keep the frame in the backlog.
     */
    protected boolean inputBuffer(boolean endOfStream, AudioFrame frame) {
        if (!endOfStream) {
            if (frame == null) {
                if (Logger.isLogEnabled()) {
                    Logger.warn(TAG, "inputBufferByMediaCodec frame == null.");
                }
                return false;
            }
        }

        long ptsUs = 0;
        byte[] buffer = null;
        if (frame != null) {
            ptsUs = getPtsUs(frame);
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "dequeueInputBuffer pts(us): " + ptsUs);
            }
            // A timestamp that goes backwards is only logged; the frame is still queued.
            if (lastPtsUs > ptsUs) {
                Logger.error(TAG, "dequeueInputBuffer get err pts(us), last:"
                        + lastPtsUs + " > cur:" + ptsUs);
            }
            lastPtsUs = ptsUs;
            buffer = copyFrameData(frame);
            if (buffer == null) {
                Logger.error(TAG, "dequeueInputBuffer failed to extract data from frame object");
                return false;
            }
        }

        if (codec == null) {
            Logger.warn(TAG, "Encoder might be release!");
            RecordReporter.getInstance().reportFrameOnce(ptsUs, 1, 2600, null);
            return false;
        }

        int index;
        try {
            index = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, " BaseEncoder dequeueInputBuffer err:" + e.getMessage());
            RecordReporter.getInstance().reportFrameOnce(ptsUs, 1, 2610, null);
            return false;
        }
        if (index >= 0) {
            // The end-of-stream marker is queued as an empty buffer. The method returns true even
            // if that queueing throws.
            if (endOfStream) {
                try {
                    codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    if (Logger.isLogEnabled()) {
                        Logger.warn(TAG, "inputBuffer signEOF");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "dequeueInputBuffer queueInputBuffer err:" + e.getMessage());
                    RecordReporter.getInstance().reportFrameOnce(ptsUs, 1, 2640, null);
                }
            } else {
                ByteBuffer inputBuffer = null;
                // The length equals the frame's valid byte count because copyFrameData sizes the
                // array to it.
                int length = buffer.length;
                try {
                    inputBuffer = codec.getInputBuffer(index);
                    inputBuffer.clear();
                    inputBuffer.put(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "dequeueInputBuffer getInputBuffer err:" + e.getMessage() + ", index:" + index);
                    RecordReporter.getInstance().reportFrameOnce(ptsUs, 1, 2630, null);
                    return false;
                }
                try {
                    codec.queueInputBuffer(index, 0, length, ptsUs, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, " encoder queueInputBuffer err:" + e.getMessage());
                    RecordReporter.getInstance().reportFrameOnce(ptsUs, 1, 2620, null);
                    return false;
                }
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "encode: with index: " + index + ", length(byte):" + length + ", pts(us):" + ptsUs);
                }
            }
            inputUnavailableCount = 0;
            return true;
        } else {
            if (Logger.isLogEnabled()) {
                Logger.info(TAG, "input buffer not available");
            }
            inputUnavailableCount++;
            // The equality test reports once per run of failures, not on every failure past 10.
            if (inputUnavailableCount == 10) {
                reportInputUnavailable(10, "audio");
            }
            return false;
        }
    }

    private void reportInputUnavailable(int inputUnavailableCount, String type) {
        Logger.info(TAG, type + " onInputBufferCountErrEvent errCount" + inputUnavailableCount);
        try {
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("errCount", inputUnavailableCount);
            MonitorReporter.reportEvent("grecorder_err_input_no_available_many_time", category, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops until no output appears within 1 ms, a buffer cannot be fetched, or an end-of-stream
     * buffer is seen. Output buffers go to the listener in the order the codec returns them.
     */
    protected void drainOutput() {
        // On these API levels the output buffer array is fetched before the loop, and again when
        // the codec reports that it changed, and indexed by the index that dequeueOutputBuffer
        // returns.
        ByteBuffer[] encoderOutputBuffers = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                encoderOutputBuffers = codec.getOutputBuffers();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "drainEncoderData Encoder.signalEndOfInputStream err" + e.getMessage());
            }
        }
        while (true) {
            if (Logger.isLogEnabled()) {
                TimeCost.start("audio dequeueOutputBuffer");
            }
            // Clearing the info keeps a failed dequeue from reporting the previous buffer's
            // values.
            bufferInfo.set(0, 0, 0, 0);
            // A failed dequeue ends this drain instead of being taken for buffer 0.
            int outputIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
            try {
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "Encoder.dequeueOutputBuffer err:" + e.getMessage());
                RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs,
                        1, 2710, e.getMessage());
            }
            if (Logger.isLogEnabled()) {
                TimeCost.stop("audio dequeueOutputBuffer");
            }
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "drainEncoderData no output available");
                }
                break;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                try {
                    MediaFormat format = codec.getOutputFormat();
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "drainEncoderData Output Format changed with mediaFormat:"
                                + codec.getOutputFormat());
                    }
                    if (listener != null) {
                        listener.onOutputFormatChanged(this, format);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "drainEncoderData Encoder.getOutputFormat err" + e.getMessage());
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && encoderOutputBuffers != null) {
                encoderOutputBuffers = codec.getOutputBuffers();
            } else if (outputIndex < 0) {
                Logger.info(TAG, "drainEncoderData unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
            } else {
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "drainEncoderData dequeueOutputBuffer "
                            + ": dequeue counts: " + outputCount + ", pts(us):" + bufferInfo.presentationTimeUs);
                }
                ByteBuffer encoderOutputBuffer = null;
                try {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        encoderOutputBuffer = encoderOutputBuffers[outputIndex];
                    } else {
                        encoderOutputBuffer = codec.getOutputBuffer(outputIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "drainEncoderData Encoder.getOutputBuffer err:" + e.getMessage());
                    RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 1, 2720, null);
                }
                if (encoderOutputBuffer == null) {
                    Logger.logException(TAG,
                            new RuntimeException("encoderOutputBuffer " + outputIndex + " was null"));
                    break;
                }
                // Codec-config buffers are not delivered: their size is zeroed, but the buffer is
                // still released below.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Logger.debug(TAG, "drainEncoderData ignoring BUFFER_FLAG_CODEC_CONFIG");
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (Logger.isLogEnabled()) {
                        TimeCost.start(traceConsumeName);
                    }
                    // Limits the buffer to the valid range so the listener reads exactly size
                    // bytes starting at offset.
                    encoderOutputBuffer.position(bufferInfo.offset);
                    encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    //consumer data function
                    //report encode data
                    if (listener != null) {
                        listener.onEncodedData(this, encoderOutputBuffer, bufferInfo);
                    } else {
                        Logger.error(TAG, "comsumer listener null!");
                        RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs,
                                1, 2730, null);
                    }
                    if (Logger.isLogEnabled()) {
                        TimeCost.recordOnce(traceConsumeName);
                    }
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "drainEncoderData consumer end with BufferInfo: offset="
                                + (bufferInfo.offset + ", size=" + bufferInfo.size) + ",pts(us)=" + bufferInfo.presentationTimeUs);
                    }
                }
                // The buffer goes back to the codec once the listener returns, so the listener
                // must copy any data it keeps.
                try {
                    codec.releaseOutputBuffer(outputIndex, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, "Encoder.releaseOutputBuffer err:" + e.getMessage());
                    RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 1, 2740, e.getMessage());
                }
                // End of stream is seen after handleStop queues the marker, which ends the final
                // drain.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logger.error(TAG, "drainEncoderData reached end of stream unexpectedly");
                    break;
                }
            }
        }
        outputCount.incrementAndGet();
    }

    /**
     * length is the number of valid bytes in data and never exceeds capacity. ptsNs holds
     * nanoseconds as stored by pushFrame.
     */
    static class AudioFrame {
        private byte[] data;
        private int length;
        private long ptsNs;
        /**
         * Fixed size of data, which pushFrame compares against incoming buffers to decide whether
         * a pooled frame can be reused.
         */
        private final int capacity;

        private AudioFrame(int size) {
            data = new byte[size];
            capacity = size;
        }
    }

    /**
     * onStartResult, onOutputFormatChanged and onEncodedData are called on the worker thread.
     * onEncoderReleased is called on whichever thread runs releaseCodec.
     */
    public interface EncoderListener {
        void onStartResult(AudioEncoder encoder, int errorCode);

        void onOutputFormatChanged(AudioEncoder encoder, MediaFormat format);

        void onEncodedData(AudioEncoder encoder, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

        void onEncoderReleased(AudioEncoder encoder);
    }

    /**
     * No thread or codec is created until start.
     */
    public AudioEncoder(AudioEncoderConfig config, final EncoderListener listener) {
        this.listener = listener;
        this.audioConfig = config;
    }
}
