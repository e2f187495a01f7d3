/*
 * Holds video helpers: rounding an int down to a multiple, and reading a video track's frame rate
 * from a file through MediaExtractor, with a fallback value on older Android versions.
 */
package com.bytedance.grecorder.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.bytedance.grecorder.log.Logger;

import java.io.IOException;

public class VideoUtils {

    public static final String TAG = "VideoTools";

    /**
     * Integer division drops the remainder, e.g. x=1085, mod=16 gives 67*16=1072; a negative x
     * rounds toward zero, and mod 0 throws ArithmeticException.
     */
    public static int floorToMultiple(int x, int mod) {
        return x / mod * mod;
    }

    /**
     * 读取视频轨道的帧率，读取不到时返回 -1；SDK <= 22 时默认为 100
     *
     * @param videoPath 视频文件路径
     * @return 帧率
     */
    public static int getFrameRate(String videoPath) {
        int frameRate = -1;
        MediaExtractor videoExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(videoPath);
            // The loop never breaks, so if several video tracks carry a frame rate, the last one
            // read wins.
            for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = videoExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even after an IOException, so the extractor is always released.
            videoExtractor.release();
        }
        // LOLLIPOP_MR1 is API 22, so up to that level a missing rate becomes 100; newer versions
        // return -1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && frameRate == -1) {
            frameRate = 100;
            Logger.error(TAG, "SDK 版本小于等于21，frameRate 默认设置为100");
        }
        return frameRate;
    }
}
