package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * Success and failure both deliver T; IUnionService uses UserInfoResult.
 */
public interface IAccountCallback<T> {
    /**
     * @param data 成功的回调
     */
    void onSuccess(T data);

    /**
     * @param data 失败的回调
     */
    void onFailed(T data);
}
