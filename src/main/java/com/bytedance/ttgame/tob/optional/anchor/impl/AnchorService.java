/*
 * Thin facade that forwards anchor calls to the AnchorManager singleton after logging each one. It
 * holds no instance state of its own, so the getters return whatever the manager currently holds.
 * Each method first offers the call to PatchProxy and skips its own body when a patch returns a
 * result.
 */
package com.bytedance.ttgame.tob.optional.anchor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService;
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jaldalix.optional.anchor.AnchorDoneCallback;
import jaldalix.optional.anchor.AnchorManager;

import org.json.JSONObject;

public class AnchorService extends AbsOptionalService implements IAnchorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AnchorService";

    @Override
    public void initAnchor(Context context, String bizId) {
        // A non-null PatchProxyResult means a patch handled the call, so the initialization below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context, bizId}, this, changeQuickRedirect, false, "b8c9b235e60b3478d21312981f1413e1") != null) {
            return;
        }
        ALogger.i(TAG, "initAnchor " + context + " " + bizId);
        // A null or empty bizId is logged but the manager's init is not called; for example
        // initAnchor(ctx, "") only writes the log line.
        if (!TextUtils.isEmpty(bizId)) {
            AnchorManager.getInstance().init(bizId, context);
        }
    }

    @Override
    public void getAnchorInfo(JSONObject data, final DYAnchorCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{data, callBack}, this, changeQuickRedirect, false, "6bd2b407a2dd18ca260fa7121d8c0aa5") != null) {
            return;
        }
        ALogger.i(TAG, "getAnchorInfo " + data + " " + callBack);
        // The anonymous AnchorDoneCallback adapts the manager's callback type to DYAnchorCallBack,
        // passing result and msg through unchanged; declaring callBack final lets the inner class
        // capture it.
        AnchorManager.getInstance().requestAnchorInfo(data, new AnchorDoneCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDone(int result, String msg) {
                // Forward only when no patch has taken over this callback; otherwise the caller's
                // callBack is never invoked.
                if (PatchProxy.proxy(new Object[]{new Integer(result), msg}, this, changeQuickRedirect, false, "48fd4633eff0344e8e1360d055ae949c") == null) {
                    callBack.onDone(result, msg);
                }
            }
        });
    }

    @Override
    public String getAnchorTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "720163a0d8aa8632a1782e33c676c90b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        ALogger.i(TAG, "getAnchorTitle ");
        return AnchorManager.getInstance().getAnchorTitle();
    }

    @Override
    public int getAnchorType() {
        // A patched result arrives boxed, so it is cast to Integer and unboxed before returning.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1cbbd1a03046fbfea62d806ad1baee6d");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ALogger.i(TAG, "getAnchorType");
        return AnchorManager.getInstance().getAnchorType();
    }

    @Override
    public String getAnchorIconUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7250328877bc6e380baeadcc029988a6");
        if (proxy != null) {
            return (String) proxy.result;
        }
        ALogger.i(TAG, "getAnchorIconUrl");
        return AnchorManager.getInstance().getAnchorIconUrl();
    }
}
