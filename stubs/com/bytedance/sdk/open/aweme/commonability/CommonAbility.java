package com.bytedance.sdk.open.aweme.commonability;

/**
 * Stand-in for the open SDK's common abilities.
 */
public class CommonAbility {
    /** The API level of the app's common ability entry that a caller targeting minTargetSdk needs. */
    public static int supportApi(int minTargetSdk) {
        return minTargetSdk;
    }
}
