/*
 * Video engine choice, DEFAULT or UNITY, with the same constants as the audio engine enum.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum UnionVideoEngineType {
    DEFAULT,
    UNITY;

    public static ChangeQuickRedirect changeQuickRedirect;
}
