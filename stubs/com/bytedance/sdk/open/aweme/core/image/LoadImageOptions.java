package com.bytedance.sdk.open.aweme.core.image;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the open SDK's image request: where from, into which view, and at what size.
 */
public class LoadImageOptions {
    public final Uri uri;
    public ImageView target;
    public float bitmapAngle;
    public int targetWidth;
    public int targetHeight;
    public boolean centerInside;

    public LoadImageOptions(Uri uri) {
        this.uri = uri;
    }

    public LoadImageOptions into(ImageView view) {
        target = view;
        return this;
    }

    public LoadImageOptions centerInside() {
        centerInside = true;
        return this;
    }
}
