/*
 * Static helpers that turn image data into Android bitmaps and write bitmaps out: rotating a
 * bitmap, packing raw RGB bytes into an opaque ARGB bitmap, saving a bitmap as JPEG, and copying
 * the first plane of a camera or screen Image into a bitmap. Each method first hands its arguments
 * to PatchProxy.proxy and returns the proxied result when it is non-null; otherwise it runs its
 * own body. decodeRgbBytes depends on convertRgbToArgb, which depends on toUnsignedValue.
 */
package com.bytedance.grecorder.capture.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class BitmapUtils {
    /** Robust hotfix redirect. */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matrix.setRotate takes degrees, and createBitmap sizes the output to fit the rotated
     * content, so 90 on a 640x480 input gives 480x640; filter false means no smoothing.
     */
    public static Bitmap rotateBitmap(final Bitmap input, final int orientation, final boolean recycleOrigin) {
        // The boolean travels to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, Integer.valueOf(orientation),
                Byte.valueOf((byte) (recycleOrigin ? 1 : 0))}, null, changeQuickRedirect, true,
                "eb4d3706b17643390618010c43869c46");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        Bitmap result = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, false);
        // The isRecycled check keeps an already recycled input from being recycled again.
        if (!input.isRecycled() && recycleOrigin) {
            input.recycle();
        }
        return result;
    }

    /**
     * Expects three bytes per pixel in R, G, B order and returns null for empty data; width times
     * height must not exceed the packed pixel count or createBitmap throws.
     */
    public static Bitmap decodeRgbBytes(byte[] data, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, Integer.valueOf(width),
                Integer.valueOf(height)}, null, changeQuickRedirect, true, "245be44579e2a6741ebc95dcab2f48ad");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        int[] colors = convertRgbToArgb(data);
        if (colors == null) {
            return null;
        }
        return Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] convertRgbToArgb(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true,
                "75d940eefb590b8d421ae4f594d89940");
        if (proxyResult != null) {
            return (int[]) proxyResult.result;
        }
        int length = data.length;
        if (length == 0) {
            return null;
        }
        // A length that is not a multiple of three gets one extra slot: 7 bytes give 3 entries,
        // two pixels from bytes 0 to 5, the leftover byte unused, and the last entry opaque black.
        boolean hasAlpha = length % 3 != 0;
        int[] colors = new int[length / 3 + (hasAlpha ? 1 : 0)];
        if (hasAlpha) {
            final int lastIndex = colors.length - 1;
            for (int i1 = 0, i = 0; i < colors.length - 1; i1 += 3, i++) {
                final int r = toUnsignedValue(data[i1]);
                final int g = toUnsignedValue(data[i1 + 1]);
                final int b = toUnsignedValue(data[i1 + 2]);
                final int a = 255;
                // Alpha is always 255, so r 0x12, g 0x34, b 0x56 becomes 0xFF123456.
                colors[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            colors[lastIndex] = 0xFF000000;
        } else {
            for (int i1 = 0, i = 0; i < colors.length; i1 += 3, i++) {
                final int r = toUnsignedValue(data[i1]);
                final int g = toUnsignedValue(data[i1 + 1]);
                final int b = toUnsignedValue(data[i1 + 2]);
                final int a = 255;
                colors[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        return colors;
    }

    /**
     * Save bitmap to jpeg file
     *
     * @param bitmap  bitmap
     * @param jpgFile jpeg file
     * @return true if success
     */
    public static boolean saveJpeg(Bitmap bitmap, File jpgFile) {
        // The catch hands any checked I/O failure to sneakyThrow, so it reaches the caller
        // unchecked although the method declares none.
        try {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, jpgFile}, null, changeQuickRedirect,
                    true, "d0793d87b38b264a33cf2f956a6dc4bf");
            if (proxyResult != null) {
                return (Boolean) proxyResult.result;
            }
            // Returns false when either argument is null or compression fails. I/O errors
            // propagate instead.
            if (jpgFile != null && bitmap != null) {
                FileOutputStream outputStream = new FileOutputStream(jpgFile);
                try {
                    // Quality 100 is the highest JPEG setting.
                    boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    return saved;
                } finally {
                    // Closing in finally releases the file even when compress or flush throws.
                    outputStream.close();
                }
            }
            return false;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Convert imageReader image to bitmap
     *
     * @param image image of ImageReader
     * @return bitmap or null
     */
    public static Bitmap imageToBitmap(Image image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, null, changeQuickRedirect, true,
                "5932f2eb981f60580b58afd93305ccd6");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        // Returns null for a null image or one with no planes, before any buffer is touched.
        if (image == null || image.getPlanes() == null || image.getPlanes().length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        int w = image.getWidth(), h = image.getHeight();

        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // With w 1080, pixelStride 4 and rowStride 4352, rowPadding is 32 bytes, so the temporary
        // bitmap is 1088 pixels wide.
        int rowPadding = rowStride - pixelStride * w;
        // The bitmap is widened so each of its rows spans exactly rowStride bytes and the buffer
        // copies in one pass. The padding columns are then cropped off the right edge.
        bitmap = Bitmap.createBitmap(w + rowPadding / pixelStride, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // copyPixelsFromBuffer advances the buffer position; flip sets the limit there and the
        // position back to zero.
        buffer.flip();
        // Without padding the widened bitmap is already w wide, so no crop is made.
        if (rowPadding != 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h);
        }

        return bitmap;

    }

    /**
     * Convert signed byte to uint8 (0~255)
     *
     * @param value: signed byte (-128~127)
     * @return unsigned int 0~255
     */
    private static int toUnsignedValue(byte value) {
        // Splitting into nibbles drops sign extension: for -1, (value >> 4) & 0x0F is 15 and the
        // low nibble is 15, giving 255; for -128 it gives 8 and 0, so 128.
        int higher4Bit = (value >> 4) & 0x0F;
        int lower4Bit = value & 0x0F;
        int unsignedValue = higher4Bit * 16 + lower4Bit;
        return unsignedValue;
    }

    /**
     * Rethrows any throwable unchecked, so checked exceptions pass through undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
