package com.bytedance.ttgame.tob.optional.union.api.pay;

/**
 * Failure also delivers T; IUnionService passes PayResult both ways.
 */
public interface IPayCallback<T> {
    /**
     * @param data 成功返回对象
     */
    void onSuccess(T data);

    /**
     * @param data 失败的情况下返回对象
     */
    void onFailed(T data);
}
