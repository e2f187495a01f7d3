/*
 * Renders a GL texture into a Surface on a dedicated looper thread and stamps each frame with a
 * monotonic clock that leaves out paused spans. startRecording captures the caller's current EGL
 * context and either starts the thread, whose run() builds the handler and GL state sharing that
 * context, or restarts an existing looper by message. Producers call queueSetTexture and onFrame
 * on their own thread; these only post messages, and ReaderHandler applies them in order on the
 * looper, where all drawing happens. stopRecording frees the surface and calls the base class
 * release() but leaves the thread looping for reuse, while the hundredth frame arriving when the
 * reader is not ready makes handleThreadUnresponsive tear everything down from the calling thread
 * and quit the loop.
 */
package com.bytedance.grecorder.d.b.texture;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.bytedance.grecorder.drawing.FullFrameRec;
import com.bytedance.grecorder.drawing.GlShaderProgram;
import com.bytedance.grecorder.drawing.GlSurfaceInput;
import com.bytedance.grecorder.drawing.GlContext;
import com.bytedance.grecorder.gl.core.RecorderState;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.reader.RgbaReaderBase;

import java.lang.ref.WeakReference;

public class GlesTextureReader extends RgbaReaderBase implements Runnable {

    private static final String TAG = "GlesTextureReader";

    /**
     * Saved by configure and handed to every GlShaderProgram built later; since an existing
     * fullScreen is reused, a later configure takes effect only once fullScreen is rebuilt.
     */
    private int colorSpace;

    /**
     * Created in prepareGl only when absent, so it survives stop and restart;
     * handleSharedContextUpdate replaces it whole.
     */
    private GlContext eglCore;
    private GlSurfaceInput inputWindowSurface;
    /**
     * External render target; when null, prepareGl renders into the base class ImageReader surface
     * instead. Volatile because it is set on one thread and read on the looper and in onFrame.
     */
    private volatile Surface outputSurface;

    /**
     * Kept across stop: releaseResources leaves it alone, so only releaseFullScreen or a
     * shared-context update drops it, and prepareGl reuses whatever is left.
     */
    private FullFrameRec fullScreen;

    /**
     * Written by setTexture and read by drawFrame, both on the looper thread.
     */
    private int textureId;

    /**
     * Codes for ReaderHandler, which runs each on the looper thread in posting order.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_SET_TEXTURE = 3;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_THREAD_UNRESPONSIVE = 6;
    /**
     * Static, so one matrix serves every instance; drawFrame resets it to identity before each
     * use.
     */
    private static final float[] texMatrix = new float[16];

    private volatile Thread thread;
    private volatile ReaderHandler handler;
    /**
     * isRunning follows start and stop requests, while isCapturing gates whether onFrame and
     * queueSetTexture post anything at all.
     */
    private volatile boolean isRunning;
    /**
     * Set when a stall recovery tore the thread down, so a later stopRecording still owes a
     * release().
     */
    private volatile boolean needsRelease;
    private volatile boolean isCapturing;
    /**
     * Context captured by startRecording for run() to share with.
     */
    private volatile EGLContext eglContext;
    private RecorderState recorderConfig;

    /**
     * Counts frames that came while capturing but not ready; reset by startRecording.
     */
    private int stoppedFrameCount;
    /**
     * These three are static, so resetTimer and setPaused on any instance move the clock of every
     * instance.
     */
    private static long startTimeNs;
    private static long pausedDurationNs;
    private static long pauseStartNs;

    private FrameListener frameListener;

    private FrameReleaseListener releaseListener;


    public interface FrameReleaseListener {
        void onReaderReleased();
    }

    /**
     * The frame listener goes to the base class and is also kept here, since onFrame calls it
     * directly.
     */
    public GlesTextureReader(RecorderState recorderState, String name, FrameListener frameListener, FrameReleaseListener releaseListener) {
        super(name, frameListener);
        recorderConfig = recorderState;
        this.releaseListener = releaseListener;
        this.frameListener = frameListener;
    }

