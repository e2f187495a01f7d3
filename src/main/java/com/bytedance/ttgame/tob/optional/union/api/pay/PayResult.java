/*
 * Describes the outcome of one payment for IPayCallback. newSuccessPayResult gives sdkCode 0. The
 * two error factories record the raw code as a string in mOriginCode and store a sign-normalized
 * copy in sdkCode: errors from the first factory come out zero or negative, and channel errors
 * come out zero or positive. gameOrderId and gameProductId are set separately through their
 * setters.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * pay 成功和失败返回的对象
 *
 */
public class PayResult {

    /**
     * Already negative, so newRocketErrorPayResult keeps it as -2019, while
     * newChannelErrorPayResult turns it into 2019.
     */
    public static final int ERROR_DEVICE_NOT_ALLOW_PAY = -2019; // 设备不允许支付


    /**
     * Passing -1 to newChannelErrorPayResult yields sdkCode 1; newRocketErrorPayResult keeps it at
     * -1.
     */
    public static final int ERROR_CHANNEL_ERROR=-1;
    public static final int ERROR_CREATE_ORDER=-2;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw code as given to an error factory, before sign normalization; no getter exposes it, and
     * only toString reads it.
     */
    private String mOriginCode;

    /**
     * Empty rather than null until setGameOrderId runs, so toString prints gameOrderId=''.
     */
    private String gameOrderId = "";
    /**
     * 返回码
     */
    private int sdkCode;

    /**
     * 支付错误信息
     */
    private String sdkMessage;

    /**
     * 玩家的游戏productID，即游戏内传入的ProductID
     */
    private String gameProductId;


    /**
     * 获取sdkCode
     */
    public int getSdkCode() {
        return sdkCode;
    }

    /**
     * 获取sdkMessage
     */
    public String getSdkMessage() {
        return sdkMessage;
    }

    /**
     * 获取游戏orderId
     */
    public String getGameOrderId() {
        return gameOrderId;
    }

    /**
     * 获取出错的第三方渠道错误码
     */
    @Deprecated
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * 获取出错的第三方渠道错误信息
     */
    @Deprecated
    public String getChannelMsg() {
        return channelMsg;
    }


    /**
     * 设置游戏orderId
     */
    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    /**
     * 获取游戏内传入的 productID
     */
    public String getGameProductId() {
        return gameProductId;
    }

    /**
     * 设置游戏内传入的 productID
     */
    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }


    /**
     * 设置sdkCode
     */
    @Deprecated
    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    /**
     * 设置sdkMessage
     */
    @Deprecated
    public void setSdkMessage(String sdkMessage) {
        this.sdkMessage = sdkMessage;
    }


    @Deprecated
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    @Deprecated
    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }


    /**
     * Only the deprecated setters write these and only the getters read them; neither factory nor
     * toString touches them.
     */
    @Deprecated
    private String channelCode;
    @Deprecated
    private String channelMsg;

    public PayResult(){}

    /**
     * Stores the code unchanged; unlike the error factories it does not normalize the sign or set
     * mOriginCode, which stays null.
     */
    public PayResult(int sdkCode, String sdkMessage) {
        this.sdkCode = sdkCode;
        this.sdkMessage = sdkMessage;
    }

    public static PayResult newSuccessPayResult() {
        // A non-null PatchProxy result is returned instead of the new code-0 result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0d6a7eb4bcbdc8cb03bc10e9e2e67aa8");
        if (proxyResult != null) {
            return (PayResult) proxyResult.result;
        }
        return new PayResult(0, "pay success.");
    }

    public static PayResult newRocketErrorPayResult(int errorCode, String errorMessage) {
        // new Integer boxes the int so it fits PatchProxy's Object[] argument list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, null, changeQuickRedirect, true, "16817c44cf42e1751bb4d72ddd9f53c9");
        if (proxyResult != null) {
            return (PayResult) proxyResult.result;
        }
        PayResult result = new PayResult();
        result.mOriginCode = String.valueOf(errorCode);
        // Forces a code that is not positive: 5 becomes -5, -2 stays -2 and 0 stays 0, the same as
        // a success code.
        result.sdkCode = errorCode >= 0 ? -errorCode : errorCode;
        result.sdkMessage = errorMessage;

        return result;
    }

    public static PayResult newChannelErrorPayResult(int channelErrorCode, String channelMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(channelErrorCode), channelMsg}, null, changeQuickRedirect, true, "a541d1d94a385fdc5e93e5d7b7555034");
        if (proxyResult != null) {
            return (PayResult) proxyResult.result;
        }
        PayResult result = new PayResult();
        result.mOriginCode = String.valueOf(channelErrorCode);

        // Forces a code that is not negative: -7 and 7 both become 7, and Integer.MIN_VALUE stays
        // negative because Math.abs overflows on it.
        result.sdkCode = Math.abs(channelErrorCode);//设置 errorCode
        result.sdkMessage = channelMsg;

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba0223abd9d45decd0f5fc6e78c3fe5e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Omits channelCode and channelMsg; a null mOriginCode, as from newSuccessPayResult,
        // prints as 'null'.
        return "PayResult{" +
                "sdkCode=" + sdkCode +
                ", sdkMessage='" + sdkMessage + '\'' +
                ", mOriginCode='" + mOriginCode + '\'' +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", gameProductId='" + gameProductId + '\'' +
                '}';
    }
}
