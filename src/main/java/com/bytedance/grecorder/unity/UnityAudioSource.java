/*
 * A process-wide singleton between Unity and the recording pipeline. Unity-side calls deliver PCM
 * as floats or bytes, which go first to an optional listener and then to the sink pipeline on
 * track 0. applyConfig reads the sample rate from JSON and forwards it. notifyStarted and
 * notifyStopped pass Unity's voice state to a state listener. All settable references are
 * volatile, and each method copies one into a local before using it.
 */
package com.bytedance.grecorder.unity;

import com.bytedance.grecorder.core.pipeline.AbstractAudioSource;
import com.bytedance.grecorder.core.pipeline.Pipeline;
import com.bytedance.grecorder.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The audio source of Unity's sound: the adapter hands it the PCM that Unity's audio callback
 * delivers, and it writes that into the sink pipeline's audio encoder.
 */
public class UnityAudioSource extends AbstractAudioSource {
    private static final String TAG = "UnityAudioSource";
    /** The track that Unity's sound is written to. */
    private static final int AUDIO_TRACK = 0;
    private static final int DEFAULT_SAMPLE_RATE = 48000;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile UnityAudioSource instance;

    /**
     * Null until setSink is called; while it is null, audio goes only to the listener.
     */
    private volatile Pipeline sink;
    private volatile UnityAudioListener audioListener;
    private volatile SourceStateListener stateListener;
    /**
     * Stays at 48000 until a config is applied.
     */
    private volatile int sampleRate = DEFAULT_SAMPLE_RATE;

    /** Hears each PCM buffer and each config that Unity sends. */
    public interface UnityAudioListener {
        void onVoiceFloats(int index, float[] floats, int offset, int length);

        void onConfig(AudioConfig config);

        void onVoiceBytes(int index, byte[] bytes, int offset, int length);
    }

    /** Hears Unity's voice being turned on and off. */
    public interface SourceStateListener {
        void onStart();

        void onStop();
    }

    /** The audio settings of Unity's engine. */
    public static class AudioConfig {
        public int sampleRate;
    }

    public static UnityAudioSource getInstance() {
        if (instance == null) {
            synchronized (UnityAudioSource.class) {
                if (instance == null) {
                    instance = new UnityAudioSource();
                }
            }
        }
        return instance;
    }

    private UnityAudioSource() {
        // Names this source "unity" to the base class.
        super("unity");
    }

    @Override
    public void setSink(Pipeline sink) {
        this.sink = sink;
    }

    public void setUnityAudioListener(UnityAudioListener listener) {
        this.audioListener = listener;
    }

    public void setStateListener(SourceStateListener listener) {
        this.stateListener = listener;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Only reports the start to the base class with code 0 and no message; samples arrive through
     * the onVoice methods, not from here.
     */
    @Override
    public void start() {
        reportStart(0, null);
    }

    @Override
    public void stop() {
        reportStop(0, null);
    }

    public void notifyStarted() {
        // Copying to a local means a concurrent setStateListener(null) cannot null the reference
        // between the check and the call.
        SourceStateListener listener = stateListener;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void notifyStopped() {
        SourceStateListener listener = stateListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Interleaved float samples; the whole buffer is written, stamped with ptsNs.
     */
    public void onVoiceFloats(int channelCount, float[] data, int offset, int length, long ptsNs) {
        UnityAudioListener listener = audioListener;
        if (listener != null) {
            listener.onVoiceFloats(channelCount, data, offset, length);
        }
        Pipeline pipeline = sink;
        if (pipeline != null) {
            pipeline.writeFloatsFrom(AUDIO_TRACK, data, data.length, ptsNs);
        }
    }

    /**
     * The first length bytes of PCM at bitsPerSample, stamped with ptsNs.
     */
    public void onVoiceBytes(int channelCount, byte[] pcm, int length, int bitsPerSample, int audioFormat, long ptsNs) {
        UnityAudioListener listener = audioListener;
        if (listener != null) {
            listener.onVoiceBytes(channelCount, pcm, 0, length);
        }
        Pipeline pipeline = sink;
        if (pipeline != null) {
            // bitsPerSample tells the pipeline how to read the bytes; audioFormat is not passed
            // on.
            pipeline.writeAudioFrom(AUDIO_TRACK, pcm, length, bitsPerSample, ptsNs);
        }
    }

    /**
     * Unity's audio settings as JSON, such as {"sampleRate":44100}. A config that cannot be read
     * is logged and changes nothing.
     */
    public void applyConfig(String config) {
        AudioConfig audioConfig = new AudioConfig();
        try {
            // Any JSON problem, including a missing or non-integer sampleRate, lands in the catch
            // before sampleRate changes.
            audioConfig.sampleRate = new JSONObject(config).getInt("sampleRate");
        } catch (JSONException | NullPointerException e) {
            Logger.error(TAG, "bad audio config: " + config);
            return;
        }
        // sampleRate is updated before the listener runs, so getSampleRate called inside onConfig
        // already returns the new value.
        sampleRate = audioConfig.sampleRate;
        UnityAudioListener listener = audioListener;
        if (listener != null) {
            listener.onConfig(audioConfig);
        }
    }
}
