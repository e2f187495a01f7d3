/*
 * Abstract callback with show, cancel and selection hooks that keeps the Activity given at
 * construction; getActivity hands that same reference back to subclasses.
 */
package com.bytedance.ttgame.tob.optional.ad.api.listener;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DislikeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;

    public DislikeCallback(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void onShow();

    public abstract void onCancel();

    public abstract void onSelected(int position, String value, boolean enforce);

    public Activity getActivity() {
        return this.mActivity;
    }
}
