/*
 * Maps share targets between enum constants and their channel strings in both directions.
 * getShareItemType and getChannel are inverses for all three constants, so
 * getChannel(getShareItemType("douyin_im")) returns "douyin_im". Both return null instead of
 * throwing on missing or unknown input.
 */
package com.bytedance.ttgame.tob.optional.share.api;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分享到的地址类型
 */
public enum TTShareItemType {
    /**
     * 抖音
     */
    DY,
    /**
     * 抖音私信
     */
    DY_IM,
    /**
     * 抖音录屏
     */
    DY_CAPTURE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TTShareItemType getShareItemType(String shareToolType) {
        // A non-null PatchProxy result is returned in place of the lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareToolType}, null, changeQuickRedirect, true, "f4d846db58287f268e49c37903aab120");
        if (proxyResult != null) {
            return (TTShareItemType) proxyResult.result;
        }
        // Returns null for both null and ""; the check also keeps null out of the string switch,
        // which would throw NullPointerException on it.
        if (TextUtils.isEmpty(shareToolType)) {
            return null;
        }
        // Matching is exact and case-sensitive, so "Douyin" or " douyin" falls to default and
        // yields null.
        switch (shareToolType) {
            case "douyin":
                return TTShareItemType.DY;
            case "douyin_im":
                return TTShareItemType.DY_IM;
            case "douyin_capture":
                return TTShareItemType.DY_CAPTURE;
            default:
                return null;
        }

    }

    public static String getChannel(TTShareItemType shareChannel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareChannel}, null, changeQuickRedirect, true, "b628da5ba23b1193b555992d155fffc0");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Switching on a null enum throws NullPointerException, so null is turned away before the
        // switch.
        if (shareChannel == null) {
            return null;
        }
        switch (shareChannel) {
            case DY:
                return "douyin";
            case DY_IM:
                return "douyin_im";
            case DY_CAPTURE:
                return "douyin_capture";
            default:
                return null;
        }
    }
}
