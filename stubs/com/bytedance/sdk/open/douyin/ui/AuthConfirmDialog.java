package com.bytedance.sdk.open.douyin.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.tt.AuthCallback;
import com.bytedance.sdk.open.tt.AuthFlowHelper;

import java.util.List;

/**
 * Stand-in for the open SDK's second confirmation: the auth server asked the user to confirm
 * once more. Confirming asks for the auth code again, carrying the server's token, and answers
 * the result; cancelling answers -2.
 */
public class AuthConfirmDialog extends DialogFragment {
    private AuthCallback authCallback;
    private List<String> selectedScopes;
    private String token;
    private Authorization.Request request;
    private AuthFlowHelper authFlowHelper;

    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public void setSelectedScopes(List<String> selectedScopes) {
        this.selectedScopes = selectedScopes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRequest(Authorization.Request request) {
        this.request = request;
    }

    public void setAuthFlowHelper(AuthFlowHelper authFlowHelper) {
        this.authFlowHelper = authFlowHelper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Confirm the authorisation?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(-2, null, null, null))
                .create();
    }

    private void confirm() {
        String scopes = AuthFlowHelper.joinScopes(selectedScopes);
        authFlowHelper.requestAuthCode(getActivity(), request, scopes, token, new AuthFlowHelper.AuthListener() {
            @Override
            public void onFail(int errCode, String failToken, String errMsg) {
                answer(errCode, errMsg, null, null);
            }

            @Override
            public void onSuccess(String authCode, String grantedScopes) {
                answer(0, null, authCode, grantedScopes);
            }
        });
    }

    private void answer(int errorCode, String errorMsg, String authCode, String grantedScopes) {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = errorCode;
        response.errorMsg = errorMsg;
        response.authCode = authCode;
        response.grantedPermissions = grantedScopes;
        response.state = request.state;
        if (authCallback != null) {
            authCallback.onAuthResult(request, response, AuthFlowHelper.joinScopes(selectedScopes));
        }
    }
}
