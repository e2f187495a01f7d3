/*
 * Pay result event adding pay channel, merchant id, cpOrderId, total amount and the pay-again flag
 * to the success and failure fields.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsPayResultCommonData;

public class CpsPayResultData extends CpsPayResultCommonData {

    public String payChannel;
    public String merchantId;
    public String cpOrderId;
    public int totalAmount;
    public boolean isPayAgain;
}
