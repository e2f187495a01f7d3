package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.douyin.webview.WebViewActivity;
import com.bytedance.sdk.open.tt.AuthFlowHelper;
import com.bytedance.sdk.open.tt.DouYinCheckHelper;

/**
 * Stand-in for the open SDK's API, with the Douyin app and the web authorisation page on its far
 * side, which are not rebuilt. Authorising through the app needs the app installed; the app then
 * answers as it would, by opening the caller's entry activity with a response whose code the auth
 * server makes from the request. Authorising through the web opens the authorisation page.
 */
public class DouYinOpenApi {
    public static final String WEB_AUTHORIZE_URL = "https://auth.example/oauth/authorize";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /** Whether the installed app supports authorising with another account. */
    public boolean isSupportSwitchAccount() {
        return new DouYinCheckHelper(activity).isAuthEntrySupported();
    }

    public boolean authorize(Authorization.Request request) {
        if (!new DouYinCheckHelper(activity).isAppInstalled() || TextUtils.isEmpty(request.callerLocalEntry)) {
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.state = request.state;
        response.authCode = AuthFlowHelper.authCodeFor(clientKey(request), request.scope);
        response.grantedPermissions = request.scope;
        String callerPackage = TextUtils.isEmpty(request.getCallerPackage())
                ? activity.getPackageName() : request.getCallerPackage();
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        Intent answer = new Intent();
        answer.setComponent(new ComponentName(callerPackage,
                AppUtil.buildComponentClassName(callerPackage, request.callerLocalEntry)));
        answer.putExtras(bundle);
        activity.startActivity(answer);
        return true;
    }

    public boolean authorizeWeb(Authorization.Request request) {
        Uri url = Uri.parse(WEB_AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_key", clientKey(request))
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("state", request.state)
                .build();
        WebViewActivity.start(activity, url.toString());
        return true;
    }

    private String clientKey(Authorization.Request request) {
        return clientKey != null ? clientKey : request.clientKey;
    }
}
