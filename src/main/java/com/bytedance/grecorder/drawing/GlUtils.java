/*
 * Three static helpers: packing floats into a buffer that GL can read, logging float arrays for
 * debugging, and turning a pending GL error into an exception.
 */
package com.bytedance.grecorder.drawing;

import android.opengl.GLES20;

import com.bytedance.grecorder.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Small GL helpers.
 */
public class GlUtils {
    private static final String TAG = "GlUtils";
    private static final int SIZEOF_FLOAT = 4;

    /**
     * A direct buffer in native order holding the values, positioned at 0, as GL reads it.
     */
    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, so eight values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SIZEOF_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // put leaves the position at the end; rewinding it lets GL read from the first value.
        buffer.position(0);
        return buffer;
    }

    /**
     * Logs the values under a label, when logging is on.
     */
    public static void logCheckpoint(String label, float[] values) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, label + ": " + Arrays.toString(values));
        }
    }

    /**
     * Throws when the last GL call failed.
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one recorded error, so a failure from an earlier call can
        // also surface here.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
