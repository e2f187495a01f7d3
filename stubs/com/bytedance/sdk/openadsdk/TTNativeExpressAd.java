package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's express ad, an ad service that is not rebuilt. Its view holds the
 * ad's code id and a close button; rendering it answers at once, at the size accepted; a tap on
 * the ad is a click, and the close button asks the dislike callback and dismisses. An interaction
 * ad is shown over the activity in a dialog.
 */
public class TTNativeExpressAd {
    public static final int INTERACTION_TYPE = 2;
    public static final String DISLIKE_REASON = "not interested";

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdDismiss();
    }

    private final LinearLayout view;
    private final float width;
    private final float height;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context, String codeId, float width, float height) {
        this.width = width;
        this.height = height;
        view = new LinearLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad " + codeId);
        ad.setOnClickListener(v -> listener.onAdClicked(view, INTERACTION_TYPE));
        view.addView(ad);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                // No reason list is shown to the user here, unlike the ad SDK, whose dislike
                // dialog lets the user pick a reason; this stub calls onShow and then, at once,
                // onSelected with position 0, the fixed reason and enforce false.
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, DISLIKE_REASON, false);
            }
            listener.onAdDismiss();
        });
        view.addView(close);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        listener.onRenderSuccess(view, width, height);
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        listener.onAdShow(view, INTERACTION_TYPE);
    }
}
