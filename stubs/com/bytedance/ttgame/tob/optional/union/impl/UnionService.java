package com.bytedance.ttgame.tob.optional.union.impl;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService;
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.PaySuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the union plugin's account-and-pay service, a sign-in and billing service that is
 * not rebuilt. It keeps who is signed in and answers from that. Pay answers unpaid unless a test
 * calls setPayAllowed(true). Cloud values are none unless a test puts them.
 */
public class UnionService extends AbsOptionalService implements IUnionService {
    /** Age type of a signed-in user; 0 when nobody is signed in. */
    public static final int AGE_ADULT = 18;
    public static final int NOT_LOGIN = -1;

    private static long nextUserId = 1;

    private UserInfo user;
    private ILogoutCallback logoutCallback;
    private boolean payAllowed;
    private final Map<String, Object> cloudValues = new HashMap<>();

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (user == null) {
            user = newUser();
        }
        callback.onSuccess(result(0, "login success", user));
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (user == null) {
            callback.onFailed(result(NOT_LOGIN, "not logged in", null));
            return;
        }
        UserInfo old = user;
        user = null;
        callback.onSuccess(result(0, "logout success", old));
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        if (user != null) {
            callback.onLogout(result(0, "logout success", user));
        }
        user = newUser();
        callback.onSuccess(result(0, "switch success", user));
    }

    @Override
    public int getAgeType() {
        return user == null ? 0 : AGE_ADULT;
    }

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
    }

    @Override
    public boolean isVerify() {
        return false;
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
        if (!payAllowed) {
            callback.onFailed(PayResult.newRocketErrorPayResult(PayResult.ERROR_CHANNEL_ERROR, "unpaid"));
            return;
        }
        PayResult result = PayResult.newSuccessPayResult();
        result.setGameOrderId(payInfo.getCpOrderId());
        result.setGameProductId(payInfo.getProductId());
        callback.onSuccess(result);
    }

    @Override
    public void setPaySuccessListener(PaySuccessListener listener) {
    }

    @Override
    public void showFloatingSphere(Activity activity) {
    }

    @Override
    public String getRiskControlInfo() {
        if (user == null) {
            return "";
        }
        JSONObject info = new JSONObject();
        try {
            info.put("user_id", user.getExtraData().getUserId());
            info.put("token", user.getToken());
        } catch (JSONException e) {
            return "";
        }
        return info.toString();
    }

    @Override
    public void setLogoutCallback(ILogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void notifyAccountForbidden() {
    }

    @Override
    public <T> T getCloudValueByName(String key, Class<T> tClass) {
        return tClass.cast(cloudValues.get(key));
    }

    @Override
    public IDataReporter getDataReporter() {
        return null;
    }

    /** Lets a test sign the user out from the service's side, as an expired session would. */
    public void logoutFromService() {
        user = null;
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    /** Lets a test's own call make pay succeed. */
    public void setPayAllowed(boolean payAllowed) {
        this.payAllowed = payAllowed;
    }

    /** Lets a test set a cloud value. */
    public void putCloudValue(String key, Object value) {
        cloudValues.put(key, value);
    }

    private static synchronized UserInfo newUser() {
        long id = nextUserId++;
        ExtraData extra = new ExtraData();
        extra.setUserId(id);
        extra.setNickname("user" + id);
        extra.setAvatarUrl("");
        UserInfo info = new UserInfo();
        info.setToken(UUID.randomUUID().toString());
        info.setExtraData(extra);
        return info;
    }

    private static UserInfoResult result(int code, String message, UserInfo data) {
        UserInfoResult result = new UserInfoResult();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }
}
