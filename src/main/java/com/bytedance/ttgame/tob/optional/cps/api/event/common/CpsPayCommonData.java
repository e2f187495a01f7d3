/*
 * Adds product fields to the common event data; type defaults to coins and quantity to -1 until
 * set.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.common;

public class CpsPayCommonData extends CpsCommonData {

    public String productId;
    public String productName;
    /**
     * 货币 (coins)
     */
    public String productType = "coins";
    /**
     * 购买数量
     */
    public int productNumber = -1;
}
