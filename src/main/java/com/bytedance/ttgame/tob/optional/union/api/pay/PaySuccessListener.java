package com.bytedance.ttgame.tob.optional.union.api.pay;

/**
 * 支付成功回调
 */
public interface PaySuccessListener {

    /**
     * Values for type in onPaySuccess; the int parameter itself accepts any value.
     */
    int TYPE_DIRECT_PAY = 1;
    int TYPE_HISTORY = 2;


    /**
     * 支付成功
     * @param type {@link #TYPE_DIRECT_PAY} 直接支付的订单，{@link #TYPE_HISTORY} 历史订单
     * @param gameOrderId 游戏侧的订单id
     * @param gameProductId 游戏侧的商品id
     */
    public void onPaySuccess(int type, String gameOrderId, String gameProductId);
}
