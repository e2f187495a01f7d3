/*
 * Holds the details of one order, either a successful purchase or a refund, and exposes them
 * through getters only. Callers create a Builder with the user id, order id and type. They chain
 * the with* methods in any order to add product, role, pay channel and extra data, and each later
 * call overwrites the fields it sets. build() then copies every Builder field into the private
 * constructor. build() needs withOrderInfo first; otherwise the boxed amount is still null, and
 * unboxing it into the constructor's int throws NullPointerException.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 预下单相关信息
 */
public class OrderInfo {

    /**
     * Limits order type values to 1 or 2 for lint only; nothing checks it at run time, so any int
     * passed to the Builder is kept as is.
     */
    @IntDef({ORDER_TYPE_SUCCESS, ORDER_TYPE_REFUND})
    public @interface OrderTypeDef {
    }

    /**
     * 成功订单
     */
    public static final int ORDER_TYPE_SUCCESS = 1;
    /**
     * 退单
     */
    public static final int ORDER_TYPE_REFUND = 2;

    /**
     * Mutable collector of order fields; one Builder can build several OrderInfo objects, each
     * taking the field values present at that moment.
     */
    public static class Builder {
        public Builder(@NonNull String gameUserId,
                       @NonNull String gameOrderId,
                       @OrderTypeDef int orderType) {
            this.gameUserId = gameUserId;
            this.gameOrderId = gameOrderId;
            this.orderType = orderType;
        }

        /**
         * Sets the required product data and amount; until this runs, totalAmount stays null so
         * build() fails, and payTime stays 0.
         */
        public Builder withOrderInfo(@NonNull String productId, @NonNull String productName,
                                     @NonNull String productDesc, int totalAmount, long payTime) {
            this.productId = productId;
            this.productName = productName;
            this.productDesc = productDesc;
            this.payTime = payTime;
            this.totalAmount = totalAmount;
            return this;
        }

        /**
         * Optional role data; passing nulls clears values set by an earlier call.
         */
        public Builder withRoleInfoOptional(@Nullable String serverId, @Nullable String roleId,
                                            @Nullable String roleName, @Nullable String roleLevel) {
            this.serverId = serverId;
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;

        }

        public Builder withPayChannel(@Nullable String payChannel, @Nullable String merchantId) {
            this.payChannel = payChannel;
            this.merchantId = merchantId;
            return this;
        }

        /**
         * Stores the JSON as text at call time, so later edits to the same JSONObject do not reach
         * the order; null clears any earlier extra.
         */
        public Builder withExtraOptional(@Nullable JSONObject extra) {
            this.extra = extra != null ? extra.toString() : null;
            return this;
        }

        public OrderInfo build() {
            return new OrderInfo(gameUserId, gameOrderId,
                    serverId, roleId, roleName, roleLevel,
                    productId, productName, productDesc, totalAmount, payTime, orderType, payChannel, merchantId, extra);
        }

        private String gameUserId;
        private String gameOrderId;

        private String serverId;
        private String roleId;
        private String roleName;
        private String roleLevel;

        private String productId;
        private String productName;
        private String productDesc;
        /**
         * Boxed: it stays null until withOrderInfo sets it, which is why build() throws without
         * that call.
         */
        private Integer totalAmount;
        private long payTime;

        @OrderTypeDef
        private int orderType;

        private String payChannel;
        private String merchantId;

        private String extra;
    }

    /**
     * Reachable only through Builder.build(); the NonNull marks are not enforced, so unset Builder
     * fields arrive as null.
     */
    private OrderInfo(
            @NonNull String gameUserId,
            @NonNull String gameOrderId,

            @Nullable String serverId,
            @Nullable String roleId,
            @Nullable String roleName,
            @Nullable String roleLevel,
            @NonNull String productId,
            @NonNull String productName,
            @NonNull String productDesc,
            int totalAmount,
            long payTime,
            @OrderTypeDef int orderType,

            @Nullable String payChannel,
            @Nullable String merchantId,
            @Nullable String extra) {

        this.gameUserId = gameUserId;
        this.gameOrderId = gameOrderId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.totalAmount = totalAmount;
        this.payTime = payTime;
        this.orderType = orderType;
        this.payChannel = payChannel;
        this.merchantId = merchantId;
        this.extra = extra;
    }

    private String gameUserId;
    private String gameOrderId;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Boxed from the int constructor argument, so it is never null on a built instance.
     */
    private Integer totalAmount;
    private long payTime;
    @OrderTypeDef
    private int orderType;
    private String payChannel;
    private String merchantId;
    private String extra;

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    @OrderTypeDef
    public int getOrderType() {
        return orderType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Wraps each String field in single quotes, so an unset one shows as 'null', while amount, pay
     * time and order type print bare, e.g. orderType=2 for a refund.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "gameUserId='" + gameUserId + '\'' +
                ", gameOrderId='" + gameOrderId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalAmount=" + totalAmount +
                ", payTime=" + payTime +
                ", orderType=" + orderType +
                ", payChannel='" + payChannel + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
