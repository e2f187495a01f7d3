package com.bytedance.ttgame.tob.optional.share.api;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享类型
 */
public enum TTShareContentType {
    /**
     * WebUrl 分享
     */
    H5,
    /**
     * 文本分享
     */
    TEXT,
    /**
     * 图片分享
     */
    IMAGE,
    /**
     * 图文分享
     */
    TEXT_IMAGE,
    /**
     * 视频分享
     */
    VIDEO,
    /**
     * 视频图片分享
     */
    IMAGE_VIDEO,
    /**
     * 文件分享
     */
    FILE,
    /**
     * 小程序分享
     */
    MINI_APP,
    /**
     * 音频分享
     */
    AUDIO,
    /**
     * ALL is last, so its ordinal is 9; inserting types before it shifts it.
     */
    ALL;

    public static ChangeQuickRedirect changeQuickRedirect;
}
