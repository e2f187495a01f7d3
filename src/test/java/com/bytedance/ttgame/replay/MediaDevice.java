/*
 * Installs fake media hardware into Robolectric. install registers two encoder descriptions in the
 * codec list, plus ShadowMediaCodec configs that do the encoding, sets the free disk space and
 * lists the app's own process as running. The shadows form one path. The projection-manager shadow
 * grants a MediaProjection for an OK result. The projection shadow's createVirtualDisplay finds
 * the encoder that owns the target surface and starts it composing. EncoderShadow withholds that
 * codec's input buffer indices from the app and fills them in drawFrame, and the virtual-display
 * shadow's release stops it. bySurface links these steps, so createInputSurface must run before
 * createVirtualDisplay for frames to be drawn.
 */
package com.bytedance.ttgame.replay;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Deflater;

/**
 * The device's media parts that Robolectric lacks, given the way Robolectric gives system
 * services: shadows, and its shadows' API. The device has an H.264 encoder, a lossless stand-in
 * that deflates each frame's pixels, and an AAC encoder that passes PCM through; an encoder's
 * input surface is a real Surface. The projection service grants a MediaProjection for a granted
 * consent; its virtual display draws the app's windows into the encoder's input surface ten
 * times a second.
 */
public final class MediaDevice {
    /**
     * Codec names registered in the codec list by addEncoder.
     */
    static final String AVC_ENCODER = "device.avc.encoder";
    static final String AAC_ENCODER = "device.aac.encoder";
    /** The AAC encoder's buffers, large enough for a tenth of a second of 48 kHz stereo PCM. */
    static final int AAC_BUFFER_BYTES = 48000 * 2 * 2 / 10;
    /**
     * drawFrame reschedules itself after this many milliseconds, which gives ten frames a second.
     */
    private static final long FRAME_INTERVAL_MS = 100;

    private MediaDevice() {
    }

    /** Free space on the data partition, in 4 KiB blocks: 4 GiB. */
    static final int FREE_BLOCKS = 1 << 20;

