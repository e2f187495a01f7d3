/*
 * Mutable holder for one verification flag, read with isVerify and written with setVerify; it
 * starts as false.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

import com.meituan.robust.ChangeQuickRedirect;

public class RealVerifyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isVerify;

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }
}
