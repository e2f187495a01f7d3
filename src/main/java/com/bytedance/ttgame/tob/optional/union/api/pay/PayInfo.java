/*
 * Carries the parameters of one payment request into IUnionService.pay as a mutable bean with a
 * getter and setter for each field. Nothing is validated here, so null or empty strings and any
 * int pass through unchanged. Three fields start with defaults instead of Java's zero values:
 * sdkOpenId is empty, productType is "coins" and productNumber is -1. toString prints every field
 * on one line and quotes the strings.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * pay 接口参数类型
 *
 */
public class PayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cpOrderId; // 游戏订单id
    /**
     * Starts as the empty string, so toString shows sdkOpenId='' until a setter stores something
     * else, including null.
     */
    private String sdkOpenId = ""; // 支付服务端id
    /**
     * Whole cents in an int: 12.34 in the main unit is passed as 1234. It starts at 0, and an int
     * caps it at 2147483647 cents.
     */
    private int amountInCent; // 钱 单位分
    private String productId; // 游戏所用的商品ID
    private String productName; // 游戏所使用的商品名称
    private String productDesc; // 商品描述
    private String callbackUrl; // 游戏的回调Url
    /**
     * setProductType(null) replaces this default with null rather than restoring "coins".
     */
    private String productType = "coins"; // 商品的类型
    /**
     * Starting at -1 instead of 0 lets an unset count be told apart from an explicit zero;
     * toString then prints productNumber=-1.
     */
    private int productNumber = -1; // 购买数量
    private String extraInfo; // 额外的信息字段
    private String sdkParam; // 支付通道的SDK扩展参数

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public int getAmountInCent() {
        return amountInCent;
    }

    public void setAmountInCent(int amountInCent) {
        this.amountInCent = amountInCent;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    @Override
    public String toString() {
        // A non-null PatchProxy result is returned as the whole string, and the concatenation
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f0d7bd9db06582eb9509d44a0c943e8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Null string fields print as productId='null', which looks the same as the literal string
        // "null".
        return "PayInfo{" +
                "cpOrderId='" + cpOrderId + '\'' +
                ", sdkOpenId='" + sdkOpenId + '\'' +
                ", amountInCent=" + amountInCent +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", productType='" + productType + '\'' +
                ", productNumber=" + productNumber +
                ", extraInfo='" + extraInfo + '\'' +
                ", sdkParam='" + sdkParam + '\'' +
                '}';
    }
}
