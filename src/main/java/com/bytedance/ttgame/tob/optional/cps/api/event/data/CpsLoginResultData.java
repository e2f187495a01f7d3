/*
 * Login result event adding nothing to the shared success and failure fields.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsLoginResultCommonData;

public class CpsLoginResultData extends CpsLoginResultCommonData {
}
