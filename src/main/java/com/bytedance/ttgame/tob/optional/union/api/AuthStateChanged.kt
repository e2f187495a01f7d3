/*
 * Names the login, logout and account-switch outcomes of an auth change.
 */
package com.bytedance.ttgame.tob.optional.union.api

enum class AuthStateChanged {
    SWITCH_LOGOUT,
    SWITCH_LOGIN_SUCCESS,
    SWITCH_LOGIN_FAILED,
    LOGIN_SUCCESS,
    LOGIN_FAILED,
    LOGOUT_SUCCESS,
    LOGOUT_FAILED
}
