package com.bytedance.sdk.open.douyin.auth.entity;

/**
 * Stand-in for the open SDK's scope row: the scope, its description, and how it may be ticked.
 */
public class ScopeBean {
    public final String scope;
    public final String desc;
    public final int checkType;

    public ScopeBean(String scope, String desc, int checkType) {
        this.scope = scope;
        this.desc = desc;
        this.checkType = checkType;
    }
}
