/*
 * Result passed to account callbacks: a numeric code, a message and the UserInfo, all public
 * mutable fields. toString prints data through UserInfo.toString, and prints null when data is
 * null.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 账号回调的结果类
 */
public class UserInfoResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public UserInfo data;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2e6ef5e1523eac353e57db94c63a9ba6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return "UserInfoResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
