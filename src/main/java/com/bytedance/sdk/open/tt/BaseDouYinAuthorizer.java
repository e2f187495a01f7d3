/*
 * Drives one authorization request: startAuth hands the stored request to an AuthFlowHelper, while
 * cancelAuth builds a cancel response, sends it back to the caller's activity, reports result and
 * refusal events and finally notifies the callback. The report methods read the shared request and
 * the optional openAuthData, which callers set through its public field. When openAuthData is
 * absent, the client name is empty and the scope list handed to joinScopes is empty. Each report
 * method catches exceptions thrown inside its try block and logs them as warnings instead of
 * passing them up.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.hostdepend.event.EventReporter;
import com.bytedance.sdk.open.douyin.hostdepend.event.OpenEvent;
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 抖音关联授权：发起授权、取消授权、回传结果并上报授权事件
 */
public class BaseDouYinAuthorizer {
    private static final String TAG = "BaseDouYinAssociatedAuth";

    /**
     * Report methods read this inside their try blocks, so a null request ends in a logged warning
     * rather than a thrown exception.
     */
    public Authorization.Request request;
    private final AuthCallback callback;

    /**
     * Reused across startAuth calls; a helper assigned here beforehand is kept instead of
     * replaced.
     */
    public AuthFlowHelper authFlowHelper;
    /**
     * Source of client name and scopes for the result and refuse events; may be null.
     */
    public OpenAuthData openAuthData;

