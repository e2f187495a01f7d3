/*
 * Play session event adding only a session duration to the common fields.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsCommonData;

public class CpsPlaySessionData extends CpsCommonData {

    public long duration;  // 游戏session 时长
}
