/*
 * Public lifecycle service contract: start a video editor from a picture path, text and video
 * path, and read an integer entrance config.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.api;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;

@Public
public interface IVideoEditorService extends ILifecycleService {

    public int startVideoEditor(Context context, String picPath, String text, String videoPath);

    public int getVideoEntranceConfig();
}
