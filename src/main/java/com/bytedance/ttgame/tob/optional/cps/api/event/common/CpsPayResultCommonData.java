/*
 * Pay event data plus a success flag, failure code and failure message.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.common;

public class CpsPayResultCommonData extends CpsPayCommonData {

    public boolean isSuccess;
    public int failStatus;
    public String failMsg;
}
