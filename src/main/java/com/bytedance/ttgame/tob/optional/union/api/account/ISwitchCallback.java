package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * Three outcomes, all carrying T: switched, logged out, failed.
 */
public interface ISwitchCallback<T> {
    /**
     * @param data 切换成功回调
     */
    void onSuccess(T data);

    /**
     * @param data 登出回调
     */
    void onLogout(T data);

    /**
     * @param data 切换失败
     */
    void onFailed(T data);
}
