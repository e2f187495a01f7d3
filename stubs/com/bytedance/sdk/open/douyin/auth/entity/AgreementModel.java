package com.bytedance.sdk.open.douyin.auth.entity;

import java.util.List;

/**
 * Stand-in for the open SDK's agreement text: its content and the parts of it that are links.
 */
public class AgreementModel {
    public String content;
    public List<AgreementPartModel> parts;
}
