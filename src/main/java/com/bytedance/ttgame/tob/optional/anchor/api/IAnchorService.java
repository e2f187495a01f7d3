/*
 * Declares the anchor service, which ServiceManager prepares with the app context as a lifecycle
 * service. initAnchor takes a biz id, getAnchorInfo answers through DYAnchorCallBack, and the
 * getters read the anchor's title, type and icon URL.
 */
package com.bytedance.ttgame.tob.optional.anchor.api;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack;

import org.json.JSONObject;

/**
 * The game's anchor: the Douyin anchor that a game screen links to.
 */
@Public
public interface IAnchorService extends ILifecycleService {
    void initAnchor(Context context, String bizId);

    void getAnchorInfo(JSONObject data, DYAnchorCallBack callBack);

    String getAnchorTitle();

    int getAnchorType();

    String getAnchorIconUrl();
}
