package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Stand-in for the open SDK's authorisation request and response. A request names the scopes
 * that the caller requires (scope) and the optional ones, ticked (optionalScope1) or not
 * (optionalScope0), each a comma-separated list.
 */
public class Authorization {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_RESPONSE = 2;

    public static class Request extends BaseReq {
        public String clientKey;
        public String state;
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public String maskPhoneNumber;
        public boolean isThridAuthDialog;

        public Request() {
        }

        public Request(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE_REQUEST;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("client_key", clientKey);
            bundle.putString("state", state);
            bundle.putString("scope", scope);
            bundle.putString("optional_scope0", optionalScope0);
            bundle.putString("optional_scope1", optionalScope1);
            bundle.putString("mask_phone_number", maskPhoneNumber);
            bundle.putBoolean("third_auth_dialog", isThridAuthDialog);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            clientKey = bundle.getString("client_key");
            state = bundle.getString("state");
            scope = bundle.getString("scope");
            optionalScope0 = bundle.getString("optional_scope0");
            optionalScope1 = bundle.getString("optional_scope1");
            maskPhoneNumber = bundle.getString("mask_phone_number");
            isThridAuthDialog = bundle.getBoolean("third_auth_dialog");
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        public Response() {
        }

        public Response(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE_RESPONSE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("auth_code", authCode);
            bundle.putString("state", state);
            bundle.putString("granted_permissions", grantedPermissions);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("auth_code");
            state = bundle.getString("state");
            grantedPermissions = bundle.getString("granted_permissions");
        }
    }
}
