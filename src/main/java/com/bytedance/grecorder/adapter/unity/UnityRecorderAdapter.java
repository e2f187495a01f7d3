/*
 * Singleton bridge between Unity scripts and the recorder core: Unity calls the public and static
 * native* methods to start recording, pause and push video frames and audio, and these are
 * forwarded to the UnityRecorder and UnityAudioSource singletons. Events go the other way as
 * UnitySendMessage calls to the "ByteREC" object, and status or track-id results are posted to the
 * main thread for the StopListener. The start time, the pause totals and the sample counter are
 * shared state: recorder start resets them, and pause notifications keep paused time out of the
 * video timestamps. The static initializer loads the native library the JNI methods need.
 */
package com.bytedance.grecorder.adapter.unity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.grecorder.UnityRecorder;
import com.bytedance.grecorder.unity.UnityAudioSource;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.core.config.AudioEncoderConfig;
import com.bytedance.grecorder.core.config.VideoEncoderConfig;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.core.pipeline.VideoSource;
import com.bytedance.grecorder.settings.SettingsManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attentions. Because the method and class name are called by Native C#,
 * You should NOT obfuscate this class!
 */
public class UnityRecorderAdapter {

    /**
     * System.nanoTime() captured when the recorder reports start; every video timestamp is
     * measured from it.
     */
    private long mStartTimeNanos;

    /**
     * Sum of finished pause intervals since the last start, subtracted from video timestamps;
     * reset in the recorder's onStart.
     */
    private static long mTotalPauseTimeNanos;

    /**
     * nanoTime when the current pause began, or 0 when not paused, so a resume without a recorded
     * pause adds nothing.
     */
    private static long mLastPauseTimeNanos;

    private UnityRecorder mRecorder;

    private UnityAudioSource mAudioSource;

    private StopListener mStopListener;

    private static final String TAG = "UnityRecorderAdapter";

    public static final int AUDIO_TYPE_NOT_SUPPORT = -1;

    public static final int AUDIO_TYPE_UNITY_AUDIO = 0;

    /**
     * Fixed value reported to Unity by getAndroidVersion, not read from the device.
     */
    private static final int mAndroidVersion = 9;

    /**
     * Set by Unity through setUnityVersion; 6 or more routes startRecord through Unity, and 2 or
     * more is needed for audio support.
     */
    private int mUnityVersion = 0;

    private int audioEngineType = AUDIO_TYPE_UNITY_AUDIO;

    public static boolean isSupportAudio() {
        // Example: version 1 gives false whatever the engine type; version 2 with
        // AUDIO_TYPE_UNITY_AUDIO gives true.
        return getInstance().getUnityVersion() >= 2 && getInstance().audioEngineType != AUDIO_TYPE_NOT_SUPPORT;
    }

    public native void setJNIDebug(boolean jniDebug);

    private static volatile UnityRecorderAdapter instance;

    /**
     * Double-checked locking on a volatile field; the first caller runs the constructor, which
     * creates the recorder and registers every listener.
     */
    public static UnityRecorderAdapter getInstance() {
        if (instance == null) {
            synchronized (UnityRecorderAdapter.class) {
                if (instance == null) {
                    instance = new UnityRecorderAdapter();
                }
            }
        }
        return instance;
    }


    public void screenShot() {
        mRecorder.capture();
    }

    public boolean isStarted() {
        return mRecorder.isStarted();
    }

