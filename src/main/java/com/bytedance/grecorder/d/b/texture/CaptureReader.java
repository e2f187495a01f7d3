/*
 * Draws one GL texture into an ImageReader on a private looper thread and hands the first image it
 * produces to the listener as a Bitmap. The constructor starts the thread and waits for its
 * Handler. It then queues a start message, which builds a shared EGL context, a window surface
 * over the ImageReader and a full-frame drawer. Each onFrameAvailable call posts a draw message,
 * and swapping that frame fires the ImageReader listener on the same thread. The listener converts
 * and reports the image, then queues stop and quit, so the GL objects are released and the loop
 * ends.
 */
package com.bytedance.grecorder.d.b.texture;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.grecorder.capture.bitmap.BitmapUtils;
import com.bytedance.grecorder.core.pipeline.VideoSource;
import com.bytedance.grecorder.drawing.FullFrameRec;
import com.bytedance.grecorder.drawing.GlContext;
import com.bytedance.grecorder.drawing.GlShaderProgram;
import com.bytedance.grecorder.drawing.GlSurfaceInput;
import com.bytedance.grecorder.gl.core.RecorderState;
import com.bytedance.grecorder.log.Logger;

import java.lang.ref.WeakReference;

public class CaptureReader implements Runnable {
    private static final String TAG = "CaptureReader";
    private static final int MSG_START_CAPTURE = 0;
    private static final int MSG_STOP_CAPTURE = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    private static final int MSG_QUIT = 3;

    /**
     * threadReady and threadRunning change only while holding lock; threadRunning is true from
     * startCaptureThread until the loop exits, threadReady from Handler creation until then.
     */
    private boolean threadReady;
    private Object lock = new Object();
    private boolean threadRunning;

    private int textureId;

    private GlSurfaceInput windowSurface;
    private GlContext glContext;
    private FullFrameRec textureDrawer;
    /**
     * Static, so shared by every instance; drawFrame resets it to identity before each use.
     */
    private static final float[] transformMatrix = new float[16];
    private ImageReader imageReader;
    /**
     * Cleared after the first non-null image is reported, so the listener delivers at most one
     * Bitmap.
     */
    private VideoSource.FrameListener bitmapCallback;

    /**
     * Volatile because startCaptureThread and stopCaptureThread read it outside the lock; null
     * before the thread is ready and after its loop exits.
     */
    private volatile CaptureHandler captureHandler;

    private RecorderState recorderState;

    /**
     * Start parameters sent as the message object to the capture thread: the ImageReader size, the
     * EGL context to share with, and the texture to draw.
     */
    public static class CaptureConfig{
        public int screenWidth;
        public int screenHeight;
        public EGLContext eglContext;
        public int textureId;

        @Override
        public String toString() {
            return "CaptureConfig{" +
                    "screenWidth=" + screenWidth +
                    ", screenHeight=" + screenHeight +
                    ", eglContext=" + eglContext +
                    ", textureId=" + textureId +
                    '}';
        }
    }

    /**
     * Returns only after the capture thread has its Handler and the start message is queued, so
     * draw messages posted later are handled after setup.
     */
    public CaptureReader(CaptureConfig config,
                         RecorderState recorderState,
                         VideoSource.FrameListener bitmapCallback){
        this.bitmapCallback = bitmapCallback;
        this.recorderState = recorderState;
        startCaptureThread(config);

    }


    @Override
    public void run() {
        // Must come before the Handler is created, since the Handler binds to this thread's
        // Looper.
        Looper.prepare();
        synchronized (lock) {
            captureHandler = new CaptureHandler(this);
            threadReady = true;
            lock.notify();    // signal startCaptureThread()
        }

        // Handles messages here until MSG_QUIT calls quit on this Looper.
        Looper.loop();

        if(Logger.isLogEnabled()) Logger.debug(TAG, "Capture thread exiting");
        // Clearing threadReady and the handler makes onFrameAvailable return without posting once
        // the loop is gone.
        synchronized (lock) {
            threadRunning = false;
            threadReady = false;
            captureHandler = null;
        }
    }

