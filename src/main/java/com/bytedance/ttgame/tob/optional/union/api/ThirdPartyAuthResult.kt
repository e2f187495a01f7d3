/*
 * Carries a status code, a message and optional auth data.
 */
package com.bytedance.ttgame.tob.optional.union.api

/**
 * Description:三方授权结果
 */
data class ThirdPartyAuthResult(
    var code: Int = NOT_ERROR,
    var message: String  = "",
    var authData: ThirdPartyAuthData? = null
) {
    companion object {
        const val EMPTY_ERROR = -1111
        /**
         * Default code, so a result built without arguments reads as no error and carries no data.
         */
        const val NOT_ERROR = 0
    }
}
