/*
 * Shared integer defaults, including the color space used when Unity omits one.
 */
package com.bytedance.grecorder.adapter.unity;

public class RecorderConstants {
    public static int INVALID_VALUE = -1;
    public static int DEFAULT_FLAG = 1;
    public static int DEFAULT_COLOR_SPACE = 0;
}