    /**
     * May be called from any thread; the timestamp is System.nanoTime at call time, and frames
     * arriving while the thread is not ready are dropped.
     */
    public void onFrameAvailable(){
        long timestamp = System.nanoTime();
        CaptureHandler handler;
        synchronized (lock) {
            if (!threadReady) {
                return;
            }
            // The local copy stays usable even if the loop exits and clears the field right after
            // the lock is released.
            handler = captureHandler;
        }
        // A zero reading is dropped with a warning instead of being drawn.
        if (timestamp == 0) {
            Logger.warn(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            return;
        }
        //异步返回
        handler.sendMessageDelayed(
                handler.obtainMessage(MSG_FRAME_AVAILABLE,
                        (int) (timestamp >> 32), (int) timestamp, null),
                0);
        if (Logger.isLogEnabled()) Logger.debug(TAG, "capture");
    }

    /**
     * Creates a new thread to capture frames, waits until it is ready and then
     * posts the start message with the given configuration.
     */
    private void startCaptureThread(CaptureConfig config) {
        if (Logger.isLogEnabled()) Logger.debug(TAG,
                "start Capture thread");
        synchronized (lock) {
            // One capture thread per reader; a repeated call returns without posting another start
            // message.
            if (threadRunning) {
                Logger.warn(TAG,
                        "Capture thread already running");
                return;
            }
            threadRunning = true;
        }
        // Start the Capture thread and wait for it to finish initializing.
        new Thread(this, "CaptureReader").start();
        synchronized (lock) {
            // Loops because wait can return spuriously or through an interrupt, which is
            // swallowed; only threadReady set by run ends the wait.
            while (!threadReady) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) { /* not expected */ }
            }
        }
        // run set captureHandler under the lock before threadReady, so it is non-null here.
        captureHandler.sendMessage(captureHandler.obtainMessage(MSG_START_CAPTURE, config));
    }

    /**
     * Stops the Capture thread (if it is running).
     */
    private void stopCaptureThread() {
        if (Logger.isLogEnabled()) Logger.debug(TAG,
                "stop Capture thread");
        // Called from the image listener on the capture thread; STOP is queued ahead of QUIT so
        // release runs before the loop ends, and draw messages already queued ahead of STOP still
        // run.
        if (captureHandler != null) {
            captureHandler.sendMessage(captureHandler.obtainMessage(MSG_STOP_CAPTURE));
            captureHandler.sendMessage(captureHandler.obtainMessage(MSG_QUIT));
            // Returns without waiting for these messages to be handled.
        }
    }

    private static class CaptureHandler extends Handler {
        /**
         * Weak so queued messages do not keep the reader reachable; once it is collected, messages
         * are dropped with a warning.
         */
        private WeakReference<CaptureReader> owner;

        public CaptureHandler(CaptureReader reader) {
            owner = new WeakReference<>(reader);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            CaptureReader reader = owner.get();
            if (reader == null) {
                Logger.warn(TAG, "CaptureHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_CAPTURE:
                    reader.handleStartCapture((CaptureConfig) obj);
                    break;
                case MSG_STOP_CAPTURE:
                    reader.handleStopCapture();
                    break;
                case MSG_FRAME_AVAILABLE:
                    // Rebuilds the 64-bit timestamp, masking the low word so its sign does not
                    // spread: for 0x180000000, arg1 is 1 and arg2 is 0x80000000 (negative as an
                    // int); masked it stays 0x80000000, and OR with 1 << 32 gives back
                    // 0x180000000.
                    reader.drawFrame((((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL));
                    break;
                case MSG_QUIT:
                    // Pending messages are discarded and Looper.loop returns in run.
                    Looper.myLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }

    private void drawFrame(long timestampNanos) {
        if(Logger.isLogEnabled()) Logger.debug(TAG, "handleDrawFrame");
        // A frame queued between the stop and quit messages arrives after release.
        if (textureDrawer == null) {
            return;
        }
        Matrix.setIdentityM(transformMatrix, 0);
        textureDrawer.drawFrame(textureId, transformMatrix);

        // swapBuffers after the time is set queues the frame into the ImageReader, which fires the
        // image listener.
        windowSurface.setPresentationTime(timestampNanos);
        windowSurface.swapBuffers();
    }

    private void handleStartCapture(CaptureConfig config) {
        if (Logger.isLogEnabled()) Logger.debug(TAG,
                "handleStartCapture "+config);
        textureId = config.textureId;
        setupRenderer(config.eglContext,config.screenWidth,config.screenHeight);
    }

    private void handleStopCapture() {
        if (Logger.isLogEnabled()) Logger.debug(TAG,
                "handleStopCapture");
        release();

    }



    /**
     * Runs on the capture thread, so the listener, registered with a null Handler, is called on
     * this thread's Looper; the ImageReader holds at most one image.
     */
    private void setupRenderer(EGLContext eglCtx,int screenWidth,int screenHeight){
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                if (Logger.isLogEnabled()) Logger.debug(TAG,"onImageAvailableListener");
                // acquireNextImage can return null when no image is pending; then nothing is
                // reported and the thread keeps running.
                Image img = imageReader.acquireNextImage();
                if(img != null){
                    Bitmap bitmap = BitmapUtils.imageToBitmap(img);
                    if(bitmapCallback != null){
                        if (Logger.isLogEnabled()) Logger.debug(TAG,"onBitmap");
                        bitmapCallback.onFrame(bitmap);
                    }
                    // The image is closed after the Bitmap is made; the queued stop then releases
                    // the ImageReader and GL objects once this listener returns.
                    img.close();
                    stopCaptureThread();
                    bitmapCallback = null;
                }

            }
        }, null);
        glContext = new GlContext(eglCtx, 1);
        windowSurface = new GlSurfaceInput(glContext, imageReader.getSurface(), true);
        // Makes the context current on the capture thread before the drawer is built; it stays
        // current there for every later drawFrame.
        windowSurface.makeCurrent();
        // resolveStopState gives RECORDING when the recorder is STARTED or PAUSED, otherwise
        // STOPPED.
        textureDrawer = new FullFrameRec(
                new GlShaderProgram(),
                recorderState.resolveStopState());
    }

    /**
     * The ImageReader is closed but its field is kept; the surface is released before its context,
     * and nulling textureDrawer makes later draw messages return early.
     */
    private void release() {
        if (imageReader != null) {
            imageReader.close();
        }
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (textureDrawer != null) {
            textureDrawer.release(false);
            textureDrawer = null;
        }
        if (glContext != null) {
            glContext.release();
            glContext = null;
        }
        if (Logger.isLogEnabled()) Logger.debug(TAG,"release");
    }


}
