/*
 * Hashes a string into a long from a fixed seed with the multiplier 31, so equal text always gives
 * an equal result.
 */
package com.bytedance.ttgame.tob.common.host.framework.util;

/**
 * Hashes that are wider than String.hashCode.
 */
public class HashUtil {
    /** A 64-bit hash of the text, the same on every run; 0 for null. */
    public static long longHashCode(String text) {
        if (text == null) {
            return 0;
        }
        long hash = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            // Overflow wraps silently. For "a" the hash is 31 × 1125899906842597 + 97 =
            // 34902897112120604.
            hash = 31 * hash + text.charAt(i);
        }
        return hash;
    }
}
