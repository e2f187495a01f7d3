package com.bytedance.sdk.open.douyin.hostdepend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.utils.LogUtils;

import java.io.InputStream;

/**
 * Stand-in for the host's image loader: it reads the image at the options' URI through the
 * content resolver (file, content and android.resource URIs), scales it to the target size and
 * sets it into the target view on the main thread. An image that cannot be read leaves the view
 * as it was.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    public static void loadImage(Context context, LoadImageOptions options) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(options.uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.w(TAG, "cannot load " + options.uri + ": " + e.getMessage());
            return;
        }
        if (bitmap == null || options.target == null) {
            return;
        }
        if (options.targetWidth > 0 && options.targetHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.targetWidth, options.targetHeight, true);
        }
        final Bitmap image = bitmap;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options.centerInside) {
                options.target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            options.target.setImageBitmap(image);
        });
    }
}
