package com.bytedance.ttgame.tob.common.host.base.api.core;

/**
 * The SDK host's configuration.
 */
public class CommonConfig {
    private final String appId;
    private final boolean awemeAuthSwitch;

    public CommonConfig(String appId, boolean awemeAuthSwitch) {
        this.appId = appId;
        this.awemeAuthSwitch = awemeAuthSwitch;
    }

    public String getAppId() {
        return appId;
    }

    public boolean getAwemeAuthSwitch() {
        return awemeAuthSwitch;
    }
}
