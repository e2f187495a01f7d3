/*
 * Login attribution callback: the final result code and message, an authorization result returning
 * a boolean, and an auth-code request with an IRedirectHandler and force flag.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

public interface ILoginAttrCallback {
    public static final int ERR_CODE_INVALID_PARAMS = 101;
    public static final int ERR_CODE_SERVER_ERROR = 201;
    public static final int ERR_CODE_SUCCESS = 0;

    void onAttributeResult(int code, String message);

    boolean onDYAuthResult(int code, String message);

    void onRequestDYAuthCode(IRedirectHandler redirectHandler, boolean force);
}
