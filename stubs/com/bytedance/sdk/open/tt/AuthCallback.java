package com.bytedance.sdk.open.tt;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/**
 * Stand-in for the open SDK's auth screen callback: the panel's result, its hand-off to another
 * flow, and its cancel.
 */
public interface AuthCallback {
    void onAuthResult(Authorization.Request request, Authorization.Response response, String selectedScopes);

    void onAuthFinish();

    void onCancel();
}
