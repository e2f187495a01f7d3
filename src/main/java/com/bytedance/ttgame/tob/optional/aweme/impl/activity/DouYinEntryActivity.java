/*
 * Activity that passes its launching intent to DouYinOpenApi and, for responses of type 2, builds
 * an AuthResponse for the callback registered with AuthManager. It then reports the outcome as
 * success, cancel or fail, logs the response and closes itself.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import jaldalix.optional.aweme.AuthManager;
import jaldalix.optional.aweme.AuthResultReporter;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ecd2b7f7d91f06eb66efbb0c43516382") == null) {
            super.onCreate(savedInstanceState);
            // The API is created per activity; handleIntent uses this activity as the handler, so
            // results arrive in onReq, onResp or onErrorIntent. If create returns null nothing is
            // handled and the activity is not finished here.
            this.douYinOpenApi = DouYinOpenApiFactory.create(this);
            if (this.douYinOpenApi != null) {
                this.douYinOpenApi.handleIntent(getIntent(), this);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onErrorIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "a2265d1586b95279c7392a992a08e60d") == null) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any type other than 2 are neither forwarded nor reported and do not finish
        // the activity; type 2 responses are cast to Authorization.Response.
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "961d5bb70878be3f1e05524f417ee631") == null && baseResp.getType() == 2) {
            Authorization.Response resp = (Authorization.Response) baseResp;
            AuthResponse authResponse = new AuthResponse(resp.errorCode, resp.errorMsg, resp.authCode, resp.grantedPermissions);
            // The callback is optional; without one the result is still reported and logged before
            // finishing.
            if (AuthManager.getInstance().getAuthCallback() != null) {
                AuthManager.getInstance().getAuthCallback().onResponse(authResponse);
            }
            // Maps errorCode to the report value: 0 gives "success", -2 gives "cancel", and any
            // other code, such as -1, gives "fail".
            if (resp.errorCode == 0) {
                AuthResultReporter.reportAuthResult("success");
            } else if (resp.errorCode == -2) {
                AuthResultReporter.reportAuthResult("cancel");
            } else {
                AuthResultReporter.reportAuthResult("fail");
            }
            ALogger.i("DouYinEntryActivity", "授权结果:code:" + authResponse);
            finish();
        }
    }
}
