/*
 * Contract for tracking third-party authorization. Callers register or unregister callbacks, read
 * the latest result, and start a login that refreshes authorization.
 */
package com.bytedance.ttgame.tob.optional.union.api

import android.content.Context

import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult

interface IThirdPartyAuthInnerService : IService {
    fun registerThirdPartyAuthCallback(thirdPartyAuthCallback: IThirdPartyAuthCallback)
    fun unRegisterThirdPartyAuthCallback(thirdPartyAuthCallback: IThirdPartyAuthCallback)
    /**
     * The return type is nullable, so callers must handle a missing result.
     */
    fun getThirdPartyAuthResult(): ThirdPartyAuthResult?
    fun loginForAuthUpdate(context: Context, callback: IAccountCallback<UserInfoResult>)
}
