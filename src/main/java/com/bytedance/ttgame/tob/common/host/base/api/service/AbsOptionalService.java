/*
 * Gives optional services a public no-argument constructor and an onPrepare hook that does nothing
 * unless overridden.
 */
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

/**
 * Base of the optional services; ServiceManager prepares each once, when it makes it.
 */
public abstract class AbsOptionalService {
    public AbsOptionalService() {
    }

    public void onPrepare(Context context) {
    }
}
