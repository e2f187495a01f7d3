package com.bytedance.sdk.open.douyin.auth.entity;

/**
 * Stand-in for the open SDK's agreement link: the characters start to end of the content, and
 * the page they open.
 */
public class AgreementPartModel {
    public int start;
    public int end;
    public String url;
}
