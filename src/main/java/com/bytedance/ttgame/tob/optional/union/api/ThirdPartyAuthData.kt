/*
 * Holds the client key, open id, access token and expiry of one authorization. Only the token may
 * be null.
 */
package com.bytedance.ttgame.tob.optional.union.api

data class ThirdPartyAuthData(
    var awemeClientKey: String = "",
    var awemeOpenId: String = "",
    var awemeAccessToken: String? = "",
    var awemeExpireTime: Long = 0L
)
