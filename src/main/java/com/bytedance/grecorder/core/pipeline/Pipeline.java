/*
 * Contract for a recording pipeline. It takes video as a Surface or as raw frames, takes audio as
 * byte or float samples per track, and passes output to attached consumers. It also carries the
 * audio and video encoder configs, and reports status and track-id changes to a PipelineListener.
 */
package com.bytedance.grecorder.core.pipeline;

import android.view.Surface;

import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.core.config.VideoEncoderConfig;

import java.util.List;

public interface Pipeline {
    /**
     * addConsumer and removeConsumer return a Pipeline, which allows chained calls.
     */
    Pipeline addConsumer(Consumer consumer);

    Pipeline removeConsumer(Consumer consumer);

    List<Consumer> getConsumers();

    Surface getSurface();

    void pushFrameData(byte[] data, int width, int height, long timestamp);

    void writeAudioFrom(int track, byte[] data, int size, int bitsPerSample, long pts);

    void writeFloatsFrom(int track, float[] data, int size, long ts);

    void setAudioEnabled(boolean enabled);

    void setPaused(boolean paused, long ts);

    void start();

    boolean isStopped();

    void stop();

    String getType();

    void setTrackId(String trackId);

    void setAudioConfig(AudioEncoderConfig audioConfig);

    AudioEncoderConfig getAudioConfig();

    void setVideoConfig(VideoEncoderConfig videoConfig);

    VideoEncoderConfig getVideoConfig();

    void setListener(PipelineListener listener);

    interface PipelineListener {
        void onStatus(int code, String msg);
        void onTrackId(String streamTrackId);
    }
}
