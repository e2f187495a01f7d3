package com.bytedance.sdk.open.tt;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Stand-in for the open SDK's agreement link: drawn in the link colour without underline, and a
 * tap hands its URL to the listener.
 */
public class AgreementClickSpan extends ClickableSpan {
    public final String url;
    private final int color;
    private final AgreementUrlListener listener;

    public AgreementClickSpan(String url, int color, AgreementUrlListener listener) {
        this.url = url;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onUrlClick(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
