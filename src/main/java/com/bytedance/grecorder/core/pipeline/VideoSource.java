/*
 * Contract for the video side of a recorder. It takes frames as a texture id with a nanosecond
 * timestamp, feeds attached pipelines and audio sources, and runs a start, pause, resume, stop,
 * flush and release cycle. Listeners receive captured frames as Bitmaps, along with track ids and
 * status codes.
 */
package com.bytedance.grecorder.core.pipeline;

import android.graphics.Bitmap;

import java.util.List;

public interface VideoSource {
    void feedFrame(final int textureId, final long timestampNs);
    void setFrameListener(FrameListener frameListener);
    void setTrackIdListener(TrackIdListener listener);
    void setStatusListener(VideoStatusListener listener);
    void registerSource(String screenShotDir, TrackIdListener listener);

    /**
     * addPipeline and addSource return a VideoSource, which allows chained calls.
     */
    VideoSource addPipeline(Pipeline pipeline);
    List<Pipeline> getPipelines();
    VideoSource addSource(AudioSource audioSource);
    void start();
    void stop();
    void pause();
    void resume();
    boolean isRecording();
    String getType();
    void release();
    void flush();

    interface VideoStatusListener {
        void onStatus(int code, String msg);
        void onTrackId(String streamTrackId);
    }

    interface FrameListener {
        void onFrame(Bitmap bitmap);
    }

    interface TrackIdListener {
        void onTrackId(String streamTrackId);
    }
}
