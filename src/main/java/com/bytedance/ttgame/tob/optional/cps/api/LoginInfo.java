/*
 * Immutable record of a game user's login context, constructed through the nested Builder since
 * the constructor is private. The Builder takes the user ID up front plus optional times, active
 * situation, login method and extra JSON, then build copies them in, turning the extra JSON into a
 * String.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class LoginInfo {
    /**
     * Suggested values for activeSituation; neither the Builder nor build checks that the supplied
     * string is one of them.
     */
    public static final String ACTIVE_SITUATION_ACTIVE = "active";
    public static final String ACTIVE_SITUATION_NEW = "new";
    public static final String ACTIVE_SITUATION_RETURN = "return";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activeSituation;
    private String extra;
    private long gameInstallTime;
    private long gameUserLastLoginTime;
    private String gameUserId;
    private long gameUserRegisterTime;
    private String loginMethod;

    /**
     * Marker annotation with no members, target or retention, declared next to the
     * active-situation constants.
     */
    public @interface ActiveSituationDef {
    }

    private LoginInfo(String gameUserId, long gameUserRegisterTime, long gameUserLastLoginTime, long gameInstallTime, String activeSituation, String loginMethod, String extra) {
        this.gameUserId = gameUserId;
        this.gameUserRegisterTime = gameUserRegisterTime;
        this.gameUserLastLoginTime = gameUserLastLoginTime;
        this.gameInstallTime = gameInstallTime;
        this.activeSituation = activeSituation;
        this.loginMethod = loginMethod;
        this.extra = extra;
    }

    public String getGameUserId() {
        return this.gameUserId;
    }

    public long getGameUserRegisterTime() {
        return this.gameUserRegisterTime;
    }

    public long getGameUserLastLoginTime() {
        return this.gameUserLastLoginTime;
    }

    public long getGameInstallTime() {
        return this.gameInstallTime;
    }

    public String getActiveSituation() {
        return this.activeSituation;
    }

    public String getLoginMethod() {
        return this.loginMethod;
    }

    public String getExtra() {
        return this.extra;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String activeSituation;
        private JSONObject extra;
        /**
         * The only value fixed at construction; it may still be null, since nothing checks it.
         */
        private final String gameUserId;
        private long gameInstallTime;
        private long gameUserLastLoginTime;
        private long gameUserRegisterTime;
        private String loginMethod;

        public Builder(String gameUserId) {
            this.gameUserId = gameUserId;
        }

        /**
         * Setters return this for chaining; calling one twice keeps only the last value, and
         * anything never set stays 0 for times or null for strings.
         */
        public Builder withGameUserInfo(long gameUserRegisterTime, long gameUserLastLoginTime) {
            this.gameUserRegisterTime = gameUserRegisterTime;
            this.gameUserLastLoginTime = gameUserLastLoginTime;
            return this;
        }

        public Builder withInstallTime(long gameInstallTime) {
            this.gameInstallTime = gameInstallTime;
            return this;
        }

        public Builder withActiveSituation(String activeSituation) {
            this.activeSituation = activeSituation;
            return this;
        }

        public Builder withLoginMethod(String loginMethod) {
            this.loginMethod = loginMethod;
            return this;
        }

        public Builder withExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public LoginInfo build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "852b8d45aece5d646645a703ec7d2f76");
            if (proxy != null) {
                return (LoginInfo) proxy.result;
            }
            // extra is stringified here, so later changes to the JSONObject do not reach this
            // LoginInfo; a null extra becomes "", and for example {"channel":"a"} becomes the
            // String {"channel":"a"}. A patched build returns the patch's LoginInfo instead.
            return new LoginInfo(this.gameUserId, this.gameUserRegisterTime, this.gameUserLastLoginTime, this.gameInstallTime, this.activeSituation, this.loginMethod, this.extra != null ? this.extra.toString() : "");
        }
    }
}
