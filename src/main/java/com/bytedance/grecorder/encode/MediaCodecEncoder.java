/*
 * Drives a hardware video encoder and an optional audio encoder, and passes their encoded output
 * to the registered consumers. start resets state and starts both encoders. The format callbacks
 * fill videoFormat and audioFormat, and once every needed format is known the consumers get the
 * formats, then any queued video buffers, then each new encoded buffer. Video output that arrives
 * before that point is copied into pendingBuffers, while early audio output is dropped.
 * setListener stops the encoders; once both report release, finishIfIdle stops the consumers. Most
 * methods first call PatchProxy and return its result instead of running their body when it is
 * non-null.
 */
package com.bytedance.grecorder.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import com.bytedance.grecorder.audio.AudioPcmConverter;
import com.bytedance.grecorder.core.pipeline.Consumer;
import com.bytedance.grecorder.core.pipeline.Pipeline;
import com.bytedance.grecorder.core.pipeline.ReadyListener;
import com.bytedance.grecorder.core.pipeline.ReadyNotifier;
import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.core.config.VideoEncoderConfig;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The two format callbacks and finishIfIdle all lock this object, so the consumer-start check and
 * the finish check never run at the same time.
 */
public class MediaCodecEncoder implements Pipeline, ReadyNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "UnityMediaCodecEncoder";
    /**
     * CopyOnWriteArrayList makes each for-each loop below iterate a snapshot, so adding or
     * removing a consumer while buffers are dispatched does not disturb that loop.
     */
    protected List<Consumer> consumers = new CopyOnWriteArrayList<>();
    /**
     * Sent as "type" in both monitor events and returned by getType.
     */
    protected String type = "android_media";
    /**
     * Handed to each consumer before it receives formats, and sent as track_id in the start and
     * stop events.
     */
    protected String trackId;

    /**
     * Set by setListener; receives the status and track-id callbacks relayed from consumers.
     */
    private Pipeline.PipelineListener stopCallback;

    private volatile HWVideoEncoder videoEncoder;
    private volatile AudioEncoder audioEncoder;

    private volatile MediaFormat videoFormat;
    private volatile MediaFormat audioFormat;

    /**
     * Stays false until startConsumerIfReady has passed the formats on; while false, video output
     * is queued and audio output is dropped.
     */
    private volatile boolean consumerStarted;
    /**
     * Makes finishIfIdle act at most once per recording; resetState clears it on start.
     */
    private volatile boolean finished;

    /**
     * True from start until setListener or finishIfIdle clears it; input pushed while it is false
     * is reported and dropped.
     */
    private volatile boolean recording;

    private ReadyListener listener;

    /**
     * Set by enqueueBuffer; drainPendingBuffers dispatches polled entries as video only while it
     * is true.
     */
    private volatile boolean videoPending;
    /**
     * Holds copies of video output produced before the consumers were started, in arrival order.
     */
    private volatile Queue<Pair<ByteBuffer, MediaCodec.BufferInfo>> pendingBuffers;

    /**
     * Checked by getAudioEncoder together with the audio setting.
     */
    private boolean audioEnabled = true;

    /**
     * The video encoder is always built; the audio encoder is built only for a non-null
     * audioConfig, otherwise audioEncoder stays null and every audio path treats audio as absent.
     */
    public MediaCodecEncoder(VideoEncoderConfig videoConfig, AudioEncoderConfig audioConfig) {
        pendingBuffers = new ConcurrentLinkedQueue<>();
        videoEncoder = new HWVideoEncoder(videoConfig, new HWVideoEncoder.EncoderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStarted(HWVideoEncoder encoder, int errcode) {

            }

            @Override
            public void onConfigured(HWVideoEncoder encoder) {
                if (PatchProxy.proxy(new Object[]{encoder}, this, changeQuickRedirect, false, "2e408097be3887206dd7479abe7ba4e2") != null) {
                    return;
                }
                // An encoder whose recording was stopped before it got here is not ready for the
                // next one.
                if (listener != null && recording) {
                    listener.onReady();
                }
            }

            @Override
            public void onFormatChanged(HWVideoEncoder encoder, MediaFormat newFormat) {
                if (PatchProxy.proxy(new Object[]{encoder, newFormat}, this, changeQuickRedirect, false, "e95f79f40213639ea72a194eca45d160") != null) {
                    return;
                }
                // The format is stored before taking the lock, so whichever format callback comes
                // second finds both formats and starts the consumers.
                videoFormat = newFormat;
                synchronized (MediaCodecEncoder.this) {
                    startConsumerIfReady();
                }
            }

            @Override
            public void onFrameEncoded(HWVideoEncoder encoder, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
                if (PatchProxy.proxy(new Object[]{encoder, buffer, bufferInfo}, this, changeQuickRedirect, false, "a024874c0c240f9c11ae9528318bfdae") != null) {
                    return;
                }
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "onDataAvailable(video)");
                }
                // Output produced before the consumers are started is copied and queued, then
                // dispatched in order by drainPendingBuffers.
                if (!consumerStarted) {
                    if (Logger.isLogEnabled()) {
                        Logger.info(TAG, "Consumer not start, save it first, type is video");
                    }
                    enqueueBuffer(buffer, bufferInfo);
                    return;
                }
                dispatchVideoBuffer(buffer, bufferInfo);
            }

            @Override
            public void onReleased(HWVideoEncoder encoder) {
                if (PatchProxy.proxy(new Object[]{encoder}, this, changeQuickRedirect, false, "678a2ef1ea5f42903d42bafd0fef9985") != null) {
                    return;
                }
                // Both release callbacks call finishIfIdle; only a call that finds both encoders
                // idle finishes the recording.
                finishIfIdle();
            }
        });
        if (audioConfig != null) {
            Logger.info(TAG, "audioConfig: " + audioConfig);
            audioEncoder = new AudioEncoder(audioConfig, new AudioEncoder.EncoderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStartResult(AudioEncoder encoder, int errcode) {

                }

                @Override
                public void onOutputFormatChanged(AudioEncoder encoder, MediaFormat newFormat) {
                    if (PatchProxy.proxy(new Object[]{encoder, newFormat}, this, changeQuickRedirect, false, "5fdc172e85326455359995bb590601fa") != null) {
                        return;
                    }
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "onOutputFormatChanged(audio)");
                    }
                    audioFormat = newFormat;
                    synchronized (MediaCodecEncoder.this) {
                        startConsumerIfReady();
                    }
                }

                @Override
                public void onEncodedData(AudioEncoder encoder, ByteBuffer buffer, MediaCodec.BufferInfo info) {
                    if (PatchProxy.proxy(new Object[]{encoder, buffer, info}, this, changeQuickRedirect, false, "89e54cbd7f628b06277e8b019ec4a50e") != null) {
                        return;
                    }
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "onDataAvailable(audio)");
                    }
                    // Unlike video, early audio is not queued, so the consumers' first audio
                    // buffer is the first one encoded after they were started.
                    if (!consumerStarted) {
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "Consumer not start, type is audio");
                        }
                        return;
                    }
                    dispatchAudioBuffer(buffer, info);
                }

                @Override
                public void onEncoderReleased(AudioEncoder encoder) {
                    if (PatchProxy.proxy(new Object[]{encoder}, this, changeQuickRedirect, false, "4f95b8da8589cbfe98b4d32eff0336ce") != null) {
                        return;
                    }
                    finishIfIdle();
                }
            });
        } else {
            Logger.info(TAG, "audioConfig is null");
        }
    }

    @Override
    public void setVideoConfig(VideoEncoderConfig videoConfig) {
        if (PatchProxy.proxy(new Object[]{videoConfig}, this, changeQuickRedirect, false, "aa9dfd7f7872dc404449d46e43993074") != null) {
            return;
        }
        this.videoEncoder.setVideoConfig(videoConfig);
    }

    @Override
    public void setAudioConfig(AudioEncoderConfig audioConfig) {
        if (PatchProxy.proxy(new Object[]{audioConfig}, this, changeQuickRedirect, false, "e03e08166e074e88818be6478392b716") != null) {
            return;
        }
        // Without an audio config no audio encoder exists, and the new config is ignored.
        if (this.audioEncoder != null) {
            this.audioEncoder.setAudioConfig(audioConfig);
        }
    }

    @Override
    public void setPaused(boolean paused, long timestampInNS) {
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public Surface getSurface() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d86bdfee16850149c4c1fb2e25191ae");
        // Returns whatever the video encoder's createInputSurface gives for each call; this class
        // keeps no reference to it.
        return proxy != null ? (Surface) proxy.result : this.videoEncoder.createInputSurface();
    }

    /**
     * Returns null when the audio setting is off or setAudioEnabled(false) was called, even if an
     * encoder exists. start, startConsumerIfReady, finishIfIdle and the audio input path then all
     * behave as if there were no audio.
     */
    private AudioEncoder getAudioEncoder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "409e14c840bcb3b536e95031136eea95");
        if (proxy != null) {
            return (AudioEncoder) proxy.result;
        }
        if (SettingsManager.getInstance().getSettingsHolder().isOpenAudio() && audioEnabled) {
            return this.audioEncoder;
        } else {
            return null;
        }
    }

    /**
     * Only sets audioEnabled, which getAudioEncoder checks. The recording flag is set by start and
     * setListener.
     */
    @Override
    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    @Override
    public boolean isStopped() {
        return !recording;
    }

    @Override
    public VideoEncoderConfig getVideoConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9de37a5f551f0283352ea93e4f8f7042");
        return proxy != null ? (VideoEncoderConfig) proxy.result : this.videoEncoder.getVideoConfig();
    }

    @Override
    public AudioEncoderConfig getAudioConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af97ad198069206261fc4a8685101c87");
        if (proxy != null) {
            return (AudioEncoderConfig) proxy.result;
        }
        // Null when the object was built without an audio config.
        if (this.audioEncoder == null) {
            return null;
        }
        return this.audioEncoder.getAudioConfig();
    }

    /**
     * data, width and height are not used; only the timestamp is passed to the video encoder's
     * onFrame.
     */
    @Override
    public void pushFrameData(byte[] data, int width, int height, long timestamp) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height), new Long(timestamp)}, this, changeQuickRedirect, false, "1dc5da1c406ff0303ccc498f7906e565") != null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "pushFrameData()");
        }
        // Frames pushed while not recording are reported with the timestamp divided by 1000; the
        // second argument is 0 on the video paths and 1 on the audio paths.
        if (!this.recording) {
            RecordReporter.getInstance().reportFrameThrottled(timestamp / 1000, 0, 12200, null);
            return;
        }
        this.videoEncoder.onFrame(timestamp);
    }

    @Override
    public void writeFloatsFrom(int track, float[] audio, int audioLen, long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Integer(track), audio, new Integer(audioLen), new Long(timestamp)}, this, changeQuickRedirect, false, "a2bd2698d1c97dee2fa4f06aba4b1219") != null) {
            return;
        }
        if (audio != null) {
            // Each float becomes one 16-bit sample, so the byte length is audioLen * 2; for
            // example 1024 floats give 2048 bytes at 16 bits per sample.
            writeAudioFrom(track, AudioPcmConverter.getInstance().toBytePcm16(audio, audioLen), audioLen * 2, 16, timestamp);
        }
    }

    @Override
    public void writeAudioFrom(int track, byte[] audio, int audioLen, int bitsPerSample, long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Integer(track), audio, new Integer(audioLen), new Integer(bitsPerSample), new Long(timestamp)}, this, changeQuickRedirect, false, "6fcb11d75811103ec68cb2a93617708f") != null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "pushAudioData()");
        }
        // The encoder check comes before the recording check, so with audio disabled a push logs
        // an error instead of a frame report.
        if (getAudioEncoder() == null) {
            Logger.error(TAG, "pushAudioData: Audio encoder is null!");
            return;
        }
        if (!this.recording) {
            RecordReporter.getInstance().reportFrameThrottled(timestamp / 1000, 1, 22200, null);
            return;
        }
        flushLogs();
        // getAudioEncoder is called again here; it returns the same encoder as the check above
        // unless the setting or audioEnabled changed in between.
        getAudioEncoder().pushFrame(track, audio, audioLen, bitsPerSample, timestamp);
    }

    /**
     * Calls Logger.updateSample only when the periodic-log setting is on; it runs once per
     * accepted audio push.
     */
    private void flushLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9bfd59c2c37835d2e3bcc9b5fe16ccd3") != null) {
            return;
        }
        if (!(SettingsManager.getInstance().getSettingsHolder().isOpenPeriodLog())) return;
        Logger.updateSample();
    }

    public boolean isRecording() {
        return this.recording;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c380e4af50f1b8c6329fd71d053122b6") != null) {
            return;
        }
        // Consumers left from the previous recording are released before any state is reset.
        releaseConsumers();
        try {
            Logger.debug(TAG, "start()");
            // resetState clears recording, so the flag is set only after the reset; frame pushes
            // are accepted from this point on.
            resetState();

            this.recording = true;

            // Video starts before audio; if it throws, audio is not started and the start event
            // reports status 1 with the exception message.
            this.videoEncoder.start();
            AudioEncoder encoder = getAudioEncoder();
            if (encoder != null) {
                encoder.start();
            }
            reportStart(0, null);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(TAG, e);
            reportStart(1, e.getMessage());
        }
    }

    /**
     * Puts the per-recording state back to its initial values: no formats, consumers not started,
     * no queued buffers.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "554ab2f6321ce30d2bac7ff5034f46c3") != null) {
            return;
        }
        consumerStarted = false;
        finished = false;
        videoFormat = null;
        audioFormat = null;
        recording = false;
        if (pendingBuffers != null) {
            pendingBuffers.clear();
        }
        videoPending = false;
    }

    /**
     * Stores the callback before the recording check, so it takes effect even when nothing is
     * being recorded.
     */
    @Override
    public void setListener(Pipeline.PipelineListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "dbc76a36b2de2ede1254fa499d21cdd3") != null) {
            return;
        }
        this.stopCallback = callback;
        int averageFps = 0;
        try {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "end()");
            }
            // When not recording, the call only replaces the callback: no encoder is stopped and
            // no stop event is sent.
            if (!this.recording) {
                return;
            }
            this.recording = false;
            // The average fps returned by the video encoder becomes the "fps" metric of the stop
            // event.
            averageFps = this.videoEncoder.stop();
            if (getAudioEncoder() != null) {
                getAudioEncoder().stop();
            }
            reportStop(0, null, averageFps);
        } catch (Exception e) {
            e.printStackTrace();
            // averageFps is still 0 here if videoEncoder.stop() threw.
            reportStop(1, null, averageFps);
            Logger.logException(TAG, e);
        }

    }

    @Override
    public void stop() {

    }

    /**
     * Ends the recording once both encoders are idle, and is called from each encoder's release
     * callback.
     */
    public void finishIfIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be1641707b9f4e8a5d3c987506c4b353") != null) {
            return;
        }
        synchronized (this) {
            if (finished) {
                return;
            }
            // Idle means the video encoder is not encoding and the audio encoder is either absent
            // or disabled or not started.
            if (!this.videoEncoder.isEncoding() && (getAudioEncoder() == null || !getAudioEncoder().isStarted())) {
                this.recording = false;
                this.finished = true;
                // Consumers are stopped first, then video buffers that were never dispatched are
                // discarded.
                stopConsumers();
                pendingBuffers.clear();
            }
        }
    }

    /**
     * Keeps a copy of a video buffer produced before the consumers were started.
     */
    private void enqueueBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (PatchProxy.proxy(new Object[]{buffer, info}, this, changeQuickRedirect, false, "ad428af74e876edce498dd6567837853") != null) {
            return;
        }
        // Copies the bytes between position and limit, for example 4096 remaining bytes into a
        // 4096-byte array, and moves the source buffer's position to its limit.
        byte[] array = new byte[buffer.remaining()];
        buffer.get(array);

        // The BufferInfo fields are copied into a new object, so the queued entry does not share
        // the encoder's info object.
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        pendingBuffers.add(new Pair<>(ByteBuffer.wrap(array), copy));
        videoPending = true;
    }

    /**
     * Sends the queued video buffers to the consumers; called by startConsumerIfReady before
     * consumerStarted becomes true.
     */
    private void drainPendingBuffers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "edf5ec59b4b7c69f2b9cd36434231e64") != null) {
            return;
        }
        if (pendingBuffers.size() > 0) {
            Logger.info(TAG, "Apply encoded " + (videoPending ? "video" : "audio") + " data, size is " + pendingBuffers.size());
            // Polls until the queue is empty, so buffers queued while the loop runs are dispatched
            // too.
            for (Pair<ByteBuffer, MediaCodec.BufferInfo> data = pendingBuffers.poll(); data != null; data = pendingBuffers.poll()) {
                if (videoPending) {
                    dispatchVideoBuffer(data.first, data.second);
                }
            }
        }
    }

    /**
     * Runs only under this object's lock, from the two format callbacks.
     */
    private void startConsumerIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c90c1b0453437ea28b32f3a7a61316b0") != null) {
            return;
        }
        // The consumers wait for the video format and, when audio is active, for the audio format.
        // With audio active and only the video format known, this returns with a warning and the
        // later audio format callback completes the start.
        if (consumerStarted
                || videoFormat == null
                || (getAudioEncoder() != null && audioFormat == null)) {
            if (videoFormat == null) {
                Logger.warn(TAG, "#startConsumerIfReady mVideoFormat is null.");
            } else if (getAudioEncoder() != null && audioFormat == null) {
                Logger.warn(TAG, "#startConsumerIfReady record audio,but mAudioFormat is null.");
            }
            return;
        }
        Logger.info(TAG, "#startConsumerIfReady OK!");
        // Formats go out first, then the queued buffers, and only then is consumerStarted set;
        // until then new video output keeps being queued.
        startConsumers(videoFormat, audioFormat);
        drainPendingBuffers();
        consumerStarted = true;
    }

    @Override
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public Pipeline addConsumer(Consumer consumer) {
        // A null consumer is ignored; otherwise the consumer gets a listener that relays to
        // stopCallback, and this pipeline is returned for chaining.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, "50b4833de2434d62eb522cbfebfe62c0");
        if (proxy != null) {
            return (Pipeline) proxy.result;
        }
        Logger.info(TAG, "addConsumer");
        if (consumer != null) {
            consumer.setListener(new Consumer.ConsumerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTrackId(String streamTrackId) {
                    if (PatchProxy.proxy(new Object[]{streamTrackId}, this, changeQuickRedirect, false, "cb55f884e9e2d5775c895f8282748d67") != null) {
                        return;
                    }
                    onAllConsumersFinished(streamTrackId);
                }

                @Override
                public void onStatus(int status, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(status), msg}, this, changeQuickRedirect, false, "a304de37bfb71b8c3fb8935571e4e318") != null) {
                        return;
                    }
                    // Status 5 is rewritten from the formats seen: 6 with a message if no video
                    // format was known, else 7 if no audio format was known, else status 5 is kept
                    // with a generic message.
                    if (status == 5) {
                        boolean videoEmpty = true;
                        boolean audioEmpty = true;
                        if (videoFormat != null) {
                            videoEmpty = false;
                        }
                        if (audioFormat != null) {
                            audioEmpty = false;
                        }
                        if (videoEmpty) {
                            status = 6;
                            msg = "stop err: no video data write. maybe too early to stop";
                        } else if (audioEmpty) {
                            status = 7;
                            msg = "stop err: no audio data write. maybe too early to stop";
                        } else {
                            msg = "stop err: other reason";
                        }
                    }
                    if (stopCallback != null) {
                        stopCallback.onStatus(status, msg);
                    }
                }
            });
            // The listener is installed before the consumer joins the list, so the consumer has a
            // listener by the time it is dispatched any data.
            consumers.add(consumer);
        }
        return this;
    }

    /**
     * Forwards the track id only when every consumer's isStopped() is true. With no consumers it
     * forwards at once.
     */
    private void onAllConsumersFinished(String streamTrackId) {
        if (PatchProxy.proxy(new Object[]{streamTrackId}, this, changeQuickRedirect, false, "010eb21b26013ab1780a8642fd7638ae") != null) {
            return;
        }
        for (int i = 0; i < consumers.size(); i++) {
            if (!consumers.get(i).isStopped()) {
                return;
            }
        }
        Pipeline.PipelineListener callback = stopCallback;
        if (callback != null) {
            callback.onTrackId(streamTrackId);
        }
    }

    @Override
    public Pipeline removeConsumer(Consumer consumer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, "172378804b82b71f0995a86d65df0c52");
        if (proxy != null) {
            return (Pipeline) proxy.result;
        }
        // A null consumer is ignored; removal does not clear the listener that addConsumer
        // installed.
        if (consumer != null) {
            consumers.remove(consumer);
        }
        return this;
    }

    @Override
    public List<Consumer> getConsumers() {
        // Returns the live list itself, so changes made by the caller change this pipeline's
        // consumers.
        return consumers;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Releases every consumer; start calls it before a new recording begins.
     */
    private void releaseConsumers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "66c4890d4e6b56e962d64042f9c00d4e") != null) {
            return;
        }
        for (Consumer consumer : consumers) {
            consumer.release();
        }
    }

    /**
     * Stops every consumer; finishIfIdle calls it once both encoders are idle.
     */
    protected void stopConsumers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d278fc72e439b3cd7de2259ad20c7ec8") != null) {
            return;
        }
        for (Consumer consumer : consumers) {
            consumer.stop();
        }
    }

    protected void initConsumers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc4dd9451726d39dfc85abab91f33391") != null) {
            return;
        }
        for (Consumer consumer : consumers) {
            consumer.setTrackId(trackId);
            consumer.start();
        }
    }

    /**
     * Each consumer receives the track id before the formats; audioFormat is null when audio is
     * absent or disabled.
     */
    protected void startConsumers(MediaFormat videoFormat, MediaFormat audioFormat) {
        if (PatchProxy.proxy(new Object[]{videoFormat, audioFormat}, this, changeQuickRedirect, false, "830a6bd0357634cb63c84aedea0a95c3") != null) {
            return;
        }
        for (Consumer consumer : consumers) {
            consumer.setTrackId(trackId);
            consumer.onFormatChanged(videoFormat, audioFormat);
        }
    }

    protected void dispatchVideoBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (PatchProxy.proxy(new Object[]{buffer, info}, this, changeQuickRedirect, false, "632608566905291f651ab7b79e313cca") != null) {
            return;
        }
        // With no consumers the buffer is dropped and reported with its presentationTimeUs.
        if (consumers.isEmpty()) {
            Logger.error(TAG, "video comsumer list empty.");
            RecordReporter.getInstance().reportFrameThrottled(info.presentationTimeUs, 0, 13100, null);
            return;
        }
        // Each consumer receives the same buffer object in turn.
        for (Consumer consumer : consumers) {
            consumer.consume(buffer, info);
        }
    }

    protected void dispatchAudioBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (PatchProxy.proxy(new Object[]{buffer, info}, this, changeQuickRedirect, false, "b8b5c16e79df73399663b38a9f6a0b79") != null) {
            return;
        }
        if (consumers.isEmpty()) {
            Logger.error(TAG, "audio comsumer list empty.");
            RecordReporter.getInstance().reportFrameThrottled(info.presentationTimeUs, 1, 23100, null);
            return;
        }
        // Audio goes to each consumer through consumeNext, video through consume.
        for (Consumer consumer : consumers) {
            consumer.consumeNext(buffer, info);
        }
    }

    /**
     * Sends the start event with status 0 on success or 1 after an exception; the message is
     * included only when non-empty, and errors while building the event are only printed.
     */
    protected void reportStart(int status, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message}, this, changeQuickRedirect, false, "855aeff42bd7e7424005aeab55b021d2") != null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            MonitorReporter.reportEvent("grecorder_encode_start", category, null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stop event with fps as a metric; setListener always passes a null message, so stop
     * events from it carry no message.
     */
    protected void reportStop(int status, String message, int fps) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), message, new Integer(fps)}, this, changeQuickRedirect, false, "1453659ec02ef8214d85bac76cffadec") != null) {
            return;
        }
        try {
            JSONObject metric = new JSONObject();
            JSONObject extra = new JSONObject();
            extra.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) {
                extra.put("message", message);
            }
            metric.put("fps", fps);
            JSONObject category = new JSONObject();
            category.put("type", type);
            category.put("status", status);
            MonitorReporter.reportEvent("grecorder_encode_stop", category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
