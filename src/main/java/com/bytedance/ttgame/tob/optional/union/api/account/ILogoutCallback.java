/*
 * Single-method listener registered through setLogoutCallback; onLogout carries no data.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface ILogoutCallback {
    /**
     * 登出回调
     */
    void onLogout();
}
