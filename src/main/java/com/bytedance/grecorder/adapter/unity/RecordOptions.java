/*
 * Holds recording settings parsed from Unity's start request; audio defaults to 48000 Hz stereo,
 * disabled.
 */
package com.bytedance.grecorder.adapter.unity;

public class RecordOptions {
    public int sampleRate = 48000;
    public int channelCount = 2;
    public int enableAudio = 0;
    public int screenWidth;
    public int screenHeight;
    public int resolution;
    public int colorSpace;

    RecordOptions() {}
}
