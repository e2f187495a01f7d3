/*
 * Collects PCM audio in memory and writes it out once as a WAV file in an "Android-Wav" folder
 * under the app's external DCIM files directory. Callers push raw bytes through write, or float
 * samples through writeFloats, which converts them to 16-bit native-order PCM first. finish passes
 * the whole buffer to WavEncoder.wrapWavData with two channels, the current sample rate and 16
 * bits per sample, then writes and closes the file. After a successful finish, further writes are
 * dropped.
 */
package com.bytedance.grecorder.audio;

import android.os.Environment;
import android.util.Log;

import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WaveAudioWriter {
    private static final String TAG = "WaveAudioWriter";
    private final int SAMPLE_RATE = 48000;
    private final short CHANNELS = 2;
    private final short BITS_PER_SAMPLE = 16;
    private final int encodingFlag = 0xFFFFEE00;
    private final short BLOCK_ALIGN = 4;
    /**
     * Once the buffer grows past 10,485,760 bytes, write calls finish; at 48000 Hz, 2 channels and
     * 2 bytes per sample that is about 54.6 seconds of audio.
     */
    private final long MAX_BYTES = 10 * 1024 * 1024;

    private RandomAccessFile outputFile;
    private ByteArrayOutputStream pcmBuffer;
    private boolean finished = false;
    /**
     * Read only in finish, so a rate set after finish does not affect the written file.
     */
    private int sampleRate = SAMPLE_RATE;

    public WaveAudioWriter() {
        try {
            File dirs = new File(RecorderSdk.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Android-Wav");
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            File output = new File(dirs, System.currentTimeMillis() + "subprocess.wav");
            if (!output.exists()) {
                output.createNewFile();
            }
            outputFile = new RandomAccessFile(output, "rw");
            pcmBuffer = new ByteArrayOutputStream();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Appends to memory only; nothing reaches the file until finish. A null pcmBuffer means the
     * constructor did not complete its setup, and the data is discarded.
     */
    public void write(byte[] buffer) {
        if (finished) {
            return;
        }
        if (pcmBuffer == null) {
            return;
        }
        pcmBuffer.write(buffer, 0, buffer.length);
        Log.d(TAG, "write:" + buffer.length + ",size:" + pcmBuffer.size());
        if (pcmBuffer.size() > MAX_BYTES) {
            Log.d(TAG, "reach max size.");
            finish();
        }
    }

    /**
     * Encodes the entire buffer in one call. finished is set only when both writing and closing
     * succeed; after an IOException it stays false.
     */
    public void finish() {
        Log.d(TAG, "finish");
        if (outputFile == null) {
            return;
        }
        try {
            byte[] finalOutput = WavEncoder.wrapWavData(pcmBuffer.toByteArray(), CHANNELS, sampleRate, BITS_PER_SAMPLE);
            pcmBuffer.close();
            outputFile.write(finalOutput);
            outputFile.close();
            finished = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] pcmBytes;

    private byte[] shortsToBytes(short[] shorts, int size) {
        if (Logger.isLogEnabled()) {
            Logger.debug("UnitySoundRecorder", "shortArr2byteArr");
        }
        // Sized on the first call and reused while the size stays the same. The same array is
        // returned every time, so its contents change with the next conversion.
        if (null == this.pcmBytes || this.pcmBytes.length != size * 2) {
            this.pcmBytes = new byte[size * 2];
        }
        ByteBuffer.wrap(this.pcmBytes).order(ByteOrder.nativeOrder())
                .asShortBuffer().put(shorts);
        return this.pcmBytes;
    }

    private short[] pcmShorts;

    /**
     * Scales each float by 32767 and truncates toward zero, so 0.5 becomes 16383 and -1.0 becomes
     * -32767. pcmShorts is reused while the input length stays the same.
     */
    public byte[] floatsToBytes(float[] input) {
        if (Logger.isLogEnabled()) {
            Logger.debug("UnitySoundRecorder", "getBytePCM");
        }
        if (null == this.pcmShorts || this.pcmShorts.length != input.length) {
            this.pcmShorts = new short[input.length];
        }
        for (int i = 0; i < input.length; i++) {
            this.pcmShorts[i] = (short) (input[i] * Short.MAX_VALUE);
        }
        return shortsToBytes(this.pcmShorts, this.pcmShorts.length);
    }

    /**
     * write copies the bytes into pcmBuffer, so the next conversion overwriting the shared array
     * does not alter buffered audio.
     */
    public void writeFloats(float[] float32Array) {
        write(floatsToBytes(float32Array));
    }

}
