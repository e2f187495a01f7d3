/*
 * Supplies the fixed package name, signature and API levels that BaseCheckHelperImpl works with,
 * and builds capability checks on top of them. Each check first requires the app to be installed,
 * then asks isAppSupportAPI whether a particular remote activity supports a minimum API level; two
 * of them also call validateSign. isFeatureSupported picks the remote activity and level from a
 * feature number and returns false for numbers it does not handle.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.utils.AppUtil;

/**
 * Description: 抖音客户端的安装、签名与接口支持检查
 */
public class DouYinCheckHelper extends BaseCheckHelperImpl {

    public DouYinCheckHelper(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    public int getAuthRequestApi() {
        return 1;
    }

    public int getMaxApi() {
        return 6;
    }

    @Override
    public boolean isShareSupportFileProvider() {
        // Checked against the auth entry activity, not the share activity, at level 7.
        int supportApi = 7;
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), supportApi);
    }

    public boolean isAuthEntrySupported() {
        int supportApi = 8;
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), supportApi);
    }

    /**
     * Only this method and feature 1 of isFeatureSupported also require validateSign; the level
     * comes from getMaxApi, which returns 6.
     */
    public boolean isAuthFullySupported() {
        int supportApi = getMaxApi();
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), supportApi)
                && validateSign();
    }

    public boolean isApiSupported(int minTargetSdk) {
        // CommonAbility converts the target SDK into the level checked on the common-ability
        // activity.
        int supportApi = CommonAbility.supportApi(minTargetSdk);
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_COMMON_ABILITY_ACTIVITY, supportApi);
    }

    public boolean isFeatureSupported(int feature, int apiVersion) {
        switch (feature) {
            case 1:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), apiVersion)
                        && validateSign();
            case 2:
                // 10003、10007、10008 走授权入口，版本号减去 10000
                if (apiVersion == 10003
                        || apiVersion == 10007
                        || apiVersion == 10008) {
                    return isAppInstalled()
                            && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), apiVersion - 10000);
                }
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_ACTIVITY, apiVersion);

            case 3:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_CONTACTS_ACTIVITY, apiVersion);
            case 4:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_RECORD_ACTIVITY, apiVersion);
            case 5:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_COMMON_ABILITY_ACTIVITY, apiVersion);
        }
        // Feature numbers outside 1 to 5 are reported as unsupported.
        return false;
    }

    public boolean isShareSupported() {
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_ACTIVITY, 3);
    }

    public boolean isShareRecordSupported() {
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_RECORD_ACTIVITY, 1);
    }

    @Override
    public String buildComponentClassName(String packageName, String dyLocalEntry) {
        // Delegates to AppUtil, the same helper BaseDouYinAuthorizer.sendResult calls.
        return AppUtil.buildComponentClassName(packageName, dyLocalEntry);
    }
}
