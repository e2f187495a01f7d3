/*
 * Video encoder settings (size, frame rate, bit rate, key-frame interval, resolution type, color
 * space) plus factories that derive size and bit rate from a screen. fromDisplay reads the
 * display's real pixel size and passes it to createForResolution. That method caps the longer side
 * at 1280 while keeping the aspect ratio, then scales by the resolution type. It passes both sides
 * through VideoUtils.floorToMultiple and sets the bit rate and frame rate.
 */
package com.bytedance.grecorder.core.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.grecorder.audio.VideoUtils;
import com.bytedance.grecorder.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoEncoderConfig {

    private static final String TAG = "VideoEncoderConfig";
    public static ChangeQuickRedirect changeQuickRedirect;

    private int width;
    private int height;

    /**
     * Resolution types pick a scale factor in createForResolution: AUTO and FULL keep 1.0,
     * THREE_QUARTER uses 0.75 and HALF uses 0.5.
     */
    public static final int RESOLUTION_AUTO = -1;
    public static final int RESOLUTION_HALF = 0;
    public static final int RESOLUTION_THREE_QUARTER = 1;
    public static final int RESOLUTION_FULL = 2;
    public static final int DEFAULT_FRAME_RATE = 30;

    private int frameRate = DEFAULT_FRAME_RATE;
    private int bitRate;

    private boolean matchScreen = false;
    private int mIFrameInterval = 1;
    private int mFrameSize = -1;
    /**
     * Defaults to FULL; setResolutionType stores any int without checking it against the
     * constants.
     */
    private int mResolutionType = RESOLUTION_FULL;
    private int colorSpace;

    public void setResolutionType(int resolution) {
        mResolutionType = resolution;
    }

    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    public void setIFrameInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{interval}, this, changeQuickRedirect, false, "e4895519a64745407aefdde63fd3324d") != null) return;

        // Clamped to at least 1, so 0 or a negative interval becomes 1.
        mIFrameInterval = Math.max(1, interval);
    }

    public int getIFrameInterval() {
        return mIFrameInterval;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getResolutionType() {
        return mResolutionType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public static VideoEncoderConfig fromDisplay(
            Context context, int resolution) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resolution}, null, changeQuickRedirect, true, "a4b6a620a67ee6635fbb3e7f0b627ac3");
        if (proxyResult != null) return (VideoEncoderConfig) proxyResult.result;

        // getRealMetrics reports the full display size including system decorations, in the
        // current orientation, so a portrait device gives a width smaller than its height here.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics size = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(size);
            return createForResolution(resolution, size.widthPixels, size.heightPixels);
        }
        // Without a WindowManager the config keeps width, height and bit rate at 0 and frame rate
        // at 30.
        return new VideoEncoderConfig();
    }

    /**
     * Caps the longer side at 1280, then scales both sides by the resolution type.
     */
    public static VideoEncoderConfig createForResolution(int resolution, final int screenWidth, final int screenHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resolution, new Integer(screenWidth), new Integer(screenHeight)}, null, changeQuickRedirect, true, "e23cf91fdf4f4b67e66a429c5230330c");
        if (proxyResult != null) return (VideoEncoderConfig) proxyResult.result;

        VideoEncoderConfig config = new VideoEncoderConfig();
        int width = screenWidth;
        int height = screenHeight;

        // The longer side decides which dimension is capped; a square screen takes the else branch
        // and has its height capped.
        if (screenWidth > screenHeight) {
            int targetWidth = Math.min(screenWidth, 1280);
            if(targetWidth != screenWidth) {
                // Integer division keeps the aspect ratio: 1920×1080 becomes 1280×(1080×1280/1920)
                // = 1280×720. A screen whose long side is already at most 1280 keeps its size.
                height = screenHeight * targetWidth / screenWidth;
                width = targetWidth;
            }
        } else {
            int targetHeight = Math.min(screenHeight, 1280);
            if (targetHeight != screenHeight) {
                width = screenWidth * targetHeight / screenHeight;
                height = targetHeight;
            }
        }

        float factor = 1.f;
        // A resolution value that matches no case keeps factor 1.0, the same as FULL.
        switch (resolution) {
            case RESOLUTION_HALF:
                factor = 0.5f;
                break;
            case RESOLUTION_THREE_QUARTER:
                factor = 0.75f;
                break;
            case RESOLUTION_AUTO:
            case RESOLUTION_FULL:
                factor = 1.f;
                break;
        }
        // The cast truncates: HALF on 1280×720 gives 640×360, and THREE_QUARTER gives 960×540.
        width = (int) (width * factor);
        height = (int) (height * factor);
        height = VideoUtils.floorToMultiple(height, 2);
        width = VideoUtils.floorToMultiple(width, 2);
        config.setWidth(width);
        config.setHeight(height);
        // Bit rate grows with the final area: 1280×720 gives 1280 × 720 × 4 = 3,686,400.
        int bitRate = width * height * 4;
        config.setBitRate(bitRate);
        // Frame rate is reset to 30 here whatever resolution is asked for.
        config.setFrameRate(DEFAULT_FRAME_RATE);
        Logger.debug(TAG, "createVideoConfig: " + config);
        return config;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6a8dd2cd333ad48b789f7564ba8362fc");
        if (proxyResult != null) return (String) proxyResult.result;

        return "VideoEncoderConfig{" +
                ", frameRate=" + frameRate +
                ", width=" + width +
                ", height=" + height +
                ", bitRate=" + bitRate +
                ", mMatchScreen=" + matchScreen +
                ", mIFrameInterval=" + mIFrameInterval +
                ", mFrameSize=" + mFrameSize +
                ", mResolutionType=" + mResolutionType +
                '}';
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }
}
