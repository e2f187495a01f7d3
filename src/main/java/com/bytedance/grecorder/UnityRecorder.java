/*
 * Records Unity-rendered frames into a single encoding pipeline and turns Unity screenshot pixels
 * into Bitmaps. Texture frames go through recordTexture and feedFrame into the GL core, and byte
 * frames delivered to onFrame are pushed to the pipeline. Screenshot RGBA bytes from recordBitmap
 * become a Bitmap that is posted to listeners on the main thread and, when a capture listener is
 * set, saved as a JPEG on a background executor. createRecorder must run before start or
 * setRecorderListener, and addEncoder before start. The final stop result reaches the status
 * listener only after a release callback has hooked the encoder's listener through
 * bindEncoderListener.
 */
package com.bytedance.grecorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter;
import com.bytedance.grecorder.gl.core.GlRecorderCore;
import com.bytedance.grecorder.d.b.texture.GlesTextureReader;
import com.bytedance.grecorder.capture.bitmap.BitmapUtils;
import com.bytedance.grecorder.reader.RgbaReaderBase;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.concurrent.TaskExecutor;
import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.core.config.VideoEncoderConfig;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.log.TimeCost;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.core.pipeline.AudioSource;
import com.bytedance.grecorder.core.pipeline.Pipeline;
import com.bytedance.grecorder.core.pipeline.ReadyListener;
import com.bytedance.grecorder.core.pipeline.ReadyNotifier;
import com.bytedance.grecorder.core.pipeline.RecorderCallback;
import com.bytedance.grecorder.core.pipeline.VideoSource;
import com.bytedance.grecorder.storage.StorageManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide singleton that connects the Unity side to one encoding pipeline and an optional
 * audio source. Status moves STOPPED to STARTED in start, STARTED to STOPPING in release,
 * and back to STOPPED only through a pipeline callback or a failure path.
 */
