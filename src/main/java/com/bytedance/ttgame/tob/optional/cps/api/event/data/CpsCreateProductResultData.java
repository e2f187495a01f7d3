/*
 * Product-creation result event: the inherited pay result fields plus an int total amount.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsPayResultCommonData;

public class CpsCreateProductResultData extends CpsPayResultCommonData {

    public int totalAmount;


}
