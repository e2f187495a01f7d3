package com.bytedance.ttgame.tob.optional.aweme.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;

/**
 * Authorisation of the game by the user's Douyin (aweme) account.
 */
@Public
public interface IAwemeService extends ILifecycleService {
    /**
     * Asks the user to grant the scope. Returns 0 when the request was sent, and the answer
     * reaches the callback; 1 when aweme authorisation is switched off, and nothing is called back.
     */
    int authorize(Activity activity, String scope, AwemeAuthCallback callback);
}
