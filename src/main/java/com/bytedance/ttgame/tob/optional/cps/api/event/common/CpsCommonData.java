/*
 * Base fields for CPS event data; account type is always 1, having no setter.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.common;

public class CpsCommonData {

    public String gameUserId;
    public String loginMethod;

    // 账号类型
    private int accountType = 1;

    public int getAccountType() {
        return accountType;
    }
}