    /** The device's encoders, its free space, and the app's process in the list of running ones. */
    static void install(Application app) {
        // Total, free and available blocks are all set to the same count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The video encoder's format takes the system display's size, the same size drawFrame
        // scales windows from.
        addEncoder(AVC_ENCODER, MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, metrics.widthPixels, metrics.heightPixels));
        addEncoder(AAC_ENCODER, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2));
        // A recorder thread left over from an earlier test may have cached the list while it was
        // empty; dropping the cache makes the list be read again, with these encoders in it.
        ReflectionHelpers.setStaticField(MediaCodecList.class, "sAllCodecInfos", null);
        ReflectionHelpers.setStaticField(MediaCodecList.class, "sRegularCodecInfos", null);
        // Four bytes per ARGB_8888 pixel, so a 1080×1920 display gives 8,294,400 bytes. The output
        // buffer is 1024 bytes larger because deflating data that barely compresses can produce
        // slightly more bytes than it was given.
        int frameBytes = metrics.widthPixels * metrics.heightPixels * 4;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes + 1024, (in, out) -> {
                    // Each frame gets a fresh Deflater that is ended afterwards, so no compressor
                    // state carries from one frame to the next.
                    Deflater deflater = new Deflater();
                    deflater.setInput(in);
                    deflater.finish();
                    deflater.deflate(out);
                    deflater.end();
                }));
        // The AAC buffers are 48000 × 2 channels × 2 bytes / 10 = 19,200 bytes in and out, so
        // copying the input straight across always fits.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(AAC_BUFFER_BYTES, AAC_BUFFER_BYTES, (in, out) -> out.put(in)));
        // The only running process listed is the app's own, under its package name and this
        // process's pid.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static void addEncoder(String name, MediaFormat format) {
        // Each codec has one supported format and an empty colour-format list.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(new int[0])
                        .build())
                .build());
    }

    @Implements(MediaProjectionManager.class)
    public static class ProjectionManagerShadow {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            // A result other than RESULT_OK, or missing result data, grants no projection.
            if (resultCode != Activity.RESULT_OK || resultData == null) {
                return null;
            }
            // The session is a proxy whose every method returns null.
            IMediaProjection session = (IMediaProjection) Proxy.newProxyInstance(
                    IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                    (proxy, method, args) -> null);
            return new MediaProjection(RuntimeEnvironment.getApplication(), session);
        }
    }

    @Implements(MediaProjection.class)
    public static class ProjectionShadow {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // Only a surface that came from EncoderShadow.createInputSurface starts frames. Any
            // other surface gets a display that draws nothing.
            EncoderShadow encoder = EncoderShadow.bySurface.get(surface);
            if (encoder != null) {
                encoder.compose(width, height);
            }
            // The display is built by reflection with no Display and no callback; it keeps the
            // surface so that release can find the encoder again. The callback and handler passed
            // in are not used.
            return ReflectionHelpers.callConstructor(VirtualDisplay.class,
                    ClassParameter.from(DisplayManagerGlobal.class, DisplayManagerGlobal.getInstance()),
                    ClassParameter.from(Display.class, null),
                    ClassParameter.from(IVirtualDisplayCallback.class, null),
                    ClassParameter.from(Surface.class, surface));
        }
    }

    @Implements(VirtualDisplay.class)
    public static class VirtualDisplayShadow {
        @RealObject
        private VirtualDisplay display;

        @Implementation
        protected void release() {
            // Removing the entry and clearing composing makes the next drawFrame return without
            // rescheduling, which ends the frame loop.
            EncoderShadow encoder = EncoderShadow.bySurface.remove(display.getSurface());
            if (encoder != null) {
                encoder.composing = false;
            }
        }
    }

    @ForType(MediaCodec.class)
    interface CodecReflector {
        @Direct
        void setCallback(MediaCodec.Callback callback, Handler handler);
    }

    /** A codec whose input surface the virtual display draws into, frame by frame. */
    @Implements(MediaCodec.class)
    public static class EncoderShadow extends ShadowMediaCodec {
        /**
         * Shared by all encoders: entries are added in createInputSurface and removed when the
         * display is released.
         */
        static final Map<Surface, EncoderShadow> bySurface = new ConcurrentHashMap<>();

        @RealObject
        private MediaCodec codec;
        private Surface inputSurface;
        /**
         * Indices are added from the codec callback's handler and polled on the looper that
         * compose ran on, which may be different threads.
         */
        private final Queue<Integer> freeInputs = new ConcurrentLinkedQueue<>();
        /**
         * Written by release and read by drawFrame, possibly on another thread.
         */
        private volatile boolean composing;
        private Handler frames;
        private int width;
        private int height;

        @Implementation
        protected Surface createInputSurface() {
            // A real Surface over a fresh SurfaceTexture, registered so createVirtualDisplay can
            // find this codec.
            inputSurface = new Surface(new SurfaceTexture(false));
            bySurface.put(inputSurface, this);
            return inputSurface;
        }

        /** With an input surface, the app sees no input buffers: the display fills them. */
        @Implementation
        protected void setCallback(MediaCodec.Callback callback, Handler handler) {
            // A null callback is passed through as null. Otherwise output, error and format
            // callbacks are forwarded unchanged. inputSurface is checked each time a buffer
            // becomes available, so only codecs that already have an input surface keep their
            // input indices for drawFrame.
            reflector(CodecReflector.class, codec).setCallback(callback == null ? null : new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                    if (inputSurface != null) {
                        freeInputs.add(index);
                    } else {
                        callback.onInputBufferAvailable(mediaCodec, index);
                    }
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
                    callback.onOutputBufferAvailable(mediaCodec, index, info);
                }

                @Override
                public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                    callback.onError(mediaCodec, e);
                }

                @Override
                public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat format) {
                    callback.onOutputFormatChanged(mediaCodec, format);
                }
            }, handler);
        }

        void compose(int width, int height) {
            this.width = width;
            this.height = height;
            composing = true;
            // Frames run on the looper of the thread that called createVirtualDisplay.
            frames = new Handler(Looper.myLooper());
            frames.post(this::drawFrame);
        }

        /** Draws the app's windows, scaled to the display, into a free input buffer. */
        private void drawFrame() {
            if (!composing) {
                return;
            }
            // With no free input buffer, this tick draws nothing but still schedules the next one.
            Integer index = freeInputs.poll();
            if (index != null) {
                Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screen);
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                // Windows are laid out at the system display size and scaled to the virtual
                // display. For example, a display 540 wide over a 1080-wide screen scales x by
                // 0.5.
                canvas.scale((float) width / metrics.widthPixels, (float) height / metrics.heightPixels);
                for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                    window.draw(canvas);
                }
                ByteBuffer input = codec.getInputBuffer(index);
                // Copying advances the buffer's position by the bytes written, so position() is
                // the size queued. The timestamp is in microseconds.
                screen.copyPixelsToBuffer(input);
                codec.queueInputBuffer(index, 0, input.position(), SystemClock.elapsedRealtimeNanos() / 1000, 0);
            }
            frames.postDelayed(this::drawFrame, FRAME_INTERVAL_MS);
        }
    }
}
