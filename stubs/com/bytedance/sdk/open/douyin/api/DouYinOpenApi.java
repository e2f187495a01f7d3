package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.webview.WebViewActivity;
import com.bytedance.sdk.open.tt.AuthFlowHelper;
import com.bytedance.sdk.open.tt.DouYinCheckHelper;

/**
 * Stand-in for the open SDK's API, with the Douyin app and the web authorisation page on its far
 * side, which are not rebuilt. Authorising through the app needs the app installed; the app then
 * answers as it would, by opening the caller's entry activity with a response whose code the auth
 * server makes from the request, or, after a test's own call to answerWith, with that error (-2
 * is the user cancelling). Authorising through the web opens the authorisation page.
 */
public class DouYinOpenApi {
    public static final String WEB_AUTHORIZE_URL = "https://auth.example/oauth/authorize";

    private static int answerCode;
    private static String answerMessage;

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /** Lets a test's own call make the app answer an error; 0 lets it grant again. */
    public static void answerWith(int errorCode, String errorMessage) {
        answerCode = errorCode;
        answerMessage = errorMessage;
    }

    /** Hands the response that the app sent back to the handler; false when there is none. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.getInt("type") == Authorization.TYPE_RESPONSE) {
            handler.onResp(new Authorization.Response(extras));
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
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
        if (answerCode != 0) {
            response.errorCode = answerCode;
            response.errorMsg = answerMessage;
        } else {
            response.authCode = AuthFlowHelper.authCodeFor(clientKey(request), request.scope);
            response.grantedPermissions = request.scope;
        }
        String callerPackage = TextUtils.isEmpty(request.getCallerPackage())
                ? activity.getPackageName() : request.getCallerPackage();
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        Intent answer = new Intent();
        answer.setComponent(new ComponentName(callerPackage, request.callerLocalEntry));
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
