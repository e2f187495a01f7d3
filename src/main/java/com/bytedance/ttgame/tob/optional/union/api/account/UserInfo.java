/*
 * Holds an account's access token and optional extra data. toString prints the extra data's user
 * type and device flag beside the token.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read and written through getToken and setToken rather than through accessors named after the
     * field.
     */
    private String accessToken;
    private ExtraData extraData;

    public String getToken() {
        return accessToken;
    }

    public void setToken(String token) {
        this.accessToken = token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // A non-null PatchProxy result is returned in place of the string built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10d743d085f76402fa478a1cc3de4cf3");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Without extraData, its two fields print as null.
        return "UserInfoData{" +
                "userType=" + (extraData != null ? extraData.getUserType() : null) +
                ", isDevice=" + (extraData != null ? extraData.isDevice() : null) +
                ", token =" + accessToken +
                '}';
    }
}