public final class UnityRecorder implements VideoSource, ReadyListener, RgbaReaderBase.FrameListener, GlesTextureReader.FrameReleaseListener {
    /**
     * Hook read by every PatchProxy.proxy call below: when that call returns a non-null result,
     * the method returns at once, with that result where the method returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "UnityRecorderV2";
    /**
     * Volatile, so that a thread in getInstance's unlocked check never sees a reference to a
     * half-built instance.
     */
    private static volatile UnityRecorder instance = null;
    private UnityRecorderListener unityListener;
    protected GlRecorderCore recorderCore;
    /**
     * Only one pipeline is held; addEncoder replaces it, and getPipelines wraps it in a list of
     * zero or one.
     */
    private Pipeline encoder;
    protected AudioSource audioSource;
    protected FrameListener bitmapListener;
    protected TrackIdListener captureFileListener;
    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread,
     * whichever thread produced the event.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoStatusListener stopListener;
    /**
     * Replaced by a new random UUID on each start that passes its checks, then handed to the
     * reporters, the encoder and the audio source for that session.
     */
    protected String trackId;
    private RecorderState status = RecorderState.STOPPED;
    /**
     * Incremented once per start that reaches the STARTED state.
     */
    private int startCount = 0;
    /**
     * Receives errors from onError and the null-bitmap error; set by setRecorderListener and
     * cleared by flush.
     */
    protected RecorderCallback recorderListener;


    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static UnityRecorder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "64d6474f57b103a24e65d6a4504380e4");
        if (proxy != null) {
            return (UnityRecorder) proxy.result;
        }
        if (instance == null) {
            synchronized (UnityRecorder.class) {
                if (instance == null) {
                    instance = new UnityRecorder();
                }
            }
        }
        return instance;
    }

    public void setUnityListener(UnityRecorderListener unityRecorderListener) {
        this.unityListener = unityRecorderListener;
    }

    /**
     * Every field keeps its default here; recorderCore stays null until createRecorder runs, and
     * start fails with code 2500 before then.
     */
    private UnityRecorder() {

    }

    /**
     * True only in STARTED, so it already returns false while a stop is in progress in STOPPING.
     */
    public boolean isStarted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f56bc45b7c05ceaef838f1f8c2b7decf");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : this.status.isStarted();
    }

    @Override
    public void setFrameListener(FrameListener frameListener) {
        this.bitmapListener = frameListener;
    }

    @Override
    public void registerSource(String screenShotDir, TrackIdListener trackIdListener) {
        if (PatchProxy.proxy(new Object[]{screenShotDir, trackIdListener}, this, changeQuickRedirect, false, "b306d308d2ed8c4e73563ad921648543") != null) {
            return;
        }
        if (!TextUtils.isEmpty(screenShotDir)) {
            StorageManager.getInstance().setDirPath(StorageManager.FileType.SCREEN_SHOT, screenShotDir);
        }
        this.captureFileListener = trackIdListener;
    }

    @Override
    public void setTrackIdListener(TrackIdListener trackIdListener) {
        if (PatchProxy.proxy(new Object[]{trackIdListener}, this, changeQuickRedirect, false, "fa4dfbd523df54cfc6e358dece6215f0") != null) {
            return;
        }
        Logger.info(TAG, "#setCaptureFileListener");
        this.captureFileListener = trackIdListener;
    }

    public void setStopListener(VideoStatusListener videoStatusListener) {

    }

    /**
     * Only logs and forwards the flag to the Unity listener; with no Unity listener set, nothing
     * changes.
     */
    public void setUnityDebug(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a5d5c01aee9dc89d9a0d569e4fbae8b") != null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "setUnityIsDebug:" + debug);
        }
        UnityRecorderListener unityRecorderListener = this.unityListener;
        if (unityRecorderListener != null) {
            unityRecorderListener.onDebugChanged(debug);
        }
    }

    @Override
    public void start() {
        startRecording();
    }

    /**
     * The timer started here is stopped in recordBitmap, so the duration reported there spans from
     * this request to the decoded bitmap. Without a Unity listener, neither the timer nor the
     * request happens.
     */
    public void capture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9fb370e579d40bc479ab0e5d3378a555") != null) {
            return;
        }
        if (this.unityListener != null) {
            TimeCost.start("UnityRecorder#capture");
            this.unityListener.onCapture();
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "09bdf9131098aa974666a5c697cb6f1e") != null) {
            return;
        }
        MonitorReporter.reportGraphicsResume(0, null, this.trackId, getType());
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "81971c03e8e50cdbe39b6d269804dd58") != null) {
            return;
        }
        release();
    }

    @Override
    public void stop() {
        release();
    }

    @Override
    public void feedFrame(int textureId, long timestampNs) {
        if (PatchProxy.proxy(new Object[]{new Integer(textureId), new Long(timestampNs)}, this, changeQuickRedirect, false, "7bee204d5d5af0b033ebf68d2c489528") != null) {
            return;
        }
        GlRecorderCore core = this.recorderCore;
        if (core != null) {
            core.dispatchFrame(textureId, timestampNs);
        }
    }

    /**
     * getPipelines holds at most the single encoder, so this sets the adapter's audio support flag
     * on that encoder, if one is present.
     */
    private void updateEncoderAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a83576fd878b90c55fe31c5853bc2916") != null) {
            return;
        }
        boolean isSupportAudio = UnityRecorderAdapter.isSupportAudio();
        List<Pipeline> pipelines = getPipelines();
        if (pipelines.size() > 0) {
            for (Pipeline baseEncoder : pipelines) {
                baseEncoder.setAudioEnabled(isSupportAudio);
            }
        }
    }

    @Override
    public boolean isRecording() {
        return this.status.isStarted();
    }

    private boolean startRecording() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "97065ecab6371cd700839fd5f30b57b4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!RecorderSdk.isRecordSupported()) {
            onError(100, "startRecord: not support record!");
            MonitorReporter.reportUnityStart(1, "less_6.0", null, this.trackId);
            return false;
        }
        // This runs before the core and status checks, so it applies even when start then rejects
        // the call.
        updateEncoderAudio();
        try {
            Logger.debug(TAG, "start() called, mRecorderStatus = " + this.status);
            if (this.recorderCore == null) {
                onError(2500, "start mGlRecorderCore is null.");
                return false;
            }
            // Any state other than STOPPED is rejected and reported. For example, a second start
            // while STARTED reports code 3, and a start during STOPPING reports code 8 with a
            // request to wait; the status is left unchanged in both cases.
            if (!this.status.isStopped()) {
                int code;
                String msg = "Start with error status:" + this.status;
                if (this.status.isStarted()) {
                    code = 3;
                    msg = (msg + ", Already has start");
                } else if (this.status.isStopping()) {
                    code = 8;
                    msg = (msg + ", stopping, please wait for it !");
                } else {
                    code = 999;
                }
                MonitorReporter.reportUnityStart(code, "other", msg, this.trackId);
                onError(code, msg);
                return false;
            }
            Pipeline baseEncoder = this.encoder;
            if (baseEncoder == null) {
                Logger.logException(TAG, new IllegalStateException("Encoder must not be null!"));
                onError(2600, "Call Recorder#setEncoder first, Encoder must not be null!");
                return false;
            }
            // The status changes before the Unity listener and the encoder are started; if any
            // later step throws, the catch below puts it back to STOPPED.
            this.status = RecorderState.STARTED;
            if (this.unityListener != null) {
                this.unityListener.onStart();
            }
            this.startCount++;
            // A fresh id each session keeps reports, encoder output and audio of one recording
            // apart from the previous one.
            this.trackId = UUID.randomUUID().toString();
            RecordReporter.getInstance().setTrackId(this.trackId);
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "Recorder create TrackId:" + this.trackId);
            }
            baseEncoder.setTrackId(this.trackId);
            // The encoder signals readiness while it starts, so it must hear of this recorder
            // first.
            if (baseEncoder instanceof ReadyNotifier) {
                ((ReadyNotifier) baseEncoder).setReadyListener(this);
            }
            // The encoder is started before its video config is read, and before the audio source
            // and core are started.
            baseEncoder.start();
            VideoEncoderConfig videoConfig = baseEncoder.getVideoConfig();
            if (videoConfig == null) {
                // With no config on the encoder, the core is sized from the display at full
                // resolution.
                videoConfig = VideoEncoderConfig.fromDisplay(RecorderSdk.getAppContext(), VideoEncoderConfig.RESOLUTION_FULL);
            }
            if (this.audioSource != null) {
                this.audioSource.setTrackId(this.trackId);
                this.audioSource.start();
            }
            // The core's frame timestamp base is set to the current monotonic time before it is
            // configured and started.
            this.recorderCore.setFrameTimestamp(System.nanoTime());
            this.recorderCore.configure(videoConfig.getWidth(), videoConfig.getHeight(), videoConfig.getFrameRate(), videoConfig.getColorSpace());
            Logger.warn(TAG, "UnityRecorderV2.start = width:" + videoConfig.getWidth() + ", height:" + videoConfig.getHeight());
            // An encoder that signals readiness starts the core in onReady with its own surface;
            // any other encoder starts the core right away.
            if (!(baseEncoder instanceof ReadyNotifier)) {
                this.recorderCore.start();
            }
            MonitorReporter.reportGraphicsStart(0, null, this.trackId, getType());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(TAG, e);
            this.status = RecorderState.STOPPED;
            MonitorReporter.reportGraphicsStart(1, e.getMessage(), this.trackId, getType());
            MonitorReporter.reportUnityStart(1, "exception", e.getMessage(), this.trackId);
            if (this.unityListener != null) {
                this.unityListener.onStop();
            }
            if (this.audioSource != null) {
                this.audioSource.stop();
            }
            onError(999, e.getMessage());
            return false;
        }
        // Reached only when no check failed and nothing threw.
        MonitorReporter.reportUnityStart(0, "ok", null, this.trackId);
        return true;
    }


    @Override
    public synchronized void onReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a2d39cb0af5d0fc07691d6401d2dcf7") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        // Runs only while an encoder is set and the recording has not been stopped before its
        // encoder got ready, which release, holding the same lock, decides; the core gets the
        // encoder's input surface.
        if (baseEncoder != null && this.status.isStarted()) {
            this.recorderCore.startWithSurface(baseEncoder.getSurface());
        }
    }

    @Override
    public synchronized void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f5fa83d5405fc1e35bdb0aa12f327d8") != null) {
            return;
        }
        try {
            Logger.debug(TAG, "stop() called, mRecorderStatus = " + this.status);
            // STOPPED and STOPPING are left alone, so repeated calls after the first do nothing.
            // The status stays STOPPING until an encoder callback or the outer catch sets STOPPED.
            if (this.status.isStarted()) {
                this.status = RecorderState.STOPPING;
                // A failure while stopping the audio or the core is only logged and reported. The
                // status stays STOPPING and the Unity listener is still told to stop.
                try {
                    if (this.audioSource != null) {
                        this.audioSource.stop();
                    }
                    if (this.recorderCore != null) {
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "#stop");
                        }
                        this.recorderCore.stop();
                    }
                    MonitorReporter.reportGraphicsStop(0, null, this.trackId, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    MonitorReporter.reportGraphicsStop(1, e.getMessage(), this.trackId, getType());
                    Logger.logException(TAG, e);
                }
                if (this.unityListener != null) {
                    this.unityListener.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MonitorReporter.reportGraphicsStop(1, e.getMessage(), this.trackId, getType());
            Logger.logException(TAG, e);
            this.status = RecorderState.STOPPED;
            VideoStatusListener videoStatusListener = this.stopListener;
            if (videoStatusListener != null) {
                videoStatusListener.onStatus(999, e.getMessage());
            }
        }
    }

    /**
     * Same as feedFrame, plus a debug log of the timestamp.
     */
    public void recordTexture(int textureId, long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Integer(textureId), new Long(timestamp)}, this, changeQuickRedirect, false, "cfb7fcb7b98cd75a318ba51e4e76e281") != null)
            return;

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "recordTexture: timestampNs=" + timestamp);
        }

        feedFrame(textureId, timestamp);
    }


    /**
     * Turns a Unity screenshot into a Bitmap and hands it to dispatchBitmap. The bytes are decoded
     * at width by height and rotated by 180 degrees.
     */
    public void recordBitmap(int width, int height, byte[] rgba, int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), rgba, new Integer(length)}, this, changeQuickRedirect, false, "91f95606dc076d9e41d61a0fa54f9a2f") != null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "UnityRecorder : recordBitmap method call");
        }
        // A null or empty buffer is ignored: no bitmap, no report and no error callback.
        if (rgba != null && length > 0) {
            TimeCost.start("UnityRecorder#rgb2Bitmap");
            Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapUtils.decodeRgbBytes(rgba, width, height), 180, true);
            TimeCost.stop("UnityRecorder#rgb2Bitmap");
            // Reports success 0 or failure 1, the capture duration, and whether a recording is
            // running, which counts both STARTED and STOPPING.
            MonitorReporter.reportDurationCapture(bitmap != null ? 0 : 1, TimeCost.stop("UnityRecorder#capture"), (this.status.isStarted() || this.status.isStopping()), getType());
            dispatchBitmap(bitmap);
        }
    }

    /**
     * A null bitmap becomes an error -4 for the recorder listener. Otherwise the bitmap goes to
     * the frame listener and, when a capture listener is set, is saved as a JPEG.
     */
    private void dispatchBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "b844f015d465ff5fe479254678a8541e") != null) {
            return;
        }
        // Posted to the main thread like every other listener callback; the recorder listener is
        // read when the post runs, not when it is queued.
        if (bitmap == null) {
            this.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fa8a39756189f5130d19a1a4bbe3d5a") != null) {
                        return;
                    }
                    if (UnityRecorder.this.recorderListener != null) {
                        UnityRecorder.this.recorderListener.onError(-4, "UnityRecorder: capture bitmap is null.");
                    }
                }
            });
            return;
        }
        notifyBitmap(bitmap);
        if (this.captureFileListener != null) {
            // The file is created on the calling thread, while the JPEG is written on TaskExecutor
            // so that encoding does not block the caller.
            final File createScreenShotFile = StorageManager.getInstance().createScreenShotFile();
            TaskExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "590e82092cddc0d5e02a8bd76f1fc226") != null) {
                        return;
                    }
                    try {
                        BitmapUtils.saveJpeg(bitmap, createScreenShotFile);
                        // The path is passed on only after the save succeeded; any failure is
                        // logged and the listener hears nothing.
                        UnityRecorder.this.dispatchCapturePath(createScreenShotFile.getCanonicalPath());
                    } catch (Exception e) {
                        Logger.error(UnityRecorder.TAG, "capture file error.");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Delivers the saved file's canonical path to the capture listener's onTrackId, on the main
     * thread.
     */
    private void dispatchCapturePath(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "26138633a0ad057584450a6bea1e5523") != null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f41ddb8291265686979da2a0aa520be4") != null) {
                    return;
                }
                if (UnityRecorder.this.captureFileListener != null) {
                    UnityRecorder.this.captureFileListener.onTrackId(path);
                }
            }
        });
    }

    /**
     * The frame listener is read when the post runs, so a listener replaced in the meantime gets
     * the bitmap.
     */
    private void notifyBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "c0ffa32a935501e0eafbcbf067337bd4") != null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "44f8e337a5a7b8eb4acfb07980561ac9") != null) {
                    return;
                }
                if (UnityRecorder.this.bitmapListener != null) {
                    UnityRecorder.this.bitmapListener.onFrame(bitmap);
                }
            }
        });
    }

    /**
     * Forwards straight to the core, so createRecorder must have run first.
     */
    public void setPaused(boolean paused, long timestamp) {
        if (PatchProxy.proxy(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0), new Long(timestamp)}, this, changeQuickRedirect, false, "2cc7f8e5fc30121fa976b349866cecb1") != null) {
            return;
        }
        this.recorderCore.setPaused(paused, timestamp);
    }

    /**
     * Logs, then forwards to the recorder listener if one is set; with none set, the error is only
     * logged.
     */
    private void onError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "b23d57dd979146e005517f8abc568fc2") != null) {
            return;
        }
        Logger.error(TAG, "onError with code: " + code + ", msg:" + msg);
        RecorderCallback videoRecorderListener = this.recorderListener;
        if (videoRecorderListener != null) {
            videoRecorderListener.onError(code, msg);
        }
    }

    /**
     * Must run before start, setRecorderListener and setPaused, which all use recorderCore. Each
     * call builds a new core, starting in its paused state, and passes this recorder as two of its
     * listener arguments.
     */
    public void createRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "13684e85380778626c08a9327a6eb7ad") != null) {
            return;
        }
        // Fully qualified because it is a different type from the RecorderState used for the
        // status field.
        com.bytedance.grecorder.gl.core.RecorderState coreConfig = new com.bytedance.grecorder.gl.core.RecorderState();
        coreConfig.setState(com.bytedance.grecorder.gl.core.RecorderState.STATE_PAUSED);
        this.recorderCore = new GlRecorderCore(getType(), coreConfig, this, this);
    }

    @Override
    public void onFrame(byte[] data, int width, int height, long timestamp) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height), new Long(timestamp)}, this, changeQuickRedirect, false, "a6aae03610b2651317d0a710a5fc00ca") != null) {
            return;
        }
        encodeFrame(data, width, height, timestamp);
    }


    /**
     * With no encoder the frame is dropped and reported once with code 12100, using the timestamp
     * divided by 1000, so 2,500,000 becomes 2,500. Otherwise the bytes go to the pipeline
     * unchanged.
     */
    protected void encodeFrame(byte[] data, int width, int height, long timestamp) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height), new Long(timestamp)}, this, changeQuickRedirect, false, "c4841c43f4100820d62956de8e2fadec") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        if (baseEncoder == null) {
            Logger.error(TAG, "encode list empty.");
            RecordReporter.getInstance().reportFrameOnce(timestamp / 1000, 0, 12100, null);
            return;
        }
        baseEncoder.pushFrameData(data, width, height, timestamp);
    }

    @Override
    public void setStatusListener(final VideoStatusListener videoStatusListener) {
        if (PatchProxy.proxy(new Object[]{videoStatusListener}, this, changeQuickRedirect, false, "e83ce3b0eb9237fae1cd203150a0023e") != null) {
            return;
        }
        this.stopListener = new VideoStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTrackId(String trackId) {
                if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "6f1891f57401920f910ae189a5548fb4") != null) {
                    return;
                }
                // A finished track id counts as a successful stop.
                MonitorReporter.reportUnityStop(0, "onSuccess", null, UnityRecorder.this.trackId);
                VideoStatusListener listener = videoStatusListener;
                if (listener != null) {
                    listener.onTrackId(trackId);
                }
            }

            @Override
            public void onStatus(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "19b5cd1b7a3febbd339458f64477ff95") != null) {
                    return;
                }
                // Every status callback is reported as a failed stop, whatever its code.
                MonitorReporter.reportUnityStop(1, "onError", null, UnityRecorder.this.trackId);
                VideoStatusListener listener = videoStatusListener;
                if (listener != null) {
                    listener.onStatus(code, msg);
                }
            }
        };
    }

    /**
     * The reader was stopped before it read any frame, so it never released: the stop goes on to
     * the encoder from here.
     */
    @Override
    public void onReaderReleased() {
        bindEncoderListener();
    }

    /**
     * Both release callbacks lead to the same place: hooking the encoder's listener so that its
     * stop result can come back here.
     */
    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6c67225a470f58e1021b79af7ed45d6") != null) {
            return;
        }
        bindEncoderListener();
    }


    /**
     * The encoder's listener is set only now, and each call replaces the one set before. Without
     * an encoder, the stop result never arrives and the status stays STOPPING.
     */
    protected void bindEncoderListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e73f695aced09bf0348845ef9a00b9a") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        if (baseEncoder != null) {
            baseEncoder.setListener(new Pipeline.PipelineListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTrackId(String trackId) {
                    if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "1d87061424f1fe09e1496a6f0c0a99fa") != null) {
                        return;
                    }
                    UnityRecorder.this.onEncoderFinished(trackId);
                }

                @Override
                public void onStatus(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "13239539041a1ecd6b2896f3a3ba2d8f") != null) {
                        return;
                    }
                    // Any encoder status sets STOPPED at once, whatever the code, and is passed to
                    // the stop listener.
                    UnityRecorder.this.status = RecorderState.STOPPED;
                    if (UnityRecorder.this.stopListener != null) {
                        UnityRecorder.this.stopListener.onStatus(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Called with the track id the encoder finished.
     */
    private void onEncoderFinished(String trackId) {
        if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "0b2342c7f96a495694fa5e52b025c4c3") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        // The stop listener and the STOPPED status are applied only when there is no encoder or
        // the encoder reports stopped; otherwise the finished id is dropped.
        if (baseEncoder == null || baseEncoder.isStopped()) {
            VideoStatusListener videoStatusListener = this.stopListener;
            if (videoStatusListener != null) {
                videoStatusListener.onTrackId(trackId);
            }
            // The stop listener is told before the status becomes STOPPED, so a start made from
            // inside that callback is still rejected with code 8.
            this.status = RecorderState.STOPPED;
        }
    }

    /**
     * Requires createRecorder to have run, since recorderCore is used directly here. The core's
     * callbacks are wrapped so that each one reaches the given listener on the main thread.
     */
    public void setRecorderListener(final RecorderCallback videoRecorderListener) {
        if (PatchProxy.proxy(new Object[]{videoRecorderListener}, this, changeQuickRedirect, false, "54f5c11b7774e86bb2470afcedd16849") != null) {
            return;
        }
        Logger.info(TAG, "#setRecorderListener");
        this.recorderListener = videoRecorderListener;
        this.recorderCore.setListener(new RecorderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aba6eb719a7c2794ac0737dbf001d7ef") != null) {
                    return;
                }
                UnityRecorder.this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12490eb5d4bc7ae62735519772bef4cd") != null) {
                            return;
                        }
                        if (videoRecorderListener != null) {
                            videoRecorderListener.onStart();
                        }
                    }
                });
            }

            @Override
            public void onStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5542b48ada8e793c4156f6b23fdcfa8c") != null) {
                    return;
                }
                UnityRecorder.this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bdc82d7075f665d2dc155624dd6927dc") != null) {
                            return;
                        }
                        if (videoRecorderListener != null) {
                            videoRecorderListener.onStop();
                        }
                    }
                });
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "363d110a772bdfeac4cff6b7767f6df9") != null) {
                    return;
                }
                UnityRecorder.this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eaf131620d92b102263a569de9b28510") != null) {
                            return;
                        }
                        if (videoRecorderListener != null) {
                            videoRecorderListener.onPause();
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "50877e6e66eda3170ab087c5999de11f") != null) {
                    return;
                }
                UnityRecorder.this.mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1053a8e0953203dd737cde466628bc77") != null) {
                            return;
                        }
                        if (videoRecorderListener != null) {
                            videoRecorderListener.onError(code, msg);
                        }
                        // After a core error, the listener hears of it first, and then the
                        // recording is released on the main thread.
                        UnityRecorder.this.release();
                    }
                });
            }
        });
    }

    @Override
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fe74985a00df4d786110b449aa068561") != null) {
            return;
        }
        this.audioSource = null;
        if (this.recorderCore != null) {
            Logger.debug(TAG, "#release");
            this.recorderCore.stop();
            this.recorderCore.releaseListener();
        }
        this.recorderListener = null;
    }

    @Override
    public VideoSource addSource(AudioSource audioSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioSource}, this, changeQuickRedirect, false, "5642460e68cc5a60855a4c0c9f0f3221");
        if (proxy != null) {
            return (VideoSource) proxy.result;
        }
        Logger.info(TAG, "#withAudio");
        this.audioSource = audioSource;
        return this;
    }

    /**
     * Replaces any earlier encoder. Because the encoder's listener is set only in
     * bindEncoderListener, an encoder swapped in mid-recording gets that listener only at the next
     * release callback.
     */
    public VideoSource addEncoder(Pipeline baseEncoder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseEncoder}, this, changeQuickRedirect, false, "c3be54b20f46b07b60418124e8c1305c");
        if (proxy != null) {
            return (VideoSource) proxy.result;
        }
        Logger.info(TAG, "#addEncoder");
        this.encoder = baseEncoder;
        return this;
    }

    @Override
    public VideoSource addPipeline(Pipeline baseEncoder) {
        return addEncoder(baseEncoder);
    }

    @Override
    public List<Pipeline> getPipelines() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59879d8d29c3f5d0568bc0fc8da162cc");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList<Pipeline> arrayList = new ArrayList<>();
        Pipeline baseEncoder = this.encoder;
        if (baseEncoder != null) {
            arrayList.add(baseEncoder);
        }
        return arrayList;
    }

    /**
     * Does nothing before addEncoder. start reads this config back from the encoder, and falls
     * back to the display size when it is null.
     */
    public void setVideoConfig(VideoEncoderConfig videoConfig) {
        if (PatchProxy.proxy(new Object[]{videoConfig}, this, changeQuickRedirect, false, "a063848fdbc8a3d58a8db5b03c46f414") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        if (baseEncoder != null) {
            baseEncoder.setVideoConfig(videoConfig);
        }
    }

    /**
     * Does nothing before addEncoder, like setVideoConfig.
     */
    public void setAudioConfig(AudioEncoderConfig audioConfig) {
        if (PatchProxy.proxy(new Object[]{audioConfig}, this, changeQuickRedirect, false, "f0e34dd5601538070602b9cb80ca57be") != null) {
            return;
        }
        Pipeline baseEncoder = this.encoder;
        if (baseEncoder != null) {
            baseEncoder.setAudioConfig(audioConfig);
        }
    }


    @Override
    public String getType() {
        return "unity";
    }

    /**
     * Callbacks to the Unity side: onCapture comes from capture, onDebugChanged from
     * setUnityDebug, onStart from start, and onStop from release or from a start that threw.
     */
    public interface UnityRecorderListener {
        void onCapture();

        void onDebugChanged(boolean debug);

        void onStart();

        void onRenderDebugChanged(boolean debug);

        void onStop();
    }
}
