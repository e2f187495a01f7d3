package com.bytedance.sdk.open.aweme.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the open SDK's check of an installed app, through the PackageManager: whether the
 * app is installed, whether its first signing certificate has the expected MD5, and which API
 * level an activity of it supports, read from the activity's meta-data API_LEVEL_KEY.
 */
public abstract class BaseCheckHelperImpl {
    public static final String API_LEVEL_KEY = "open_sdk_api_level";
    public static final String REMOTE_AUTH_ENTRY_ACTIVITY = "openauthorize.AuthEntryActivity";
    public static final String REMOTE_SHARE_ACTIVITY = "openshare.ShareActivity";
    public static final String REMOTE_SHARE_CONTACTS_ACTIVITY = "openshare.ContactsShareActivity";
    public static final String REMOTE_SHARE_RECORD_ACTIVITY = "openshare.RecordShareActivity";
    public static final String REMOTE_COMMON_ABILITY_ACTIVITY = "opencommon.CommonAbilityActivity";

    protected final Context context;

    public BaseCheckHelperImpl(Context context) {
        this.context = context;
    }

    public abstract String getPackageName();

    /** The MD5 of the app's signing certificate, as lowercase hex. */
    public abstract String getSignature();

    public abstract int getAuthRequestApi();

    public abstract boolean isShareSupportFileProvider();

    public abstract String buildComponentClassName(String packageName, String entry);

    public String getRemoteAuthEntryActivity() {
        return REMOTE_AUTH_ENTRY_ACTIVITY;
    }

    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the package's activity declares at least the given API level. */
    public boolean isAppSupportAPI(String packageName, String activity, int api) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    new ComponentName(packageName, buildComponentClassName(packageName, activity)),
                    PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getInt(API_LEVEL_KEY, 0) >= api;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean validateSign() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(getSignature());
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
