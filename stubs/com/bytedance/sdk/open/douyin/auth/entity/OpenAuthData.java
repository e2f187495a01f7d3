package com.bytedance.sdk.open.douyin.auth.entity;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the open SDK's auth data: what the auth server tells the panel about the client,
 * the user and the scopes asked for.
 */
public class OpenAuthData {
    public String clientKey;
    public String clientName;
    public String clientIcon;
    public int clientType;
    public String awemeIcon;
    public List<String> normalScopes;
    public List<String> sensitiveScopes;
    public Map<String, String> scopeDescriptions;
    public boolean hasRegistered;
    public boolean canRegister;
    public boolean containRealNameScope;
    public boolean containInvalidScopes;
    public AgreementModel defaultAgreementModel;
}
