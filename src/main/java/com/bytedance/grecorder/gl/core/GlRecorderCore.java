/*
 * Accepts texture frames with timestamps, drops any that come too soon after the last accepted
 * one, and steps a status field that start, startWithSurface and stop set. Each accepted frame
 * either starts the GlesTextureReader, queues the texture and timestamp into it, or passes the
 * calling thread's current EGL context to updateSharedContext. stop ends recording at once, and
 * status changes go to an optional RecorderCallback.
 */
package com.bytedance.grecorder.gl.core;

import android.opengl.EGL14;
import android.view.Surface;

import com.bytedance.grecorder.core.pipeline.RecorderCallback;
import com.bytedance.grecorder.d.b.texture.GlesTextureReader;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.reader.RgbaReaderBase;

/**
 * Drives the recording state machine on the GL thread and forwards throttled frames
 * to the texture reader.
 */

public class GlRecorderCore {
    private static final String TAG = "GlRecorderCore";

    /**
     * RESERVED and any value above PAUSED fall into the error branch of transitionState.
     */
    private static final int STATUS_STOPPED = 0;
    private static final int STATUS_STARTED = 1;
    private static final int STATUS_RECORDING = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_RESERVED = 4;
    private static final int NO_STATUS = -1;

    private GlesTextureReader renderer;
    /**
     * Volatile since start and startWithSurface write it without the lock that transitionState and
     * stop hold.
     */
    private volatile int recordingStatus;
    private long frameIntervalNs;
    /**
     * Zero means no frame has been accepted since the last start or stop, so the next frame passes
     * the throttle.
     */
    private long lastFrameTimeNs = 0;
    private RecorderCallback listener;
    private String recorderName;

    public GlRecorderCore(String videoName,RecorderState recorderState, RgbaReaderBase.FrameListener frameListener, GlesTextureReader.FrameReleaseListener releaseListener){
        recorderName = videoName;
        renderer = new GlesTextureReader(
                recorderState,
                recorderName,
                frameListener,
                releaseListener
        );
    }


    /**
     * Until this runs, frameIntervalNs stays 0 and dispatchFrame drops no frame. For example,
     * frameRate 5 gives 1000000000 / 20 = 50,000,000 ns.
     */
    public void configure(int width, int height, int frameRate, int colorSpace
    ){
        // Integer division truncates: frameRate 30 gives 1000000000 / 45 = 22,222,222 ns, so at
        // most about 45 frames per second pass.
        renderer.configure(width,height,frameRate,colorSpace);
        // Minimum spacing between frames that are passed on to the renderer
        frameIntervalNs = 1000000000L / (15 + frameRate);
    }


    public void setListener(RecorderCallback listener){
        this.listener = listener;
    }

    /**
     * With a 22,222,222 ns interval and a last accepted time of 100,000,000, a frame at
     * 110,000,000 (gap 10,000,000) is dropped and lastFrameTimeNs stays, so one at 125,000,000
     * passes; a timestamp earlier than the last is also dropped.
     */
    public void dispatchFrame(int textureId,long timestampNs){
        if(Logger.isLogEnabled()) Logger.debug(TAG, "Frame loop interval(ns):"+(timestampNs-lastFrameTimeNs));
        if(lastFrameTimeNs >0 && (timestampNs-lastFrameTimeNs)<frameIntervalNs){
            if(Logger.isLogEnabled()) Logger.debug(TAG, "Frame interval loop drop frame:"+(timestampNs-lastFrameTimeNs)+"<"+frameIntervalNs);
            return;
        }
        // Set before the state step, so frames that only start or resume recording also count for
        // spacing.
        lastFrameTimeNs = timestampNs;
        transitionState(textureId,timestampNs);
    }

    /**
     * Each accepted frame advances at most one step. STARTED only starts the reader and becomes
     * RECORDING, so that frame's texture is not read. PAUSED goes back to STARTED and needs one
     * more frame to record.
     */
    private synchronized void transitionState(int textureId,long timestampNs) {

            if (recordingStatus > 0) {
                switch (recordingStatus) {
                    case STATUS_STARTED:
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "START recording");
                        }
                        renderer.startRecording();
                        recordingStatus = STATUS_RECORDING;
                        if (listener != null) {
                            listener.onStart();
                        }
                        break;
                    case STATUS_RECORDING:
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "onFrame recording:" + textureId);
                        }
                        renderer.queueSetTexture(textureId);
                        renderer.onFrame(timestampNs);
                        break;
                    case STATUS_PAUSED:
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "RESUME recording");
                        }
                        // eglGetCurrentContext returns the context current on the thread calling
                        // dispatchFrame.
                        renderer.updateSharedContext(EGL14.eglGetCurrentContext());
                        recordingStatus = STATUS_STARTED;
                        if (listener != null) {
                            listener.onPause();
                        }
                        break;
                    // Reached for RESERVED or any status above PAUSED; the status is left
                    // unchanged, so each later accepted frame reports -2 again.
                    default:
                        Logger.error(TAG, "error to start,unknown status " + recordingStatus);
                        if (listener != null) {
                            listener.onError(-2,
                                    "GLRecorder: unknown status " + recordingStatus);
                        }
                }
            } else {
                //now recordingStatus <= 0
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "switch (mRecordingStatus):" + recordingStatus);
                }
                switch (recordingStatus) {
                    // Frames are ignored with no callback.
                    case STATUS_STOPPED:
                        break;
                    case STATUS_STARTED:
                    case STATUS_PAUSED:
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "STOP recording");
                        }
                        renderer.stopRecording();
                        recordingStatus = STATUS_STOPPED;
                        if (listener != null) {
                            listener.onStop();
                        }
                        break;
                    // Negative statuses report -3 and are left as they are.
                    default:
                        Logger.error(TAG, "error to stop,unknown status " + recordingStatus);
                        if (listener != null) {
                            listener.onError(-3,
                                    "GLRecorder: unknown status " + recordingStatus);
                        }
                }
            }

    }

    public void start(){
        startWithSurface(null);
    }

    /**
     * Ends any earlier session and sets the output surface (null from start) before marking
     * STARTED; the reset lastFrameTimeNs lets the next frame pass and call startRecording.
     */
    public void startWithSurface(Surface input){
        if(Logger.isLogEnabled()) Logger.debug(TAG, "startRecord");
        renderer.stopRecording();
        renderer.setOutputSurface(input);
        lastFrameTimeNs = 0;
        recordingStatus = STATUS_STARTED;
    }

    /**
     * Synchronized with transitionState so a frame step cannot interleave with the status change;
     * cancel is also called when the previous status is STOPPED or STARTED, as in start then stop
     * before any accepted frame (previous 1), and onStop is reported even if already stopped.
     */
    public synchronized void stop(){
        int previousStatus = recordingStatus;
        recordingStatus = STATUS_STOPPED;
        renderer.stopRecording();
        if (previousStatus <= STATUS_STARTED) {
            renderer.cancel();
        }
        lastFrameTimeNs = 0;
        if(listener != null){
            listener.onStop();
        }
    }

    /**
     * Later status changes skip callbacks, since each one checks for null.
     */
    public void releaseListener(){
        listener = null;
    }

    /**
     * Passed straight to the reader without touching recordingStatus or the throttle.
     */
    public void setFrameTimestamp(long pts){
        renderer.resetTimer(pts);
    }

    public void setPaused(boolean paused,long frameOffsetNs) {
        renderer.setPaused(paused,frameOffsetNs);
    }
}
