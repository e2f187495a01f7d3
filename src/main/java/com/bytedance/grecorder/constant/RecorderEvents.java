/*
 * Constant event names the recorder reports, grouped by stage: screen capture, audio, video
 * encoding and its consumer, per-step durations, performance, output frame rate, the engine
 * recorder's start and stop, last PTS, per-frame and other data, peak audio buffer use and a
 * repeated-input error. Each string is its constant's name in lower case, and all but the two
 * engine-recorder events also carry the grecorder_ prefix.
 */
package com.bytedance.grecorder.constant;

public final class RecorderEvents {
    /**
     * Idle and active are the plain ints 0 and 1, not event names, and nothing in this class ties
     * them to the strings below.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final String GRAPHICS_START = "grecorder_graphics_start";// 录屏开始
    public static final String GRAPHICS_STOP = "grecorder_graphics_stop"; // 录屏结束
    public static final String GRAPHICS_RESUME = "grecorder_graphics_resume"; // 临时结束后继续

    public static final String AUDIO_START = "grecorder_audio_start"; // 音频开始录制
    public static final String AUDIO_STOP = "grecorder_audio_stop"; // 音频录制结束

    public static final String ENCODE_START = "grecorder_encode_start"; // 视频编码开始
    public static final String ENCODE_STOP = "grecorder_encode_stop"; // 视频编码结束

    public static final String CONSUME_START = "grecorder_consume_start"; // 视频编码消费开始
    public static final String CONSUME_STOP = "grecorder_consume_stop"; // 视频编码消费结束

    public static final String DURATION_CAPTURE = "grecorder_duration_capture"; // 单张截屏耗时

    /**
     * DURATION_RGBA and DURATION_YUV carry no note; like the other DURATION_ names they are only
     * keys, and the time reported under them comes from the code that sends them.
     */
    public static final String DURATION_RGBA = "grecorder_duration_rgba";

    public static final String DURATION_YUV = "grecorder_duration_yuv";

    public static final String DURATION_ENCODE = "grecorder_duration_encode"; // 编码线程总时长

    public static final String DURATION_CONSUME = "grecorder_duration_consume"; // 编码线程消费时长

    public static final String PERFORMANCE = "grecorder_performance";   // 性能相关

    public static final String FILE_FPS = "grecorder_file_fps"; // 产物文件的帧率信息

    public static final String UNITY_RECORDER_START = "unity_recorder_start";   // unity录屏开始
    public static final String UNITY_RECORDER_STOP = "unity_recorder_stop";     // unity录屏结束

    public static final String EACH_RECORD_LAST_PTS = "grecorder_each_record_last_pts";   // 编码的最后一个PTS帧

    public static final String FRAME_INFO = "grecorder_frame_info"; // 每一帧的相关信息

    public static final String OTHER_INFO = "grecorder_other_info";

    public static final String MAX_AUDIO_BUFFER_USED_SIZE = "grecorder_max_audio_buffer_used_size";

    public static final String ERR_INPUT_NO_AVAILABLE_MANY_TIME = "grecorder_err_input_no_available_many_time";
}