    @Override
    public void configure(int width, int height, int frameRate, int colorSpace) {
        super.configure(width, height, frameRate, colorSpace);

        this.colorSpace = colorSpace;
    }

    /**
     * 传入一帧 SurfaceTexture 的回调
     *
     * @param timestampNs SurfaceTexture 里面的 timestamp
     */
    public void onFrame(long timestampNs) {
        // Checked first, so after a stop or a stall recovery further frames are dropped silently
        // and never counted.
        if (!isCapturing) {
            return;
        }
        if (!isRunning || eglCore == null
                || inputWindowSurface == null || fullScreen == null) {
            Logger.warn(TAG, "onFrame when Reader stopped." +
                    " mRunning = " + isRunning +
                    " , mEglCore = " + eglCore +
                    " , mInputWindowSurface = " + inputWindowSurface +
                    " , mFullScreen = " + fullScreen);

            stoppedFrameCount += 1;

            // The check uses == rather than >=. The counter is reset only in startRecording, so
            // recovery fires once per start even if stale frames keep coming.
            if (stoppedFrameCount == 100) {
                Logger.error(TAG, "onFrame when Reader stopped 100 times,release and quit current thread loop.");
                if (thread != null) {
                    Logger.error(TAG, "mThread.state:" + thread.getState());
                }
                RecordReporter.getInstance()
                        .reportFrame(
                                timestampNs / 1000,
                                0,
                                11100,
                                "GLReader stopped 100 times"
                        );
                handleThreadUnresponsive();
            }
            return;
        }

        // Frames with a zero timestamp are dropped.
        if (timestampNs == 0) {
            Logger.warn(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            RecordReporter.getInstance()
                    .reportFrame(
                            timestampNs / 1000,
                            0,
                            11200,
                            null
                    );
            return;
        }

        Handler readerHandler = handler;
        if (readerHandler != null) {
            // The 64-bit timestamp is split across the two int arguments: 0x1_0000_0005 travels as
            // arg1 = 1 and arg2 = 5, and ReaderHandler rebuilds it. Posting does not block, so the
            // producer thread does no GL work here.
            readerHandler.sendMessage(readerHandler.obtainMessage(MSG_FRAME_AVAILABLE,
                    (int) (timestampNs >> 32), (int) timestampNs, null));
            // The listener gets a call carrying null and zeros only when an external output
            // surface is set.
            if (outputSurface != null) {
                FrameListener listener = frameListener;
                if (listener != null) {
                    listener.onFrame(null, 0, 0, 0);
                }
            }
        }
    }

    /**
     * This runs on the thread that called onFrame, not on the looper thread. The looper is told
     * to quit, and the finally block always clears handler and thread, so the next startRecording
     * starts a fresh thread. needsRelease lets stopRecording call release() when no handler is
     * left.
     */
    private void handleThreadUnresponsive() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#onThreadNotResponseErr");
        }
        if (thread == null) {
            return;
        }
        try {
            // Cleared first so frames arriving during the teardown return at the top of onFrame.
            isCapturing = false;
            // releaseResources is synchronized, so it waits for any drawFrame in progress before
            // freeing the surface.
            releaseResources();
            Handler readerHandler = handler;
            if (readerHandler != null) {
                // The quit is queued behind what is already posted, so the looper leaves loop()
                // only after draining the queue up to this message.
                readerHandler.sendMessage(readerHandler.obtainMessage(MSG_QUIT));
            }
            thread.interrupt();
        } catch (Exception e) {
            Logger.error(TAG, "onThreadNotResponseErr exception:" + e.getMessage());
        } finally {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "#onThreadNotResponseErr Ready = mRunning = false;");
            }
            isRunning = false;
            needsRelease = true;

            handler = null;
            thread = null;
        }
    }

    /**
     * Sets the zero of the presentation clock and forgets any pause, even one still open. Only a
     * value on the System.nanoTime() scale gives sensible times, since ReaderHandler subtracts it
     * from that clock.
     */
    public void resetTimer(long systemTimeNs) {
        startTimeNs = systemTimeNs;
        pauseStartNs = 0;
        pausedDurationNs = 0;
    }

    public int startRecording() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "Encoder: startRecording()");
        }

        // Reset even when the start is refused just below.
        stoppedFrameCount = 0;

        // Returns 3 when a start is already in effect and 0 otherwise.
        if (isRunning) {
            Logger.error(TAG, "Encoder thread already running");
            return 3;
        }

        // The context to share must be current on the calling thread; with none, EGL14 returns
        // EGL_NO_CONTEXT.
        eglContext = EGL14.eglGetCurrentContext();

        isRunning = true;
        needsRelease = false;
        // First start: the new thread builds its handler and GL state in run(). Later starts reuse
        // the still-looping thread by message; if its handler is not set, nothing is posted and
        // isCapturing stays as it is.
        if (thread == null) {
            thread = new Thread(this, "GlesTextureReader");
            thread.start();
        } else {
            Handler readerHandler = handler;
            if (readerHandler != null) {
                readerHandler.sendMessage(readerHandler.obtainMessage(MSG_START_RECORDING, EGL14.eglGetCurrentContext()));
                isCapturing = true;
            }
        }
        return 0;

    }

    public int stopRecording() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#stopRecording");
        }

        // After a stall recovery isRunning is already false, but the deferred release is still
        // owed.
        if (!isRunning && !needsRelease) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "Already call stop method");
            }
            // Returns 9 when there is neither a run to stop nor a release owed.
            return 9;
        }

        isRunning = false;

        Handler readerHandler = handler;
        if (readerHandler != null) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "send MSG_STOP_RECORDING & MSG_QUIT");
            }
            // Queued frames are dropped so the stop does not wait behind pending draws; the stop
            // message does not quit the looper, so the thread stays for the next startRecording.
            readerHandler.removeMessages(MSG_FRAME_AVAILABLE);
            readerHandler.sendMessage(readerHandler.obtainMessage(MSG_STOP_RECORDING));
        } else if (needsRelease) {
            // No looper is left after a stall recovery, so release() runs here on the caller's
            // thread, and only once.
            needsRelease = false;
            release();
        }


        return 0;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The new context is applied on the looper; with no handler the update is dropped.
     */
    public void updateSharedContext(EGLContext context) {
        Handler readerHandler = handler;
        if (readerHandler != null) {
            readerHandler.sendMessage(readerHandler.obtainMessage(MSG_UPDATE_SHARED_CONTEXT, context));
        }
    }

    /**
     * Stops a reader that never read a frame: there is nothing to release, and the release
     * listener hears of it at once.
     */
    public void cancel() {
        notifyReleaseListener();
    }

    private void notifyReleaseListener() {
        FrameReleaseListener listener = releaseListener;
        if (listener != null) {
            listener.onReaderReleased();
        }
    }

    @Override
    public void run() {
        // The looper must exist before ReaderHandler is built, since a Handler binds to the looper
        // of the thread that creates it.
        Looper.prepare();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "run() mHandler = new EncoderHandler(this);");
        }
        // Until here handler is null, so calls made right after startRecording post nothing.
        handler = new GlesTextureReader.ReaderHandler(this);
        isCapturing = true;

        // GL setup runs on this thread, so the context made current in prepareGl serves all later
        // draws here.
        onStartRecording(eglContext);
        // Blocks until MSG_QUIT quits the looper; on exit both flags drop so onFrame stops
        // posting.
        Looper.loop();

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "Encoder thread exiting");
        }
        isRunning = false;
        isCapturing = false;

        handler = null;
    }

    public void queueSetTexture(int textureId) {
        // Texture ids sent before capture or after a stop are ignored.
        if (!isCapturing) {
            return;
        }
        Handler readerHandler = handler;
        if (readerHandler != null) {
            // The id rides in arg1 and takes effect on the looper, ordered with the frames posted
            // around it.
            readerHandler.sendMessage(readerHandler.obtainMessage(MSG_SET_TEXTURE, textureId, 0, null));
        }
    }

    /**
     * Synchronized with releaseResources and releaseFullScreen so the surface or program cannot be
     * freed mid-draw.
     */
    private synchronized void drawFrame(long timeStampNs) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleFrameAvailable pt=" + timeStampNs);
        }

        // A missing fullScreen, for example after releaseFullScreen, is reported as 11300 and the
        // frame skipped.
        if (fullScreen == null) {
            Logger.error(TAG, "handleFrameAvailable full screen is null");
            RecordReporter.getInstance().reportFrame(
                    timeStampNs / 1000,
                    0,
                    11300,
                    null);
            return;
        }

        Matrix.setIdentityM(texMatrix, 0);
        fullScreen.drawFrame(textureId, texMatrix);

        // Without a window surface the frame is still drawn but never presented.
        if (inputWindowSurface != null) {
            // The time passed in is the pause-adjusted clock: nanoTime 5000, start 1000 and 1500
            // ns paused give 2500.
            inputWindowSurface.setPresentationTime(timeStampNs);
            inputWindowSurface.swapBuffers();
        }

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleFrameAvailable end pt=" + timeStampNs);
        }
    }

    /**
     * A second pause before resuming restarts the pause span; resuming with pauseStartNs at 0 adds
     * nothing. Pausing at 2000 and resuming at 3500 adds 1500 to pausedDurationNs.
     */
    public void setPaused(boolean paused, long systemTimeNs) {
        if (paused) {
            pauseStartNs = System.nanoTime();
        } else {
            if (pauseStartNs > 0) {
                pausedDurationNs += System.nanoTime() - pauseStartNs;
                pauseStartNs = 0;
            }
        }
    }

    // 由run函数调用 处理回调
    private void onStartRecording(EGLContext context) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleStartRecording");
        }
        prepareGl(context);
    }

    private void onStopRecording() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleStopRecording");
        }
        // Cleared before freeing so producers stop posting; ReaderHandler calls the base class
        // release() afterwards.
        isCapturing = false;
        releaseResources();
    }

    private void setTexture(int textureId) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleSetTexture " + textureId);
        }
        this.textureId = textureId;
    }

    private void handleSharedContextUpdate(EGLContext sharedContext) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "handleUpdatedSharedContext " + sharedContext);
        }

        // After a stop the surface is already released and nothing is left to move.
        if (inputWindowSurface == null) {
            return;
        }
        // Release the EGLSurface and EGLContext.
        inputWindowSurface.releaseEglSurface();
        // fullScreen's GL objects belong to the old context, so it is dropped here and rebuilt
        // below.
        fullScreen.release(false);
        fullScreen = null;
        eglCore.release();

        // Create a new EGLContext and recreate the window surface.
        eglCore = new GlContext(sharedContext, 1);
        inputWindowSurface.updateContext(eglCore);
        // Made current so the FullFrameRec built below creates its shader program on the new
        // context.
        inputWindowSurface.makeCurrent();
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#handleUpdatedSharedContext before mFullScreen = new FullFrameRec");
        }
        // fullScreen is rebuilt here on the new context, with the same colorSpace that prepareGl
        // passes.
        if (fullScreen == null) {
            fullScreen = new FullFrameRec(new GlShaderProgram(colorSpace), recorderConfig.resolveStopState());
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#handleUpdatedSharedContext before mFullScreen = new FullFrameRec");
        }
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    private void prepareGl(EGLContext context) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#prepare");
        }

        // Reused across restarts; only the first start creates it from the shared context.
        if (eglCore == null) {
            eglCore = new GlContext(context, 3);
        }
        Surface surface;
        if (outputSurface != null) {
            surface = outputSurface;
        } else {
            // The base class reader is started only when no external surface is given.
            startReading();
            surface = mImageReader.getSurface();
        }
        // A surface left from an earlier start is released before the new one replaces it.
        if (inputWindowSurface != null) {
            inputWindowSurface.release();
            inputWindowSurface = null;
        }

        inputWindowSurface = new GlSurfaceInput(eglCore, surface, true);
        // Made current before FullFrameRec is built, so its shader program is created on this
        // context.
        inputWindowSurface.makeCurrent();

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#prepare before mFullScreen = new FullFrameRec");
        }
        if (fullScreen == null) {
            fullScreen = new FullFrameRec(new GlShaderProgram(colorSpace), recorderConfig.resolveStopState());
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#prepare after mFullScreen = new FullFrameRec");
        }
    }

    /**
     * This can run on the looper thread through onStopRecording and on the caller's thread through
     * handleThreadUnresponsive. The lock also guards against releaseFullScreen and drawFrame.
     */
    private synchronized void releaseResources() {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#releaseReader");
        }
        // Pending frames are removed first so none is drawn on a surface being freed.
        Handler readerHandler = handler;
        if (readerHandler != null) {
            readerHandler.removeMessages(MSG_FRAME_AVAILABLE);
        }
        stopReading();

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#releaseReader mInputWindowSurface is null:" + (inputWindowSurface == null));
        }
        // fullScreen and eglCore are not released here; the next prepareGl reuses them.
        if (inputWindowSurface != null) {
            inputWindowSurface.release();
            inputWindowSurface = null;
        }

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "#releaseReader mFullScreen is null:" + (fullScreen == null));
        }

    }

    @Override
    protected boolean useHandlerThread() {
        return true;
    }

    /**
     * Synchronized, so it waits for any draw; afterwards drawFrame reports and skips each frame
     * until prepareGl or a context update rebuilds fullScreen.
     */
    public synchronized void releaseFullScreen() {

        if (fullScreen != null) {
            fullScreen.release(true);
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "#FullScreen");
            }
            fullScreen = null;
        }
    }

    private static class ReaderHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the reader reachable; messages for a
         * collected reader are dropped with a warning.
         */
        private WeakReference<GlesTextureReader> encoderRef;

        public ReaderHandler(GlesTextureReader encoder) {
            encoderRef = new WeakReference<GlesTextureReader>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            GlesTextureReader encoder = encoderRef.get();
            if (encoder == null) {
                Logger.warn(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING: {
                    encoder.onStartRecording((EGLContext) obj);
                    break;
                }
                case MSG_STOP_RECORDING: {
                    // Stops capture and frees the surface, then runs the base class release(); the
                    // looper keeps running.
                    encoder.onStopRecording();
                    encoder.release();
                    break;
                }
                case MSG_FRAME_AVAILABLE: {
                    // arg2 is masked so a low half with its top bit set is not sign-extended: arg2
                    // = -1 becomes 0xffffffff, not all ones.
                    long timestamp = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "before handleFrameAvailable ts=" + timestamp);
                    }
                    // The decoded timestamp is only logged; drawFrame gets the clock since
                    // resetTimer minus paused time.
                    encoder.drawFrame(System.nanoTime() - startTimeNs - pausedDurationNs);
                    break;
                }
                case MSG_SET_TEXTURE: {
                    encoder.setTexture(msg.arg1);
                    break;
                }
                case MSG_UPDATE_SHARED_CONTEXT: {
                    encoder.handleSharedContextUpdate((EGLContext) msg.obj);
                    break;
                }
                case MSG_QUIT: {
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "case MSG_QUIT");
                    }
                    // Quits this thread's looper, so run() returns from loop() and clears its
                    // state.
                    Looper.myLooper().quit();
                    if (Logger.isLogEnabled()) {
                        Logger.debug(TAG, "after quit");
                    }
                    break;
                }
                case MSG_THREAD_UNRESPONSIVE: {
                    // Tells the release listener, on the looper thread.
                    encoder.notifyReleaseListener();
                    break;
                }
                default:
                    // Unknown codes are logged, not thrown, so the looper keeps running.
                    Logger.logException(TAG, new RuntimeException("Unhandled msg what=" + what));
            }
        }
    }
}
