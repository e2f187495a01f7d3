/*
 * Carries the initialisation settings that IAdService.init receives. Callers set values on the
 * nested Builder, and build() copies them into the private constructor, which leaves a config with
 * getters only. The int constants give names to title-bar themes and network states, which the
 * source-only Theme and NetworkType markers document on Builder parameters.
 */
package com.bytedance.ttgame.tob.optional.ad.api.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

public class InitConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appName;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    /**
     * Stored as the same array that was passed to the Builder, so changes made to it later are
     * visible here.
     */
    private int[] directDownloadNetworkType;
    private boolean debug;
    private String appId;
    private JSONObject extras;

    /**
     * Reachable only from Builder.build. The fields are copied one by one from the Builder.
     */
    private InitConfig(Builder builder) {
        appName = builder.appName;
        titleBarTheme = builder.titleBarTheme;
        allowShowNotify = builder.allowShowNotify;
        allowShowPageWhenScreenLock = builder.allowShowPageWhenScreenLock;
        directDownloadNetworkType = builder.directDownloadNetworkType;
        debug = builder.debug;
        appId = builder.appId;
        extras = builder.extras;
    }

    /**
     * Marker only. Because the Builder's titleBarTheme defaults to 0, an unset theme equals
     * TITLE_BAR_THEME_LIGHT.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Theme {

    }

    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int TITLE_BAR_THEME_LIGHT = 0;
    /**
     * Negative, unlike the other two themes, and it stands for having no title bar at all.
     */
    public static final int TITLE_BAR_THEME_NO_TITLE_BAR = -1;

    /**
     * Documents the elements of directDownloadNetworkType. The values do not rise in generation
     * order, since WIFI is 4 and 4G is 5, so compare them for equality and never as a range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface NetworkType {

    }

    public static final int NETWORK_STATE_MOBILE = 1;
    public static final int NETWORK_STATE_2G = 2;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;
    public static final int NETWORK_STATE_5G = 6;

    public String getAppName() {
        return appName;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return appId;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Every field starts at its Java default: false for the booleans, 0 for the theme, and null
     * for the strings, the array and extras.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String appName;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private int[] directDownloadNetworkType;
        private boolean debug;
        private String appId;
        private JSONObject extras;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder titleBarTheme(@Theme int titleBarTheme) {
            this.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            this.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        /**
         * A call with no arguments stores an empty array, while never calling it leaves the value
         * null.
         */
        public Builder directDownloadNetworkType(@NetworkType int... directDownloadNetworkType) {
            this.directDownloadNetworkType = directDownloadNetworkType;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder extras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * A non-null PatchProxy result is returned instead of a newly built InitConfig.
         */
        public InitConfig build(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "78ee55fa1b604e0168e42c777b7ad7d8");
            if (result != null) {
                return (InitConfig) result.result;
            }
            return new InitConfig(this);
        }
    }
}
