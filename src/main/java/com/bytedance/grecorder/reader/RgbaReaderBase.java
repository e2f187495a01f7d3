/*
 * Turns frames from an ImageReader into tightly packed RGBA byte arrays and passes each one to a
 * FrameListener along with the image size and timestamp. A subclass calls configure first to set
 * width, height and frame rate. It then calls startReading to create a single-slot reader and
 * register the callback, and stopReading to close the reader and report timing. release notifies
 * the listener and drops the reused buffers. Because the packed output array is reused while the
 * frame size stays the same, a listener may receive the same array object on successive frames,
 * and the next frame overwrites its contents.
 */
package com.bytedance.grecorder.reader;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.log.TimeCost;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.monitor.RecordReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RgbaReaderBase{
    private static final String TAG = "RgbaReaderBase";
    private FrameListener mListener;
    private HandlerThread mHandlerThread;
    private long mFrameIntervalMs;
    /**
     * Holds the plane's bytes including row padding; it is reallocated only when the plane's byte
     * count changes.
     */
    private byte[] mRawRgba;
    /**
     * Holds the packed output of width * height * 4 bytes and is reused across frames of the same
     * size.
     */
    private byte[] mRgba;
    /**
     * Volatile because startReading and stopReading write it, while the image callback reads it on
     * whichever thread delivers frames.
     */
    private volatile boolean mRunning;
    private String mName;
    protected ImageReader mImageReader;

    protected int mFrameRate;
    protected int mWidth;
    protected int mHeight;

    public interface FrameListener {
        void onFrame(byte[] rgba, int width, int height, long pts);

        void onRelease();
    }

    public RgbaReaderBase(String name, FrameListener listener) {
        mName = name;
        mListener = listener;
    }

    protected void configure(int width, int height, int frameRate, int colorSpace) {
        if (frameRate <= 0) {
            Logger.logException(TAG, new IllegalArgumentException("Frame rate must be greater than 0."));
        }
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        // Integer division, so 30 fps gives 33 ms and 60 fps gives 16 ms.
        mFrameIntervalMs = 1000 / mFrameRate;
        Logger.debug(TAG, "Frame rate is " + mFrameRate + ", interval is " + mFrameIntervalMs + ", w = "  + width + " , h = " + height);
    }

    public void release() {
        if (mListener != null) {
            mListener.onRelease();
        }
        clearBuffers();
    }

    private void clearBuffers() {
        if (mRgba != null) {
            mRgba = null;
        }
        if (mRawRgba != null) {
            mRawRgba = null;
        }
    }

    protected void startReading() {
        // Makes a repeated start a no-op, so a second reader and handler thread are not created
        // while one is running.
        if (mRunning) {
            return;
        }
        mRunning = true;

        // maxImages is 1, so an acquired image must be closed before the next frame can be
        // acquired; the finally block below does this.
        mImageReader =  ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
        // 实现图片可获得的回调接口
        ImageReader.OnImageAvailableListener onImageAvailableListener = new ImageReader.OnImageAvailableListener()
        {
            @Override
            public void onImageAvailable(ImageReader imageReader)
            {
                if(Logger.isLogEnabled()){
                    Logger.debug(TAG,"onImageAvailable, current thread is " + Thread.currentThread().getName());
                }

                long timestamp = -1;
                Image image = null;
                try {
                    image = mImageReader.acquireNextImage();
                    if (image == null){
                        return;
                    }

                    // A frame that arrives after stopReading is dropped here, but it is still
                    // closed in finally.
                    if (!mRunning) {
                        return;
                    }

                    timestamp = image.getTimestamp();
                    if (Logger.isLogEnabled()){
                        Logger.debug(TAG, "onImageAvailable: get image pts(ns)=" + timestamp);
                    }
                    if (Logger.isLogEnabled()){
                        Logger.debug(TAG, "getRgbaFromImage");
                    }

                    byte[] rgba = getRgbaFromImage(image);

                    if (rgba != null && mListener != null) {
                        if(Logger.isLogEnabled()){
                            Logger.debug(TAG,"Image onImageAvailable image");
                        }
                        mListener.onFrame(rgba, image.getWidth(), image.getHeight(), timestamp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.warn(TAG, "Failed to convert image.", e);
                    // The timestamp is in nanoseconds and is divided down to microseconds; if the
                    // failure happens before the timestamp is read, -1 / 1000 reports 0.
                    RecordReporter.getInstance().reportFrame(timestamp/1000, 0, 11400, null);
                } finally {
                    // Closed on every path, so the one image slot is free for the next frame.
                    if (image != null) {
                        if(Logger.isLogEnabled()){
                            Logger.debug(TAG,"Image onImageAvailable closeimage");
                        }
                        image.close();
                    }
                }
            }
        };
        //监听ImageReader的事件


        mImageReader.setOnImageAvailableListener(onImageAvailableListener, createHandler());
    }

    protected void stopReading() {
        if (!mRunning) {
            return;
        }
        mRunning = false;

        if (mImageReader != null){
            //closeimageReader
            mImageReader.close();
            mImageReader = null;
        }
        if (mHandlerThread != null){
            // quitSafely lets messages already queued finish before the looper stops.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }

        reportDuration();
        TimeCost.stop("RgbaReaderBase#frameInterval");
        TimeCost.getAverageCost("RgbaReaderBase#frameInterval");
    }

    private Handler createHandler() {
        if (!useHandlerThread()) {
            // With the default of false, a null handler makes the ImageReader deliver callbacks on
            // the Looper of the thread that called startReading.
            return null;
        }
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        return new Handler(mHandlerThread.getLooper());
    }

    private void reportDuration(){
        // A JSON failure is swallowed, so building the metric does not interrupt stopReading.
        try {
            JSONObject metric = new JSONObject();
            JSONObject cate = new JSONObject();
            cate.put("type", mName);
            metric.put("duration", TimeCost.getAverageCost("RgbaReaderBase#getRgbaFromImage"));
            MonitorReporter.reportEvent("grecorder_duration_rgba", cate, metric, null);
        }catch (JSONException jsonException){

        }
    }

    private byte[] getRgbaFromImage(Image image) {
        if (image == null || image.getPlanes() == null || image.getPlanes().length == 0) {
            return null;
        }
        Image.Plane plane = image.getPlanes()[0];
        int width = image.getWidth();
        int height = image.getHeight();
        int pixelStride = plane.getPixelStride();
        // Row padding is measured in pixels; for example, width 720 with pixelStride 4 and
        // rowStride 3072 gives (3072 - 2880) / 4 = 48.
        int rowPadding = (plane.getRowStride() - pixelStride* width) / pixelStride;
        if(Logger.isLogEnabled()){
            Logger.debug(TAG,"rowPadding = " );
        }
            // Interleaved formats with a single plane - The stride on the RGB plane may be larger than
            // width * bytesPerPixel;
        if (mRawRgba == null || mRawRgba.length != plane.getBuffer().remaining()) {
            mRawRgba = new byte[plane.getBuffer().remaining()];
        }
        plane.getBuffer().get(mRawRgba);

        byte[] rgba = mRgba;
        if (rgba == null ||
                rgba.length != width * height * 4) {
            rgba = new byte[width * height * 4];
            mRgba = rgba;
        }
        if (Logger.isLogEnabled()) {
            Logger.debug("RgbaReaderBase","System.arraycopy(mRawRgba) start");
        }
        for (int i = 0; i < height; i ++) {
            // Source row i starts (width + rowPadding) * 4 bytes per row in, which equals the
            // rowStride when it divides evenly by pixelStride. Only width * 4 bytes are copied per
            // row, so the padding is skipped. With the numbers above, row 1 is read from byte 3072
            // and written at byte 2880.
            System.arraycopy(mRawRgba, (width + rowPadding) * i * 4, rgba, width * i * 4, width * 4);
        }
        if (Logger.isLogEnabled()) {
            Logger.debug("RgbaReaderBase","System.arraycopy(mRawRgba) end");
        }

        return rgba;
    }

    /**
     * Should return true if use new background thread to run.
     */
    protected boolean useHandlerThread() {
        return false;
    }
}