    public BaseDouYinAuthorizer(Authorization.Request request, AuthCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * 上报授权触发事件
     */
    public void reportAuthTrigger() {
        try {
            Bundle extras = request.extras;
            // Missing extras give an empty enter_from, but a bundle without the key gives null,
            // since Bundle.getString returns null for absent keys.
            String enterFrom = extras != null ? extras.getString("enter_from") : "";
            EventReporter.report("aweme_auth_trigger", new EventReporter.EventBuilderListener() {

                @Override
                public void onBuild(OpenEvent.Builder builder) {
                    // panel_type is "half" when isThridAuthDialog is set and "full" otherwise;
                    // is_skip_all is always sent as 0.
                    builder.kv("enter_from", enterFrom)
                            .kv("client_key", request.clientKey)
                            .kv("is_skip_all", 0)
                            .kv("auth_source", "external_tel")
                            .kv("client_app_type", 1)
                            .kv("panel_type", request.isThridAuthDialog ? "half" : "full");
                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, e.getMessage());
        }
    }

    /**
     * 取消授权逻辑
     * 回传取消结果，上报结果与拒绝事件，再通知 callback
     */
    public void cancelAuth(Activity activity, List<String> list) {
        Authorization.Response response = new Authorization.Response();
        // -2 is the code this cancel path sends; the message is a string resource looked up by
        // name through DynamicR.
        response.errorCode = -2;
        response.errorMsg = activity.getString(DynamicR.getResId("openplatform_auth_user_cancel", "string"));
        if (request != null) {
            // Without a request, state stays unset and sendResult below returns false at its null
            // check.
            response.state = request.state;
        }
        // Joined once and used as auth_info_select for both the result and the refuse events.
        String selectInfo = AuthFlowHelper.joinScopes(list);
        // Order is delivery first, then the two events, then callback.onCancel; the boolean from
        // sendResult is not checked, so the callback runs even when delivery fails.
        sendResult(request, response, activity);
        reportAuthResult(response, selectInfo);
        reportAuthRefuse(selectInfo);
        callback.onCancel();
    }

    /**
     * 授权流程
     */
    public void startAuth(Context context, AuthFlowHelper.AuthListener2 listener) {
        if (authFlowHelper == null) {
            authFlowHelper = new AuthFlowHelper();
        }
        authFlowHelper.authorize(context, request, listener);
    }

    public void reportAuthResult(Authorization.Response response, String selectInfo) {
        try {
            Bundle extras = request.extras;
            String enterFrom = extras != null ? extras.getString("enter_from") : "";
            String clientName = openAuthData != null ? openAuthData.clientName : "";

            // Normal scopes come before sensitive ones and null lists are skipped, e.g. normal [a,
            // b] and sensitive [c] give [a, b, c] for joinScopes.
            List<String> allList = new ArrayList<>();
            if (openAuthData != null) {
                if (openAuthData.normalScopes != null) {
                    allList.addAll(openAuthData.normalScopes);
                }
                if (openAuthData.sensitiveScopes != null) {
                    allList.addAll(openAuthData.sensitiveScopes);
                }
            }
            // The same joined string fills both auth_info_all and auth_info_show.
            String authInfo = AuthFlowHelper.joinScopes(allList);
            EventReporter.report("aweme_auth_result", new EventReporter.EventBuilderListener() {

                @Override
                public void onBuild(OpenEvent.Builder builder) {
                    // status is 1 when response.isSuccess() and 0 otherwise, and a null selectInfo
                    // is sent as an empty string; for a response from cancelAuth, error_code is
                    // -2.
                    builder.kv("enter_from", enterFrom)
                            .kv("client_key", request.clientKey)
                            .kv("client_name", clientName)
                            .kv("auth_info_all", authInfo)
                            .kv("auth_info_show", authInfo)
                            .kv("auth_info_select", selectInfo == null ? "" : selectInfo)
                            .kv("is_new_process", 0)
                            .kv("refuse_type", "exit")
                            .kv("error_code", response.errorCode)
                            .kv("status", response.isSuccess() ? 1 : 0)
                            .kv("panel_type", request.isThridAuthDialog ? "half" : "full")
                            .kv("is_skip_all", 0);

                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, e.getMessage());
        }
    }

    /**
     * Builds the same enter_from, client name and scope data as reportAuthResult but sends no
     * error_code or status, and passes selectInfo as given.
     */
    public void reportAuthRefuse(String selectInfo) {
        try {
            Bundle extras = request.extras;
            String enterFrom = extras != null ? extras.getString("enter_from") : "";
            String clientName = openAuthData != null ? openAuthData.clientName : "";
            List<String> allList = new ArrayList<>();
            if (openAuthData != null) {
                if (openAuthData.normalScopes != null) {
                    allList.addAll(openAuthData.normalScopes);
                }
                if (openAuthData.sensitiveScopes != null) {
                    allList.addAll(openAuthData.sensitiveScopes);
                }
            }
            String authInfo = AuthFlowHelper.joinScopes(allList);
            EventReporter.report("aweme_auth_refuse", new EventReporter.EventBuilderListener() {

                @Override
                public void onBuild(OpenEvent.Builder builder) {
                    builder.kv("enter_from", enterFrom)
                            .kv("client_key", request.clientKey)
                            .kv("client_name", clientName)
                            .kv("auth_info_all", authInfo)
                            .kv("auth_info_show", authInfo)
                            .kv("auth_info_select", selectInfo)
                            .kv("is_new_process", 0)
                            .kv("refuse_type", "exit")
                            .kv("panel_type", request.isThridAuthDialog ? "half" : "full");
                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, e.getMessage());
        }
    }

    /**
     * 以Result形式回调业务方
     *
     * @param originRequest 调用方原始请求
     * @param response      SDK 构建的 response 基于对应接口的 response
     * @param activity      用于拉起回调页面
     * @return 是否成功拉起回调页面
     */
    public boolean sendResult(Authorization.Request originRequest, Authorization.Response response, Activity activity) {
        // Three guards return false before anything is launched: a null request, an empty caller
        // package or entry, and a response whose checkArgs fails.
        if (originRequest == null) {
            LogUtils.i(TAG, "sendResult fail: originRequest is null");
            return false;
        }
        String callerPackage = originRequest.getCallerPackage();
        String callerLocalEntry = originRequest.callerLocalEntry;
        if (TextUtils.isEmpty(callerPackage) || TextUtils.isEmpty(callerLocalEntry)) {
            LogUtils.i(TAG, "sendResult fail: openPackageName or openLocal Empty, $openPackageName ; $openLocal");
            return false;
        }
        if (!response.checkArgs()) {
            LogUtils.i(TAG, "sendResult fail: resp checkArgs fail");
            return false;
        }
        Bundle bundle = new Bundle();
        // Extras are created if needed so the host-app marker can be stored before serialization.
        if (response.extras == null) {
            response.extras = new Bundle();
        }
        response.extras.putString("aweme_auth_host_app", "MobileAuth");
        // Must run after the marker is added, otherwise the bundle sent back would lack
        // aweme_auth_host_app.
        response.toBundle(bundle);
        // The target component is in the caller's package, read above.
        final String fullEntryClassName = TextUtils.isEmpty(originRequest.callerLocalEntry) ? AppUtil.buildComponentClassName(callerPackage, callerLocalEntry) : originRequest.callerLocalEntry;
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(callerPackage, fullEntryClassName);
        intent.setComponent(componentName);
        intent.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP makes an existing instance of the caller's activity in the
        // task receive the result through onNewIntent, with activities above it cleared, instead
        // of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            // Any launch failure, such as the component not being found, is turned into a false
            // return.
            activity.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
