package com.bytedance.ttgame.tob.optional.union.api;

/**
 * Reports game tracking events. The type of each status argument differs per event. onEventEndPlay
 * takes a String, onEventQuest takes an int, and the pay, favorite, cart, login and access events
 * take a boolean. Pass the type each method declares. onEventQuest takes isClientNotice as a boxed
 * Boolean, so callers can pass null and implementations need to handle it. Its status_duration is
 * a String, not a number.
 */
public interface IDataReporter {
    /**
     * The only allowed values for the status string of onEventEndPlay. Use SUCCESS when the
     * mission succeeded.
     */
    String SUCCESS = "success";
    /**
     * Use FAIL when the mission was played but not passed.
     */
    String FAIL = "fail";
    /**
     * Use UNCOMPLETED when the player cancelled without clicking. These three strings are not
     * checked by the interface, so any other text passes through unchanged.
     */
    String UNCOMPLETED = "uncompleted";

    /**
     * 创建角色埋点
     *
     * @param platform_type 登录方式
     */
    void onEventCreateGameRole(String platform_type);

    /**
     * 账号接入埋点
     *
     * @param platform_type 渠道的类型
     * @param isSuccess 是否成功
     */
    void onEventAccessAccount(String platform_type, boolean isSuccess);

    /**
     * 开始关卡埋点
     *
     * @param mission_id 关卡id
     */
    void onEventStartPlay(String mission_id);

    /**
     * 完成关卡埋点
     *
     * @param mission_id 关卡id
     * @param status 状态，如果已成功就为success，如果不成功就为fail，如果没有点击直接取消掉的为uncompleted
     * @param mission_duration 关卡耗时
     */
    void onEventEndPlay(String mission_id, String status, int mission_duration);

    /**
     * 任务埋点
     *
     * @param quest_id 任务对应的参数，格式字符串
     * @param quest_mission_id 任务对应的关卡参数，格式字符串
     * @param quest_type 任务类型
     * @param status 任务状态
     * @param isClientNotice 客户端提示
     * @param status_duration 客户端提示有效时间
     */
    void onEventQuest(String quest_id, String quest_mission_id, String quest_type,int status,Boolean isClientNotice,String status_duration );

    /**
     * 升级埋点
     *
     * @param level_id 用户当前等级
     */
    void onEventUpdateLevel(int level_id);

    /**
     * 用户加经验埋点
     *
     * @param attribution_category 归因类型
     * @param exp_value 经验值
     * @param exp_attribution 经验归因数据
     * @param user_level 用户等级
     */
    void onEventGainExp(int attribution_category, int exp_value, String exp_attribution, int user_level);

    /**
     * 玩家获得金币埋点
     *
     * @param attribution_category 归因类型
     * @param attribution_name 归因详情
     * @param amount 获得金币的数量
     */
    void onEventGetCoins(String attribution_category, String attribution_name, int amount);

    /**
     * 金币消耗埋点
     *
     * @param attribution_category 归因类型
     * @param attribution_name 归因详情
     * @param amount 消耗金币的数量
     */
    void onEventCostCoins(String attribution_category, String attribution_name, int amount);

    /**
     * 查看页面埋点
     *
     * @param item_id 查看的ID
     * @param item_type 查看的类型
     * @param item_name 查看的名称/备注
     */
    void onEventViewContent(String item_id, String item_type, String item_name);

    /**
     * 用户点击充值埋点
     *
     * @param transaction_id 订单号
     * @param content_id 商品id
     * @param content_name 商品名字
     * @param coin_num 充值获得的金币数量
     * @param currency 货币类型
     * @param status 是否成功
     * @param error_code 错误代码
     */
    void onEventPayRequest(String transaction_id, String content_id, String content_name, int coin_num, String currency, boolean status, int error_code);

    /**
     * 用户添加到收藏埋点
     *
     * @param content_id 内容的ID
     * @param content_type 内容的类型
     * @param content_name 内容的名字
     * @param coin_num 用户金币数量
     * @param status 是否成功
     */
    void onEventAddToFavorite(String content_id, String content_type, String content_name, int coin_num, boolean status);

    /**
     * 用户添加购物车埋点
     *
     * @param content_id 内容的ID
     * @param content_type 内容的类型
     * @param content_name 内容的名字
     * @param coin_num 用户金币数量
     * @param status 是否成功
     */
    void onEventAddCart(String content_id, String content_type, String content_name, int coin_num, boolean status);

    /**
     * 用户结账埋点
     *
     * @param content_id 内容的ID
     * @param content_type 商品ID
     * @param content_name 商品名字
     * @param coin_num 充值获得的金币数量
     * @param currency 货币类型
     * @param status 是否成功
     * @param error_code 错误代码
     */
    void onEventCheckOut(String content_id, String content_type, String content_name, int coin_num,  String currency, boolean status, int error_code);

    /**
     * 创建商品请求埋点
     *
     * @param content_id 内容的ID
     * @param content_type 内容的类型
     * @param content_name 内容的名字
     * @param coin_num 金币数量
     */
    void onEventCreateProductRequest(String content_id, String content_type, String content_name, int coin_num);

    /**
     * 玩家支付埋点
     *
     * @param transaction_id 订单id
     * @param content_id 商品id
     * @param content_name 商品名字
     * @param coin_num 充值的金币数量
     * @param currency 货币类型
     * @param payment_method 充值渠道
     * @param status 是否成功
     * @param error_code 错误码
     * @param error_msg 错误信息
     */
    void onEventPurchase(String transaction_id, String content_id, String content_name, int coin_num, String currency, String payment_method, boolean status, int error_code, String error_msg);

    /**
     * 登录埋点
     *
     * @param platform_type 登录方式
     * @param status 是否成功
     */
    void onEventLogin(String platform_type, boolean status);

    /**
     * 点击登录埋点
     *
     * @param platform_type 登录方式
     */
    void onEventLoginRequest(String platform_type);
}
