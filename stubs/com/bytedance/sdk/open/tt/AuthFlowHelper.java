package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the open SDK's auth flow, with the auth server on its far side, a sign-in service
 * that is not rebuilt. The server answers on the main thread, as a network answer arrives. Asked
 * for an auth code, it answers a code made from the client key and the scopes; a test's own call
 * to failWith makes it answer that failure instead, to any request without a confirm token. Asked
 * for the auth data of a request, it answers the request's scopes, each described by its name.
 */
public class AuthFlowHelper {
    private static int failCode;
    private static String failToken;
    private static String failMessage;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AuthListener {
        void onFail(int errCode, String token, String errMsg);

        void onSuccess(String authCode, String grantedScopes);
    }

    public interface AuthListener2 {
        void onAuthData(OpenAuthData data);
    }

    /** Lets a test's own call make the server fail; a code of 0 lets it succeed again. */
    public static void failWith(int code, String token, String message) {
        failCode = code;
        failToken = token;
        failMessage = message;
    }

    public static String authCodeFor(String clientKey, String scopes) {
        return "code-" + clientKey + "-" + scopes.replace(',', '-');
    }

    /**
     * 2 for a scope that the request requires, 1 and 0 for an optional one that starts ticked or
     * not, 3 for a scope that the platform adds.
     */
    public static int getCheckType(String scope, Authorization.Request request) {
        if (split(request.scope).contains(scope)) {
            return 2;
        }
        if (split(request.optionalScope1).contains(scope)) {
            return 1;
        }
        if (split(request.optionalScope0).contains(scope)) {
            return 0;
        }
        return 3;
    }

    public static String joinScopes(List<String> scopes) {
        return scopes == null ? "" : TextUtils.join(",", scopes);
    }

    public static Authorization.Request parseRequest(Bundle arguments) {
        return arguments == null ? new Authorization.Request() : new Authorization.Request(arguments);
    }

    public void requestAuthCode(Activity activity, Authorization.Request request, String scopes, String confirmToken,
            AuthListener listener) {
        if (failCode != 0 && TextUtils.isEmpty(confirmToken)) {
            int code = failCode;
            String token = failToken;
            String message = failMessage;
            mainHandler.post(() -> listener.onFail(code, token, message));
            return;
        }
        String authCode = authCodeFor(request.clientKey, scopes);
        mainHandler.post(() -> listener.onSuccess(authCode, scopes));
    }

    public void authorize(Context context, Authorization.Request request, AuthListener2 listener) {
        OpenAuthData data = new OpenAuthData();
        data.clientKey = request.clientKey;
        data.clientName = request.clientKey;
        data.hasRegistered = true;
        data.normalScopes = new ArrayList<>(split(request.scope));
        data.normalScopes.addAll(split(request.optionalScope1));
        data.normalScopes.addAll(split(request.optionalScope0));
        Map<String, String> descriptions = new LinkedHashMap<>();
        for (String scope : data.normalScopes) {
            descriptions.put(scope, scope);
        }
        data.scopeDescriptions = descriptions;
        mainHandler.post(() -> listener.onAuthData(data));
    }

    private static List<String> split(String scopes) {
        return TextUtils.isEmpty(scopes) ? new ArrayList<>() : Arrays.asList(scopes.split(","));
    }
}
