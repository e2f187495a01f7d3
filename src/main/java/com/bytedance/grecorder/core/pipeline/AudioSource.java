/*
 * Contract for an audio source that can be started, stopped, tagged with a track id and connected
 * to a Pipeline sink.
 */
package com.bytedance.grecorder.core.pipeline;

public interface AudioSource {
    void setTrackId(String trackId);
    void start();
    void stop();
    void setSink(Pipeline sink);
}
