/*
 * Declares the game-facing union service: account login, logout, account switching and real-name
 * verification, payment, a floating sphere, risk-control info, cloud-controlled config lookup and
 * an event reporter. Account and payment outcomes come back through callback objects typed with
 * UserInfoResult or PayResult. isLogin, isVerify, getAgeType and getRiskControlInfo return their
 * answers directly. Logouts and successful payments can also reach listeners registered with
 * setLogoutCallback and setPaySuccessListener. The string constants are keys: two for cloud config
 * values and five for share-review data.
 */
package com.bytedance.ttgame.tob.optional.union.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener;

/**
 * switchLogin reports through ISwitchCallback, which adds a third outcome, onLogout, beside
 * success and failure. realNameVerify takes its type from RealNameType, whose constants are 0, 2
 * and 3. getCloudValueByName returns the value typed by its Class argument, for example
 * String.class for a string.
 */
@Public
public interface IUnionService extends ILifecycleService {
    /**
     * 广告 app id 的云控 key
     */
    String CLOUD_KEY_AD_APP_ID = "ad_app_id";
    /**
     * 广告配置的云控 key
     */
    String CLOUD_KEY_AD_CONFIG = "ad_config";

    /**
     * 最近一次分享的审核类型的 key
     */
    String LAST_REVIEW_ATTRIBUTION = "last_review_attribution";

    /**
     * 最近一次分享的审核渠道的 key
     */
    String LAST_REVIEW_CHANNEL = "last_review_channel";


    /**
     * 分享审核类型的 key
     */
    String REVIEW_ATTRIBUTION = "review_attribution";


    /**
     * 分享审核渠道的 key
     */
    String REVIEW_CHANNEL = "review_channel";

    /**
     * 分享来源的 key
     */
    String REVIEW_FROM_SOURCE = "review_from_source";

    /**
     * 登录
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 登出
     */
    void logout(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 切换账号
     * @see ISwitchCallback
     */
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback);

    /**
     * 获取年龄类型
     */
    int getAgeType();

    /**
     * 是否已经登录
     *
     * @see #login(Activity, IAccountCallback)
     */
    boolean isLogin();

    /**
     * 进行实名认证
     * @param type   实名认证类型，取值见 RealNameType
     * @param callback 调用结果返回
     */
    void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> callback);

    /**
     * 是否已实名认证
     */
    boolean isVerify();

    /**
     * 支付
     */
    void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback);

    /**
     * 设置支付成功监听器
     */
    void setPaySuccessListener(PaySuccessListener listener);

    /**
     * 显示浮标
     */
    void showFloatingSphere(Activity activity);

    /**
     * 获取风控信息
     */
    String getRiskControlInfo();

    /**
     * 设置登出回调
     */
    void setLogoutCallback(ILogoutCallback callback);

    /**
     * 通知当前用户账号被封
     */
    void notifyAccountForbidden();

    /**
     * 根据key获取云控配置的值
     * @param key cloudKey
     * @param tClass 结果的类型，比如结果是字符串就传入 String.class
     * @param <T> 结果类型
     */
    <T> T getCloudValueByName(String key, Class<T> tClass);

    /**
     * 获取数据上报需要的接口
     */
    IDataReporter getDataReporter();
}
