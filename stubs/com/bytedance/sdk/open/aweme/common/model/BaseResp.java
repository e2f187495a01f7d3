package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

/**
 * Stand-in for the open SDK's base response: an error code (0 is success), its message, and
 * extras.
 */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /** A response carries a code whatever it is, so it can always be sent. */
    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
        bundle.putInt("error_code", errorCode);
        bundle.putString("error_msg", errorMsg);
        bundle.putBundle("extras", extras);
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("error_code");
        errorMsg = bundle.getString("error_msg");
        extras = bundle.getBundle("extras");
    }
}
