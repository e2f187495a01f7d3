/*
 * Pay request event adding a total amount and a flag for a repeated payment attempt.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsPayCommonData;

public class CpsPayRequestData extends CpsPayCommonData{
    public int totalAmount;

    public boolean isPayAgain;
}
