/*
 * Registration event reusing the login result fields, with nothing of its own.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsLoginResultCommonData;

public class CpsRegisterData extends CpsLoginResultCommonData {
}
