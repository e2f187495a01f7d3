package com.bytedance.grecorder.capture.bitmap;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bytedance.grecorder.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class GlCaptureUtils {
    /** Robust hotfix redirect. */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Capture bitmap from Gl context, ensure same thread with gl render
     *
     * @param width  width of frame
     * @param height height of frame
     * @return bitmap captured
     */
    public static Bitmap captureBitmap(final int width, final int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)},
                null, changeQuickRedirect, true, "1cfce87977044b1a9aa394b33733cfc2");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        return captureFlippedBitmap(width, height);
    }

    /**
     * Capture bitmap as ARGB_8888, flipping the rows vertically.
     * Returns null when the first {@code height} pixels read all come back as -1.
     *
     * @param width  width of frame
     * @param height height of frame
     * @return bitmap ARGB_8888, or null
     */
    private static Bitmap captureFlippedBitmap(final int width, final int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)},
                null, changeQuickRedirect, true, "aadc84a753a9970e0a9bff0c83cac534");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        final IntBuffer buffer = IntBuffer.allocate(width * height);
        final IntBuffer bufferFlipped = IntBuffer.allocate(width * height);
        // glReadPixels starts at the lower-left corner, so buffer rows run bottom-up.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int err = 0;
        // This samples buffer indices 0..height-1 in read order, not one pixel per row. When
        // height <= width, all of them lie in the bottom row.
        for (int y = 0; y < height; ++y) {
            if (buffer.get(y) == -1) {
                err++;
            }
        }
        if (err == height) {
            Logger.warn("CaptureUtils", "GLES20.glReadPixels return -1.");
            return null;
        }
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Source row y goes to row height-1-y. With height=4, row 0 becomes row 3.
                bufferFlipped.put((height - y - 1) * width + x, buffer.get(y * width + x));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(bufferFlipped);
        return bitmap;
    }

    /**
     * Capture bitmap through an RGB-565 intermediate, flipped vertically.
     * <p>
     * Read Pixels as RGBA into a byte buffer of length 4 times the input size
     * Set the pixels bottom-up into an RGB-565 bitmap
     * Read bitmap as RGB-565
     * Swap every pixel B & R
     * Copy the result back into the bitmap
     *
     * @param width  width of frame
     * @param height height of frame
     * @return bitmap ARGB_8888 copy
     */
    private static Bitmap captureRgb565Bitmap(final int width, final int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)},
                null, changeQuickRedirect, true, "cc23666321d032d89e4dd23411bb1b28");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        final int imageSize = width * height;
        final ByteBuffer buf = ByteBuffer.allocateDirect(imageSize * 4);
        buf.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        final int[] pixels = new int[imageSize];
        buf.asIntBuffer().get(pixels);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The offset points at the last row read, and the negative stride walks upward, which
        // flips the image. With width=2 and height=3, the offset is 4.
        bmp.setPixels(pixels, imageSize - width, -width, 0, 0, width, height);

        final short[] px2 = new short[imageSize];
        final ShortBuffer sb = ShortBuffer.wrap(px2);
        // Each RGB-565 pixel is one short, so px2 fits exactly imageSize pixels.
        bmp.copyPixelsToBuffer(sb);
        for (int i = 0; i < imageSize; ++i) {
            short v = px2[i];
            // Bits 0-4 and 11-15 trade places, and the 6 green bits stay. For example, 0xF800
            // becomes 0x001F.
            px2[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
        }
        // copyPixelsToBuffer advanced the position, so the buffer is rewound before reading it
        // back.
        sb.rewind();
        bmp.copyPixelsFromBuffer(sb);
        // Red and blue keep only 5 bits and green 6, even in the ARGB_8888 copy. The copy is
        // immutable.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, false);
        return bmp;
    }
}
