/*
 * Writes encoded video and audio samples into an MP4 file through Android's MediaMuxer, acting as
 * a consumer in the recording pipeline. onFormatChanged must run first: it creates the output
 * file, adds the video track and an optional audio track, starts the muxer and sets started. While
 * started, consume writes video samples and consumeNext writes audio samples, timing each write
 * and keeping the last pts in milliseconds. stop stops and releases the muxer and maps failures to
 * error codes for the stop listener; on success finishMux reports statistics and notifies both
 * listeners. release then clears the state so the instance can be started again.
 */
package com.bytedance.grecorder.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.grecorder.audio.DeviceInfo;
import com.bytedance.grecorder.audio.VideoUtils;
import com.bytedance.grecorder.log.Logger;
import com.bytedance.grecorder.monitor.MonitorReporter;
import com.bytedance.grecorder.monitor.RecordReporter;
import com.bytedance.grecorder.core.pipeline.AbstractConsumer;
import com.bytedance.grecorder.core.pipeline.Consumer;
import com.bytedance.grecorder.storage.StorageManager;

import java.io.File;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidMp4Muxer extends AbstractConsumer {
    private static final String TAG = "AndroidMP4Muxer";
    private static final int INVALID_TRACK_INDEX = -1;

    /**
     * 对外：设置文件输出路径
     */
    private volatile String outputFileName;

    /**
     * 视频轨道ID
     */
    private int videoTrackIndex = INVALID_TRACK_INDEX;

    /**
     * 音频轨道ID
     */
    private int audioTrackIndex = INVALID_TRACK_INDEX;

    /**
     * 音视频合成是否启动
     */
    private volatile boolean started;

    /**
     * 音视频合成任务
     */
    private MediaMuxer muxer;

    /**
     * 音视频合成过程开始时间
     */
    private long startTimeMillis;

    /**
     * 音视频合成输出文件
     */
    private File outputFile;

    /**
     * 对外：音视频合成完成监听器
     */
    private OnCompleteListener onCompleteListener;

    /**
     * 合成停止结果监听器
     */
    private Consumer.ConsumerListener stopListener;

    public AndroidMp4Muxer() {
        super("android_mp4_muxer");
    }

    /**
     * 合成输出文件
     */
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * 视频合成过程中总耗时时间，单位 us
     */
    private long videoMuxCostUs;

    /**
     * 视频合成帧总量
     */
    private long videoFrameCount;

    /**
     * 音频合成过程中总耗时时间，单位 us
     */
    private long audioMuxCostUs;

    /**
     * 音频合成帧总量
     */
    private long audioFrameCount;

    /**
     * Presentation time of the last audio sample written, in milliseconds (microsecond pts divided
     * by 1000, so 2,500,000 us becomes 2500).
     */
    private long audioLastPts;

    /**
     * Presentation time of the last video sample written, in milliseconds, derived the same way as
     * the audio value.
     */
    private long videoLastPts;

    /**
     * 对外：音视频合成完成回调接口
     */
    public interface OnCompleteListener {

        /**
         * 【主线程回调】音视频合成完成
         *
         * @param file 合成视频输出文件
         */
        void onComplete(File file);
    }

    /**
     * 对外：设置音视频合成完成监听器
     *
     * @param onCompleteListener 音视频合成完成监听器
     */
    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "setOnCompleteListener");
        }
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * 设置录屏文件存放目录
     *
     * @param dirPath 目录路径
     */
    public void saveToScreenRecords(String dirPath) {
        File newFile = new File(dirPath);
        // Only registers the directory with StorageManager; it takes effect when onFormatChanged
        // creates the default screen-record file.
        StorageManager.getInstance().setDir(StorageManager.FileType.SCREEN_RECORD, newFile);
    }

    /**
     * 设置输出文件路径
     *
     * @param outputFileName 输出文件名
     */
    public void setOutputFileName(String outputFileName) {
        // Read in onFormatChanged, so it must be set before start to change the file name.
        this.outputFileName = outputFileName;
    }

    public long getVideoLastPts() {
        return videoLastPts;
    }

    public long getAudioLastPts() {
        return audioLastPts;
    }

    @Override
    public void consume(ByteBuffer frame, MediaCodec.BufferInfo bufferInfo) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "onVideoFrame() called with:  mStarted = [" + started + "], frame = [" + frame + "], bufferInfo = [" + bufferInfo + "]");
        }

        if (!started) {
            // Video frames arriving before start, after a failed start or after stop are dropped
            // and reported through the throttled reporter.
            RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 13200, null);
            return;
        }

        try {
            long start = System.nanoTime();
            muxer.writeSampleData(videoTrackIndex, frame, bufferInfo);
            // Write cost in microseconds, truncated by integer division, so a 45,600 ns write adds
            // 45.
            videoMuxCostUs += ((System.nanoTime() - start) / 1000);
            if (Logger.isLogEnabled()) {
                // The logged cost calls nanoTime again, so it can be slightly larger than the
                // value just added to the total.
                Logger.debug(TAG, "onVideoFrame() called cost: " + ((System.nanoTime() - start) / 1000) + " us");
            }
            videoFrameCount++;

            // Updated only after a successful write, so a failed sample neither counts as a frame
            // nor moves the last pts.
            videoLastPts = bufferInfo.presentationTimeUs / 1000;
        } catch (Exception e) {
            // Write failures are caught per sample so one bad sample does not break the pipeline;
            // the failure is reported, throttled, with its message.
            e.printStackTrace();
            Logger.warn(e.getMessage());
            RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 0, 13300, e.getMessage());
        }

    }

    @Override
    public void consumeNext(ByteBuffer frame, MediaCodec.BufferInfo bufferInfo) {
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "onAudioFrame() called with: mStarted = [" + started + "], frame = [" + frame + "], bufferInfo = [" + bufferInfo + "] pts=" + bufferInfo.presentationTimeUs);
        }

        if (!started) {
            // Unlike the video path, dropped audio frames are reported through reportFrameOnce.
            RecordReporter.getInstance().reportFrameOnce(bufferInfo.presentationTimeUs, 1, 23200, null);
            return;
        }

        try {
            long start = System.nanoTime();
            // Written to audioTrackIndex, which is a real track only when an audio format was
            // passed to onFormatChanged.
            muxer.writeSampleData(audioTrackIndex, frame, bufferInfo);
            audioMuxCostUs += ((System.nanoTime() - start) / 1000);
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "onAudioFrame() called cost: " + ((System.nanoTime() - start) / 1000) + " us");
            }
            audioFrameCount++;

            audioLastPts = bufferInfo.presentationTimeUs / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn(e.getMessage());
            RecordReporter.getInstance().reportFrameThrottled(bufferInfo.presentationTimeUs, 1, 23300, e.getMessage());
        }
    }

    @Override
    public void onFormatChanged(MediaFormat videoFormat, MediaFormat audioFormat) {
        try {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "start() called with: video = [" + videoFormat + "], audio = [" + audioFormat + "]");
            }

            // 重复启动时记录异常
            if (started) {
                // Only logged; execution continues and a new file and muxer are created anyway.
                Logger.logException(TAG, new IllegalStateException("Muxer has been started."));
            }

            // 视频格式为空时记录异常
            if (videoFormat == null) {
                // Also only logged; execution continues into addTrack with the null format.
                Logger.logException(TAG, new IllegalArgumentException("Video MediaFormat must not be null."));
            }

            // Stats are cleared and started is set before the file and muxer exist; an exception
            // further down clears started again and reports status 1 from the catch block.
            resetStats();
            started = true;
            startTimeMillis = System.currentTimeMillis();

            // 初始化输出文件
            if (!TextUtils.isEmpty(outputFileName)) {
                // A set outputFileName picks a named record file; otherwise StorageManager creates
                // its default screen-record file.
                outputFile = StorageManager.getInstance().createRecordFile(outputFileName);
            } else {
                outputFile = StorageManager.getInstance().createScreenRecordFile();
            }

            // 初始化合成器
            createMuxer();
            // Video is added before audio, and both tracks must be added before muxer.start, after
            // which MediaMuxer accepts no further tracks.
            videoTrackIndex = muxer.addTrack(videoFormat);
            if (audioFormat != null) {
                audioTrackIndex = muxer.addTrack(audioFormat);
            }
            muxer.start();
            // Status 0 marks a successful start in the consume_start event.
            reportStart(0, null);
        } catch (Exception e) {
            // Clearing started makes both consume methods drop frames and isStopped report true
            // after a failed start.
            started = false;
            Logger.logException(TAG, e);
            reportStart(1, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Drops the muxer reference without stopping it, since stop is the method that stops and
        // releases the muxer; call stop before release to finalize the file.
        muxer = null;
        startTimeMillis = 0;
        outputFile = null;
        videoMuxCostUs = 0;
        videoFrameCount = 0;
        audioMuxCostUs = 0;
        audioFrameCount = 0;
        audioLastPts = 0;
        videoTrackIndex = INVALID_TRACK_INDEX;
        audioTrackIndex = INVALID_TRACK_INDEX;
        started = false;
    }

    @Override
    public void stop() {
        try {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "end() called");
            }

            // 停止并释放 MediaMuxer
            boolean stopped = false;
            // A null muxer means start never created one or stop already ran.
            if (muxer != null) {
                try {
                    muxer.stop();
                    muxer.release();
                    stopped = true;
                } catch (IllegalStateException e) {
                    // MediaMuxer.stop throws IllegalStateException in cases such as no samples
                    // having been written. Code 6 means the video track was never added, 7 means
                    // the audio track was not added, and 5 covers everything else. A video-only
                    // recording that fails here therefore reports 7.
                    boolean isVideoNoData = videoTrackIndex == INVALID_TRACK_INDEX;
                    boolean isAudioNoData = audioTrackIndex == INVALID_TRACK_INDEX;
                    int errCode = 5;
                    String errMsg;
                    if (isVideoNoData) {
                        errCode = 6;
                        errMsg = "stop err: no video data write. maybe too early to stop, vtIndex:" + videoTrackIndex + ", atIndex:" + audioTrackIndex;
                    } else if (isAudioNoData) {
                        errCode = 7;
                        errMsg = "stop err: no audio data write. maybe too early to stop, vtIndex:" + videoTrackIndex + ", atIndex:" + audioTrackIndex;
                    } else {
                        errMsg = "stop err: other reason, vtIndex:" + videoTrackIndex + ", atIndex:" + audioTrackIndex;
                    }
                    reportStop(errCode, "custom msg:" + errMsg + " exception msg:" + e.getMessage());
                    notifyError(errCode, errMsg);
                    // The muxer is still released on failure, and finally clears the reference and
                    // started whatever the outcome.
                    muxer.release();
                } finally {
                    muxer = null;
                    started = false;
                }
            } else {
                // Reports and notifies code 5 and returns early, so finishMux and its completion
                // callbacks never run.
                reportStop(5, "null muxer.");
                notifyError(5, "null muxer.");
                Logger.error(TAG, "null muxer.");
                return;
            }

            // 停止成功后执行回调
            if (stopped && outputFile != null && outputFile.exists()) {
                finishMux();
            }
        } catch (Exception e) {
            // Any other exception is reported to monitoring with status 1 but passed to the stop
            // listener as code 4.
            reportStop(1, e.getMessage());
            notifyError(4, e.getMessage());
            Logger.logException(TAG, e);
            e.printStackTrace();
        }
    }

    /*
     * 合成后统计
     * 1.统计音视频合成平均耗时
     * 2.统计文件 FPS
     * 3.统计音视频最后一帧时间戳
     * 4.回调监听器并上报停止状态
     */
    private void finishMux() {
        // 统计 video, audio 消费时长
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "reportConsumeDuration");
        }
        reportDuration();

        // 统计文件 fps
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "reportFPS");
        }
        reportFps(outputFile);

        // 统计 video, audio 最后一帧 pts
        reportLastPts();

        // 合并视频完成回调
        if (onCompleteListener != null) {
            // onComplete is posted to the main looper. The runnable checks the listener and file
            // again because they may change before it runs, for example through release nulling
            // outputFile.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (onCompleteListener != null && outputFile != null) {
                        if (Logger.isLogEnabled()) {
                            Logger.debug(TAG, "OnCompleteListener.onComplete");
                        }
                        onCompleteListener.onComplete(outputFile);
                    }
                }
            });
        }

        // 合并视频完成回调
        if (stopListener != null) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "mStopConsumerListener.onSuccess");
            }
            // The stop listener receives the absolute path of the finished file synchronously on
            // the calling thread, unlike onComplete.
            stopListener.onTrackId(outputFile != null ? outputFile.getAbsolutePath() : null);
        }

        // 进度监控上报
        reportStop(0, null);
    }

    private void reportLastPts() {
        try {
            JSONObject categoryParams = new JSONObject();
            categoryParams.put("type", type);
            JSONObject metrics = new JSONObject();
            // trackType is derived from whether an audio track was added, not from whether audio
            // samples were written.
            metrics.put("trackType", audioTrackIndex != INVALID_TRACK_INDEX ? "video+audio" : "video");
            metrics.put("videoLastPts", videoLastPts);
            metrics.put("audioLastPts", audioLastPts);
            MonitorReporter.reportEvent("grecorder_each_record_last_pts", categoryParams, metrics, null);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void notifyError(int code, String msg) {
        // 执行回调
        if (stopListener != null) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "mStopConsumerListener.onError");
            }
            // The listener receives the same code that reportStop sent, except for the general
            // failure path in stop, which sends 4.
            stopListener.onStatus(code, msg);
        }
    }

    @Override
    public void setListener(Consumer.ConsumerListener listener) {
        stopListener = listener;
    }

    @Override
    public boolean isStopped() {
        // True before onFormatChanged, after a failed start, after stop and after release.
        return !started;
    }


    private void reportFps(File inputFile) {
        if (inputFile == null || !inputFile.exists()) {
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "reportFPS file null or not exist.");
            }
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "VideoTools.getFpsOfMp4File");
        }

        // 进度监控上报：获取文件帧率
        String fps = String.valueOf(VideoUtils.getFrameRate(inputFile.getAbsolutePath()));

        try {
            JSONObject categoryParams = new JSONObject();
            categoryParams.put("type", type);
            JSONObject metrics = new JSONObject();
            metrics.put("video_FPS", fps);
            metrics.put("cpu", DeviceInfo.getCpu());
            metrics.put("model", DeviceInfo.getModel());
            metrics.put("brand", DeviceInfo.getBrand());
            MonitorReporter.reportEvent("grecorder_file_fps", categoryParams, metrics, null);


            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "muxer file size:" + inputFile.length());
            }
            if (Logger.isLogEnabled()) {
                Logger.debug(TAG, "muxer file fps:" + fps);
            }

        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    @SuppressWarnings("deprecation")

    private MediaCodec.BufferInfo bundleToBufferInfo(Bundle bundle) {

        // Keys missing from the Bundle read as 0, giving a zero offset, size, pts or flag.
        int offset = bundle.getInt("offset");
        int size = bundle.getInt("size");
        long pts = bundle.getLong("pts");
        int flag = bundle.getInt("flag");

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        bufferInfo.set(offset, size, pts, flag);

        return bufferInfo;
    }

    private void createMuxer() {
        try {
            // MPEG-4 container written to the path of outputFile, which must be assigned before
            // this call.
            muxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "new MediaMuxer err : " + e.getMessage());
        }
    }

    private void resetStats() {
        // Only costs and counts are cleared here; last pts values and track indexes keep their
        // previous values until written or released.
        videoMuxCostUs = 0;
        videoFrameCount = 0;
        audioMuxCostUs = 0;
        audioFrameCount = 0;
    }

    private void reportStart(int status, String msg) {
        try {
            JSONObject extraParams = new JSONObject();
            // trackId and type are inherited fields; message is included only when non-empty.
            extraParams.put("track_id", trackId);
            if (!TextUtils.isEmpty(msg)) {
                extraParams.put("message", msg);
            }
            JSONObject categoryParam = new JSONObject();
            categoryParam.put("type", type);
            categoryParam.put("status", status);
            MonitorReporter.reportEvent("grecorder_consume_start", categoryParam, null, extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportStop(int code, String msg) {
        try {
            JSONObject metricExtra = new JSONObject();
            JSONObject extraParams = new JSONObject();
            extraParams.put("track_id", trackId);
            if (!TextUtils.isEmpty(msg)) {
                extraParams.put("message", msg);
            }
            if (outputFile != null) {
                // File metrics are added only when an output file exists. record_duration is now
                // minus startTimeMillis: a start at 1,000,000 ms and a stop at 1,065,000 ms gives
                // 65,000.
                metricExtra.put("file_size", outputFile.length());
                metricExtra.put("free_size", outputFile.getFreeSpace());
                metricExtra.put("record_duration", (System.currentTimeMillis() - startTimeMillis));
            }
            JSONObject categoryParam = new JSONObject();
            categoryParam.put("type", type);
            categoryParam.put("status", code);
            MonitorReporter.reportEvent("grecorder_consume_stop", categoryParam, metricExtra, extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportDuration() {
        long video_duration = 0;
        // Average write cost per frame in microseconds, e.g. 1,500,000 us over 300 frames gives
        // 5000. A count of 0 leaves the average at 0 instead of dividing by zero.
        if (videoFrameCount > 0) {
            video_duration = videoMuxCostUs / videoFrameCount;
        }

        long audio_duration = 0;
        if (audioFrameCount > 0) {
            audio_duration = audioMuxCostUs / audioFrameCount;
        }

        Logger.info(TAG, "Mux video average cost " + video_duration + " us, audio average cost " + audio_duration + " us");

        try {
            JSONObject categoryParams = new JSONObject();
            categoryParams.put("type", type);
            JSONObject metrics = new JSONObject();
            metrics.put("video_duration", video_duration);
            metrics.put("audio_duration", audio_duration);
            MonitorReporter.reportEvent("grecorder_duration_consume", categoryParams, metrics, null);
        } catch (JSONException e) {
        }
    }
}
