package com.bytedance.sdk.open.tt;

/**
 * Stand-in for the open SDK's agreement link listener.
 */
public interface AgreementUrlListener {
    void onUrlClick(String url);
}