    static {
        // A load failure is caught so the class still initializes and is reported with code 30000;
        // calling the native methods then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("byte_rec");
        } catch (Throwable e) {
            e.printStackTrace();
            RecordReporter.getInstance().reportOther(-1, 30000,
                    "loadlibrary byte_rec failed:" + e.getMessage());
        }
    }

    public long getRecordTimeNanos() {
        // Example: started at 1,000,000,000 ns, now 4,000,000,000, with 500,000,000 paused gives
        // 2,500,000,000; a pause still in progress is not subtracted until it ends.
        return System.nanoTime() - mStartTimeNanos - mTotalPauseTimeNanos;
    }

    private UnityRecorderAdapter() {
        Logger.debug(TAG, "UnityRecorderAdapter construct");
        mRecorder = UnityRecorder.getInstance();
        mAudioSource = UnityAudioSource.getInstance();
        // The recorder is created before listeners are attached to it in initUnityListener.
        mRecorder.createRecorder();
        initUnityListener();
    }

    public void startRecord() {
        // From Unity version 6 Unity's ByteREC object is asked to start; older versions start the
        // recorder directly.
        if (mUnityVersion >= 6) {
            callUnityMethod("StartRecord", "");
        } else {
            mRecorder.start();
        }
    }

    private void callUnityMethod(String functionName, String message) {
        UnityPlayer.UnitySendMessage("ByteREC", functionName, message);
    }

    public void stopRecord() {
        mRecorder.release();
    }

    /**
     * Audio frames delivered since the last reset, the base of audio timestamps; cleared on
     * recorder start and on voice start.
     */
    private long mSamples = 0;

    public void setStopListener(StopListener listener) {
        Logger.debug(TAG, "#setStopListener");
        mStopListener = listener;
    }

    public void enableUnityVoice() {
        Logger.debug(TAG, "#enableUnityVoice");
        mAudioSource.notifyStarted();
    }

    public void disableUnityVoice() {
        mAudioSource.notifyStopped();
    }

    public void onUnitLogInfo(String logs) {
        RecordReporter.getInstance().reportOther(-1, 31000, logs);
    }

    public interface StopListener {

        void onSuccess(String filePath);

        void onError(int errorCode, String message);
    }


    /**
     * Buffer handed to native code; kept and reused until Unity asks for a different length.
     */
    private float[] nativeBuffer = null;

    private void initUnityListener() {
        mRecorder.setUnityListener(new UnityRecorder.UnityRecorderListener() {
            @Override
            public void onStart() {
                //Unity to start native recording
                mStartTimeNanos = System.nanoTime();
                // Clearing pause state here keeps time paused in an earlier session out of the new
                // timestamps.
                mTotalPauseTimeNanos = 0;
                mLastPauseTimeNanos = 0;
                mSamples = 0;
                Logger.debug(TAG, " start NativeStartRecord");
                UnityPlayer.UnitySendMessage("ByteREC", "NativeStartRecord", "");
            }

            @Override
            public void onStop() {
                //Unity to stop native recording
                Logger.debug(TAG, " stop NativeStopRecord");
                UnityPlayer.UnitySendMessage("ByteREC", "NativeStopRecord", "");
            }

            @Override
            public void onCapture() {
                UnityPlayer.UnitySendMessage("ByteREC", "NativeTakeShoot", "");
            }

            @Override
            public void onDebugChanged(boolean debug) {
                UnityPlayer.UnitySendMessage("ByteREC", "NativeSetIsDebug", String.valueOf(debug));
            }

            @Override
            public void onRenderDebugChanged(boolean debug) {
                UnityPlayer.UnitySendMessage("ByteREC", "NativeSetUnityConvertPCM", String.valueOf(debug));
            }
        });

        mAudioSource.setStateListener(new UnityAudioSource.SourceStateListener() {
            @Override
            public void onStart() {
                // Voice capture is requested from Unity only when audio is enabled in settings;
                // otherwise nothing is sent and mSamples keeps its value.
                if (SettingsManager.getInstance().getSettingsHolder().isOpenAudio()) {
                    Logger.debug(TAG, "enable NativeRecordVoice");
                    mSamples = 0;
                    UnityPlayer.UnitySendMessage("ByteREC", "NativeRecordVoice", "true");
                }
            }

            @Override
            public void onStop() {
                Logger.debug(TAG, "disable NativeRecordVoice");
                UnityPlayer.UnitySendMessage("ByteREC", "NativeRecordVoice", "false");
            }
        });

        mRecorder.setStatusListener(new VideoSource.VideoStatusListener() {
            @Override
            public void onStatus(int status, final String msg) {
                // Every status, whatever its code, is delivered as onError, posted to the main
                // looper so the listener runs on the main thread.
                if (mStopListener != null) {
                    final int code = status;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug(TAG, "mStopListener.onError:" + code + ", msg:" + msg);
                            mStopListener.onError(code, msg);
                        }
                    });

                }
            }

            @Override
            public void onTrackId(final String trackId) {
                // The track id is passed to onSuccess as its filePath argument.
                if (mStopListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug(TAG, "mStopListener.onSuccess");
                            mStopListener.onSuccess(trackId);
                        }
                    });

                }
            }
        });
    }

    /**
     * Setting AUDIO_TYPE_NOT_SUPPORT makes isSupportAudio return false.
     */
    public void setAudioEngineType(int type) {
        Logger.debug(TAG, "setAudioEngineType, type = " + type);
        audioEngineType = type;
    }


    public native void injectAudioBufferToNative(float[] nativeBuffer);


    public boolean setUnityVersion(int unityVersion) {
        mUnityVersion = unityVersion;
        return true;
    }

    public int getAndroidVersion() {
        Logger.debug(TAG, "response Unity getAndroidVersion call");
        return mAndroidVersion;
    }

    public void startRecordV2(String jsonObject) {
        Logger.debug(TAG, "startRecordV2：" + jsonObject);
        RecordOptions recordOptions = new RecordOptions();
        try {
            JSONObject json = new JSONObject(jsonObject);
            // Missing keys take the optInt defaults; malformed JSON is only logged, so fields left
            // unset keep their field initializers (resolution and colorSpace then stay 0).
            // channelCount is never read and stays 2.
            recordOptions.enableAudio = json.optInt("enableAudio", 0);
            recordOptions.sampleRate = json.optInt("sampleRate", 48000);
            recordOptions.screenWidth = json.optInt("screenWidth", 0);
            recordOptions.screenHeight = json.optInt("screenHeight", 0);
            recordOptions.resolution = json.optInt("resolution", VideoEncoderConfig.RESOLUTION_FULL);
            recordOptions.colorSpace = json.optInt("colorSpace", RecorderConstants.DEFAULT_COLOR_SPACE);
        } catch (JSONException e) {
            Logger.error(e.getMessage());
        }

        // If either dimension is 0, both are replaced by the full real display size from
        // getRealMetrics.
        if (recordOptions.screenWidth == 0 || recordOptions.screenHeight == 0) {
            WindowManager wm = (WindowManager) RecorderSdk.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(dm);
                recordOptions.screenWidth = dm.widthPixels;
                recordOptions.screenHeight = dm.heightPixels;
            }
        }
        VideoEncoderConfig videoEncoderConfig = VideoEncoderConfig.createForResolution(recordOptions.resolution, recordOptions.screenWidth, recordOptions.screenHeight);
        videoEncoderConfig.setColorSpace(recordOptions.colorSpace);
        mRecorder.setVideoConfig(videoEncoderConfig);
        AudioEncoderConfig audioEncoderConfig = new AudioEncoderConfig();
        audioEncoderConfig.sampleRate = recordOptions.sampleRate;
        audioEncoderConfig.channelCount = recordOptions.channelCount;
        // Bit rate of 16-bit PCM: 48000 Hz × 2 channels × 16 = 1,536,000.
        audioEncoderConfig.bitRate = recordOptions.sampleRate * recordOptions.channelCount * 16;
        mRecorder.setAudioConfig(audioEncoderConfig);
        mRecorder.start();
    }

    public void release() {
        mRecorder.flush();
    }

    public UnityRecorder getRecorder() {
        return mRecorder;
    }

    public UnityAudioSource getAudioSource() {
        return mAudioSource;
    }

    private void recordTexture(int textureId) {
        // Same formula as getRecordTimeNanos, so frame timestamps skip finished pauses.
        long ts = System.nanoTime() - mStartTimeNanos - mTotalPauseTimeNanos;
        mRecorder.recordTexture(textureId, ts);
    }

    private void recordBitmap(int width, int height, byte[] rgba, int length) {
        mRecorder.recordBitmap(width, height, rgba, length);
    }

    private void recordVoice(int channelCount, float[] data, int startPos, int numSamples, int bufferLength) {
        // Timestamp from frames already counted; the product stays in long because mSamples is
        // long. Example: 96000 frames at 48000 Hz gives 2,000,000,000 ns.
        long ts = mSamples * 1000 * 1000 * 1000 / mAudioSource.getSampleRate(); // nano seconds
        // Advances by the whole array, not numSamples: 2048 floats in stereo add 1024.
        mSamples += data.length / channelCount;
        mAudioSource.onVoiceFloats(channelCount, data, startPos, numSamples, ts);
        // A new buffer is allocated and passed to native code only when the requested length
        // changes.
        if (nativeBuffer == null || nativeBuffer.length != bufferLength) {
            nativeBuffer = new float[bufferLength];
            injectAudioBufferToNative(nativeBuffer);
        }
    }


    private void recordVoice(int channelCount, byte[] pcmByte, int startPos, int numSamples, int audioFormatNum) {
        long ts = mSamples * 1000 * 1000 * 1000 / mAudioSource.getSampleRate(); // nano seconds
        // Example: startPos 4096, numSamples 2, stereo adds 4096 / 4 = 1024; bit depth is passed
        // as a fixed 16.
        mSamples += startPos / (numSamples * channelCount);
        mAudioSource.onVoiceBytes(channelCount, pcmByte, startPos, 16, audioFormatNum, ts);
    }

    private void recordVoiceConfig(String config) {
        mAudioSource.applyConfig(config);
    }

    private void sendApplicationPauseStatus(boolean pause, long timeStamp) {
        // Unity's timestamp goes to the recorder; the adapter's own pause accounting uses
        // System.nanoTime separately.
        getRecorder().setPaused(pause, timeStamp);
    }

    /**
     * Static entry points for the native side; each delegates to a private method of the
     * singleton.
     */
    public static void nativeRecordTexture(int textureId) {
        UnityRecorderAdapter.getInstance().recordTexture(textureId);
    }

    public static void nativeRecordBitmap(int width, int height, byte[] rgba, int length) {
        UnityRecorderAdapter.getInstance().recordBitmap(width, height, rgba, length);
    }

    public static void nativeRecordVoice(int channelCount, float[] data, int startPos, int numSamples, int bufferLength) {
        UnityRecorderAdapter.getInstance().recordVoice(channelCount, data, startPos, numSamples, bufferLength);
    }

    public static void nativeRecordVoice(int channelCount, byte[] data, int startPos, int numSamples) {
        // This overload passes 2 as numSamples and the caller's numSamples as the audio format
        // argument.
        UnityRecorderAdapter.getInstance().recordVoice(channelCount, data, startPos, 2, numSamples);
    }

    public static void nativeRecordVoiceV2(int channelCount, byte[] byteBuffer, int startPos, int numSamples, int audioFormat) {
        UnityRecorderAdapter.getInstance().recordVoice(channelCount, byteBuffer, startPos, numSamples, audioFormat);
    }

    public static void nativeRecordVoiceConfig(String config) {
        UnityRecorderAdapter.getInstance().recordVoiceConfig(config);
    }

    public static void nativeSendApplicationPauseStatus(boolean pause, long timeStamp) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "nativeSendApplicationPauseStatus:" + pause + ", time=" + timeStamp);
        }
        UnityRecorderAdapter.getInstance().sendApplicationPauseStatus(pause, timeStamp);
        // Pause records its start time and resume adds the elapsed interval, e.g. paused at 10 s
        // and resumed at 13 s adds 3 s. A second pause before a resume overwrites the start time.
        if (pause) {
            mLastPauseTimeNanos = System.nanoTime();
        } else if (mLastPauseTimeNanos > 0) {
            mTotalPauseTimeNanos += System.nanoTime() - mLastPauseTimeNanos;
            mLastPauseTimeNanos = 0;
        }
    }

    public int getUnityVersion() {
        return mUnityVersion;
    }


    public void setScreenOrientation(boolean isPortrait) {
        // Only logs; the orientation is not applied.
        Logger.debug(TAG, "setScreenOrientation, isPortrait = " + isPortrait);
    }
}
