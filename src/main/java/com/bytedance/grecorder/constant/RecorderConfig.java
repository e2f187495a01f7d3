/*
 * Static constants for the recorder: two version strings and a build number, key strings for
 * video, audio and save-directory settings, two retry counts both set to 2, and a buffer size of
 * 1024000.
 */
package com.bytedance.grecorder.constant;

public class RecorderConfig {
    public static final String VERSION_1 = "0.0.1";
    public static final String VERSION_2 = "2.0.14";
    public static final String BUILD_NUMBER = "3060";

    public static final String VIDEO_CONFIG_KEY = "KEY_VIDEO_CONFIG";
    public static final String AUDIO_CONFIG_KEY = "KEY_AUDIO_CONFIG";
    public static final String SAVE_DIR_KEY = "KEY_SAVE_DIR_KEy";
    public static final int MAX_RETRY_COUNT = 2;
    public static final int MIN_RETRY_COUNT = 2;
    public static final int BUFFER_SIZE = 1024000;
}
