/*
 * Three quality levels; declaration order LOW, MEDIUM, HIGH gives them ordinals 0 to 2.
 */
package com.bytedance.ttgame.tob.optional.screenrecord.api.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum UnionQuality {
    LOW,
    MEDIUM,
    HIGH;

    public static ChangeQuickRedirect changeQuickRedirect;
}
