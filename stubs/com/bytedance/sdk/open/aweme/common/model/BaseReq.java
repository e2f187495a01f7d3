package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

/**
 * Stand-in for the open SDK's base request: who asks (the caller's package and its entry
 * activity) and the extras that travel with the request.
 */
public abstract class BaseReq {
    public Bundle extras;
    public String callerPackage;
    public String callerLocalEntry;

    public abstract int getType();

    public String getCallerPackage() {
        return callerPackage;
    }

    public void toBundle(Bundle bundle) {
        bundle.putBundle("extras", extras);
        bundle.putString("caller_package", callerPackage);
        bundle.putString("caller_local_entry", callerLocalEntry);
    }

    public void fromBundle(Bundle bundle) {
        extras = bundle.getBundle("extras");
        callerPackage = bundle.getString("caller_package");
        callerLocalEntry = bundle.getString("caller_local_entry");
    }
}
