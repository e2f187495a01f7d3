/*
 * Receives each auth state change together with its third-party authorization result.
 */
package com.bytedance.ttgame.tob.optional.union.api

interface IAwemeAuthCallback : IThirdPartyAuthCallback {
    fun onAuthChangeCall(authState: AuthStateChanged, result: ThirdPartyAuthResult)
}
