package com.bytedance.grecorder.audio;

import com.bytedance.grecorder.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * description: Unity 音频帧处理类，采用单例模式，复用内部缓冲区
 *
 */
public class AudioPcmConverter {

    public static final String TAG = "AudioTools";
    /**
     * One shared instance, and its arrays are reused, so each call overwrites the bytes that an
     * earlier call returned.
     */
    private static final AudioPcmConverter INSTANCE = SingletonHolder.INSTANCE;

    private AudioPcmConverter() {}

    public static AudioPcmConverter getInstance() {
        return INSTANCE;
    }

    /**
     * 清空所有缓存的内存数据
     */
    public void reset() {
        pcmShorts = null;
        pcmBytes = null;
        shortBuffer = null;
    }


    private short[] pcmShorts;
    private byte[] pcmBytes;
    private ShortBuffer shortBuffer = null;

    /**
     * The returned array is reused by the next call, so copy it before converting another frame.
     */
    public byte[] toBytePcm(float[] frameBuffer, int sampleSize) {
        if (Logger.isLogEnabled()) {
            Logger.debug("UnitySoundRecorder", "getBytePCM");
        }
        // Reallocated only when the length changes, so a steady frame size allocates once.
        if (pcmShorts == null || pcmShorts.length != sampleSize) {
            pcmShorts = new short[sampleSize];
        }
        int index;
        for (index = 0; index < sampleSize; ++index) {
            // Scales by 32767 without clamping; e.g. 0.5f becomes 16383 after truncation.
            pcmShorts[index] = (short) (frameBuffer[index] * Short.MAX_VALUE);
        }
        return shortsToBytes(pcmShorts, pcmShorts.length);
    }

    /**
     * Wwise 按声道分块的数据交错为 PCM 16 位数据
     */
    public byte[] toBytePcmFromWwise(float[] frameBuffer, int channel, int sampleSize) {
        if (Logger.isLogEnabled()) {
            Logger.debug("UnitySoundRecorder", "getBytePCMFromWwise");
        }

        if (pcmShorts == null || pcmShorts.length != channel * sampleSize) {
            pcmShorts = new short[channel * sampleSize];
        }
        short[] shorts = pcmShorts;
        // Input holds one block of sampleSize samples per channel, e.g. L0 L1 L2 R0 R1 R2 for two
        // channels.
        for (int j = 0; j < channel; j++) {
            int n = j * sampleSize;
            for (int i = 0; i < sampleSize; i++) {
                float temp = frameBuffer[n + i] * 32768;
                // Full scale 1.0 gives 32768, one past the largest sample, so it is capped.
                short sample = (short) Math.min(temp, Short.MAX_VALUE);
                // Sample i of channel j lands at i*channel+j, interleaving the blocks as L0 R0 L1
                // R1 L2 R2.
                shorts[i * channel + j] = sample;
            }
        }
        return shortsToBytes(shorts, shorts.length);
    }

    private byte[] shortsToBytes(short[] shorts, int shortsSize) {
        if (pcmBytes == null || pcmBytes.length != shortsSize * 2) {
            pcmBytes = new byte[shortsSize * 2];
            // toBytePcm16's cached view wraps the array being replaced.
            shortBuffer = null;
        }
        // Writes in device byte order, the same order toBytePcm16 produces.
        ByteBuffer.wrap(pcmBytes)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(shorts);
        return pcmBytes;
    }

    /**
     * Converts a floating point audio input to a signed PCM 16-bit buffer in native byte order.
     */
    public byte[] toBytePcm16(float[] pfBuffer, int n) {
        if (Logger.isLogEnabled()) {
            Logger.debug("UnitySoundRecorder", "getBytePCM16");
        }
        short[] shorts = pcmShorts;
        // Sized to the whole input, though only the first n samples are converted.
        if (shorts == null || shorts.length < pfBuffer.length) {
            shorts = new short[pfBuffer.length];
            pcmShorts = shorts;
        }
        for (int i = 0; i < n; i++) {
            shorts[i] = floatToShort(pfBuffer[i]);
        }

        // Composes native-order signed PCM 16 bit buffer.
        byte[] bytes = pcmBytes;
        ShortBuffer buffer = this.shortBuffer;

        //如果 bytes 为 null 或者长度不足, 则重新 new
        if (bytes == null || bytes.length < n * 2) {
            // Two bytes per short.
            bytes = new byte[n * 2];
            pcmBytes = bytes;

            //为了wrap 成 shortBuffer 这里注定 new 一次
            buffer = null;
        }

        // A new byte array needs a new view; the cached ShortBuffer stays valid while pcmBytes
        // keeps the same array.
        if (buffer == null) {
            buffer = ByteBuffer.wrap(bytes)
                    .order(ByteOrder.nativeOrder())
                    .asShortBuffer();

            this.shortBuffer = buffer;
        }
        //光标重置
        buffer.clear();
        buffer.position(0);

        // Only the first n*2 bytes are rewritten; a longer reused array keeps older data past that
        // point.
        buffer.put(shorts, 0, n);
        return bytes;
    }

    /**
     * @param f float
     * @return sample clamped to the signed 16-bit range
     */
    public static short floatToShort(float f) {
        // e.g. 1.5f gives 49152, clamped to 32767; -1.0f gives -32768.
        return (short) Math.max(Math.min(f * 32768.0f, Short.MAX_VALUE), Short.MIN_VALUE);
    }

    /**
     * Singleton helper class for lazily initialization.
     */
    private static class SingletonHolder {
        public static final AudioPcmConverter INSTANCE = new AudioPcmConverter();
    }
}
