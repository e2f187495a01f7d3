/*
 * Holds the recorder and logging options, starting from built-in defaults. resolveSettings
 * overwrites them whenever SettingsManager applies cached or freshly fetched settings JSON, and
 * the getters return whatever values were last resolved.
 */
package com.bytedance.grecorder.settings;

import com.bytedance.grecorder.log.Logger;

import org.json.JSONObject;

/**
 * 配置集合
 */
public class SettingsHolder {

    private final String TAG = "SettingsHolder";

    /* ByteRecorder配置 */

    //是否支持录屏
    private boolean isSupportRecord = false;

    //视频帧队列的缓存大小
    private int videoFrameBufferLimit = 10;
    //音频输入的缓存大小
    private int audioInputBufferLimit = 10;

    //未消费的音频帧丢弃采样频率
    private int unConsumeAudioFrameSampleCount = 2;

    //音频
    private boolean isOpenAudio = true;

    /* Logger配置 */
    //是否开启线上周期log
    private boolean isOpenPeriodLog = false;
    //是否开启所有debug log
    private boolean isOpenAllDebugLog = false;


    public SettingsHolder() {

    }

    /* ByteRecorder配置项读取方法 */

    public boolean isSupportRecord() {
        return isSupportRecord;
    }

    public int getVideoFrameBufferLimit() {
        return videoFrameBufferLimit;
    }

    public int getAudioInputBufferLimit() {
        return audioInputBufferLimit;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public boolean isOpenPeriodLog() {
        return isOpenPeriodLog;
    }

    public boolean isOpenAllDebugLog() {
        return isOpenAllDebugLog;
    }


    /**
     * 未消费音频帧的采样频率
     */
    public int getUnConsumeAudioFrameSampleCount() {
        return unConsumeAudioFrameSampleCount;
    }

    /**
     * 内部方法，只能SettingsManager使用
     */
    void resolveSettings(JSONObject settings) {
        // A null argument leaves every field as it was.
        if (settings == null) {
            return;
        }

        // 录制
        JSONObject recorderObj = settings.optJSONObject("recorder_applicable_config");
        // Without a recorder_applicable_config object nothing changes. With one, every field is
        // reassigned, and a key absent from it resets that field to its default instead of keeping
        // the earlier value. For example, a payload without video_frame_buffer_limit sets the
        // limit back to 10 even if the previous payload set it to 30. The fallbacks match the
        // field initialisers, so an empty config object yields the same state as a fresh holder.
        if (recorderObj != null) {
            isSupportRecord = recorderObj.optBoolean("is_support_record", false);
            videoFrameBufferLimit = recorderObj.optInt("video_frame_buffer_limit", 10);
            // The JSON key is audio_encode_input_buffer_limit, which differs from the field and
            // getter names.
            audioInputBufferLimit = recorderObj.optInt("audio_encode_input_buffer_limit", 10);
            unConsumeAudioFrameSampleCount = recorderObj.optInt("un_consume_audio_frame_sample_count", 2);
            isOpenAudio = recorderObj.optBoolean("is_open_audio", true);
            // Both logging flags come from the same recorder object, not from a separate logger
            // section.
            isOpenPeriodLog = recorderObj.optBoolean("is_open_period_log", false);
            isOpenAllDebugLog = recorderObj.optBoolean("is_open_all_debug_log", false);
        }

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "resolveSettings: settings = [ " + settings.toString() + " ] , SettingsHolder = [ " + this.toString() + " ]");
        }
    }


    @Override
    public String toString() {
        // TAG is printed as well, and the m-prefixed labels differ from the field names, which
        // matters when searching logs for a field.
        return "SettingsHolder{" +
                "TAG='" + TAG + '\'' +
                ", isSupportRecord=" + isSupportRecord +
                ", mVideoFrameBufferLimit=" + videoFrameBufferLimit +
                ", mAudioInputBufferLimit=" + audioInputBufferLimit +
                ", mUnConsumeAudioFrameSampleCount=" + unConsumeAudioFrameSampleCount +
                ", isOpenAudio=" + isOpenAudio +
                ", isOpenPeriodLog=" + isOpenPeriodLog +
                ", isOpenAllDebugLog=" + isOpenAllDebugLog +
                '}';
    }
}
