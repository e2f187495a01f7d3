/*
 * Receives an order sync code and message; 0, 101 and 201 are named as success, invalid parameters
 * and server error.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

public interface IOrderSyncCallback {
    public static final int ERR_CODE_INVALID_PARAMS = 101;
    public static final int ERR_CODE_SERVER_ERROR = 201;
    public static final int ERR_CODE_SUCCESS = 0;

    void onSyncResult(int code, String message);
}
