package com.bytedance.sdk.open.douyin;

/**
 * Stand-in for the open SDK's configuration: the client key that requests are made for.
 */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
