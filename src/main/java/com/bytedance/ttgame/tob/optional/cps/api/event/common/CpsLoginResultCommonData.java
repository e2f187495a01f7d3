/*
 * Adds a success flag plus failure code and message to the common event fields.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.common;

public class CpsLoginResultCommonData extends CpsCommonData {

    public boolean isSuccess;
    public int failStatus;
    public String failMsg;
}
