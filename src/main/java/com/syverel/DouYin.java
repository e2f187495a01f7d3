/*
 * Wraps the GBCommonSDK union (account and payment) and ad services for calls arriving from
 * Bridge, turning each SDK result into a JSON reply sent through Bridge.I. Most replies reuse the
 * caller's msgID, but logout events go out under the fixed ID douYin.logout. init also registers
 * the SDK logout listener once it succeeds. Reward video ads follow load-then-play:
 * loadRewardVideoAd stores the ad in showableAd, and playRewardVideoAd records playMsgId and shows
 * the ad. The interaction callbacks then reply under playMsgId and clear the ad.
 */
package com.syverel;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.ad.api.IAdService;
import com.bytedance.ttgame.tob.optional.ad.api.ShowableAd;
import com.bytedance.ttgame.tob.optional.ad.api.config.AdConfig;
import com.bytedance.ttgame.tob.optional.ad.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.ad.api.listener.VideoInteractionListener;
import com.bytedance.ttgame.tob.optional.ad.api.listener.VideoLoadListener;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import org.json.JSONObject;

public class DouYin {
    /**
     * Lazily created by I. As with Bridge.INIT, only the first activity passed is kept.
     */
    private static DouYin instance;
    public Activity activity;
    /**
     * Set on the first successful SDK init. After that, init replies at once without calling the
     * SDK again.
     */
    private boolean isInitSuccess = false;

    public static DouYin I(Activity activity) {
        if (instance == null) {
            instance = new DouYin(activity);
        }
        return instance;
    }

    public DouYin(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(){
        // Forwards activity creation to GBCommonSDK with the stored activity.
        GBCommonSDK.onCreate(activity);
    }

    public void init(String msgID) {
        // Repeat calls after success reply code 0 immediately. A call made while an earlier init
        // is still pending sees false and starts another SDK init.
        if (isInitSuccess) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", 0);
                Bridge.I.sendMessage(msgID, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            GBCommonSDK.init(activity, new InitCallback() {
                @Override
                public void onSuccess() {
                    isInitSuccess = true;
                    // On success the game activity is registered and a logout listener is
                    // installed. Every later SDK-initiated logout then sends code 1 under the
                    // fixed ID douYin.logout rather than this call's msgID.
                    GBCommonSDK.setGameActivity(activity);
                    GBCommonSDK.getService(IUnionService.class).setLogoutCallback(new ILogoutCallback() {
                        @Override
                        public void onLogout() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("code", 1);
                                Bridge.I.sendMessage("douYin.logout", json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Code 0 marks success. Failures forward the SDK's own code and message.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", 0);
                        Bridge.I.sendMessage(msgID, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", code);
                        json.put("message", msg);
                        Bridge.I.sendMessage(msgID, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void login(String msgID) {
        // The reply comes asynchronously from the SDK callback, not from this method.
        GBCommonSDK.getService(IUnionService.class).login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult loginResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    json.put("message", loginResult.message);
                    // Prefixing with an empty string turns the user ID into a string whatever its
                    // type. The reply carries userId, token, nickName and avatarUrl beside code 0
                    // and the SDK message. Any exception while reading these, such as absent extra
                    // data, is printed and no reply is sent.
                    json.put("userId", "" + loginResult.data.getExtraData().getUserId());
                    json.put("token", loginResult.data.getToken());
                    json.put("nickName", loginResult.data.getExtraData().getNickname());
                    json.put("avatarUrl", loginResult.data.getExtraData().getAvatarUrl());
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(UserInfoResult loginResult) {
                JSONObject json = new JSONObject();
                try {
                    // Failure forwards only the SDK's code and message.
                    json.put("code", loginResult.code);
                    json.put("message", loginResult.message);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void isLogin(String msgID) {
        JSONObject json = new JSONObject();
        try {
            // Answers synchronously with the SDK's current login state as a boolean under isLogin.
            json.put("isLogin", GBCommonSDK.getService(IUnionService.class).isLogin());
            Bridge.I.sendMessage(msgID, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchLogin(String msgID) {
        // Success and failure use the same reply shapes as login. The extra onLogout callback
        // reports under douYin.logout instead of msgID.
        GBCommonSDK.getService(IUnionService.class).switchLogin(activity, new ISwitchCallback<UserInfoResult>() {

            @Override
            public void onSuccess(UserInfoResult loginResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    json.put("message", loginResult.message);
                    json.put("userId", "" + loginResult.data.getExtraData().getUserId());
                    json.put("token", loginResult.data.getToken());
                    json.put("nickName", loginResult.data.getExtraData().getNickname());
                    json.put("avatarUrl", loginResult.data.getExtraData().getAvatarUrl());
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(UserInfoResult loginResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", loginResult.code);
                    json.put("message", loginResult.message);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout(UserInfoResult loginResult) {
                // When switching logs the current account out, that result's user fields are sent
                // with code 0 under the fixed ID douYin.logout.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    json.put("message", loginResult.message);
                    json.put("userId", "" + loginResult.data.getExtraData().getUserId());
                    json.put("token", loginResult.data.getToken());
                    json.put("nickName", loginResult.data.getExtraData().getNickname());
                    json.put("avatarUrl", loginResult.data.getExtraData().getAvatarUrl());
                    Bridge.I.sendMessage("douYin.logout", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void logout(String msgID) {
        // A successful logout replies under douYin.logout with code 0 and the user fields, so the
        // caller's msgID is answered only on failure.
        GBCommonSDK.getService(IUnionService.class).logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult logoutResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    json.put("message", logoutResult.message);
                    json.put("userId", "" + logoutResult.data.getExtraData().getUserId());
                    json.put("token", logoutResult.data.getToken());
                    json.put("nickName", logoutResult.data.getExtraData().getNickname());
                    json.put("avatarUrl", logoutResult.data.getExtraData().getAvatarUrl());
                    Bridge.I.sendMessage("douYin.logout", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(UserInfoResult loginResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", loginResult.code);
                    json.put("message", loginResult.message);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getAgeType(String msgID) {
        JSONObject json = new JSONObject();
        try {
            // The SDK's age type is sent as returned, under the key age.
            json.put("age", GBCommonSDK.getService(IUnionService.class).getAgeType());
            Bridge.I.sendMessage(msgID, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRiskControlInfo(String msgID) {
        JSONObject json = new JSONObject();
        try {
            // The SDK's risk control info is sent under the key info.
            json.put("info", GBCommonSDK.getService(IUnionService.class).getRiskControlInfo());
            Bridge.I.sendMessage(msgID, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(String msgID, String cpOrderId, int amountInCent, String productId, String productName, String sdkParam) {
        // Values from the Unity data object go into PayInfo unchanged. The result arrives later
        // through the callback.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(cpOrderId);
        payInfo.setAmountInCent(amountInCent);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setSdkParam(sdkParam);
        GBCommonSDK.getService(IUnionService.class).pay(activity, payInfo, new IPayCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult payResult) {
                JSONObject json = new JSONObject();
                try {
                    // Both success and failure report the SDK's own code, which is not forced to 0
                    // here. Only success adds gameOrderId and gameProductId.
                    json.put("code", payResult.getSdkCode());
                    json.put("message", payResult.getSdkMessage());
                    json.put("gameOrderId", payResult.getGameOrderId());
                    json.put("gameProductId", payResult.getGameProductId());
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(PayResult payResult) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", payResult.getSdkCode());
                    json.put("message", payResult.getSdkMessage());
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initAD(String msgID,String appId,String appName) {
        // Fixed settings: dark title bar, direct downloads on Wi-Fi only, notifications and
        // lock-screen pages allowed, and debug on. The app name comes from the caller.
        InitConfig initConfig = new InitConfig.Builder()
                .appName(appName)
                .titleBarTheme(InitConfig.TITLE_BAR_THEME_DARK)
                .directDownloadNetworkType(InitConfig.NETWORK_STATE_WIFI)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .build();
        // The ad SDK's InitCallback is named in full because the imported short name already
        // refers to the common SDK's InitCallback.
        GBCommonSDK.getService(IAdService.class).init(activity, initConfig, new com.bytedance.ttgame.tob.optional.ad.api.listener.InitCallback() {
            @Override
            public void onSuccess() {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("message", msg);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadRewardVideoAd(String msgID, String bizId, String codeId, String userId) {
        // Ads are requested in horizontal orientation with the caller's bizId, codeId and userId.
        AdConfig adConfig = new AdConfig.Builder()
                .bizId(bizId)
                .codeId(codeId)
                .userId(userId)
                .orientation(AdConfig.HORIZONTAL)
                .build();
        GBCommonSDK.getService(IAdService.class).loadRewardVideoAd(adConfig, new VideoLoadListener() {
            @Override
            public void onVideoAdLoad(ShowableAd ad) {
                // Loading stores the ad for playRewardVideoAd but sends nothing; the success reply
                // waits for onVideoCached. A later load replaces any ad still stored.
                showableAd = ad;
            }

            @Override
            public void onVideoCached(ShowableAd ad) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 0);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Clearing the ad makes the next play reply code 1 until a new load succeeds.
                showableAd = null;
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("message", msg);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new VideoInteractionListener.Stub() {
            @Override
            public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
                // This listener is bound at load time but replies under playMsgId, set by the
                // latest playRewardVideoAd, so it answers the play request rather than the load.
                // The ad is cleared here, so each load serves one playback.
                showableAd = null;
                JSONObject json = new JSONObject();
                try {
                    // Reports the SDK's verify flag, reward amount and reward name along with its
                    // code and message.
                    json.put("code", code);
                    json.put("message", msg);
                    json.put("name", name);
                    json.put("verify", verify);
                    json.put("amount", amount);
                    Bridge.I.sendMessage(playMsgId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSkippedVideo() {
                showableAd = null;
                // A skip is reported as a failed play with code 1. Because the ad was dropped just
                // above, Unity must load again before the next play.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 1);
                    json.put("message", "skipped");
                    Bridge.I.sendMessage(playMsgId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reply ID for the current playback. It is written by playRewardVideoAd and read by the
     * interaction listener.
     */
    String playMsgId;
    /**
     * Ad ready to show. It is set by onVideoAdLoad and cleared on load error, reward verification
     * or skip.
     */
    ShowableAd showableAd;
    public int initErrorCode;
    private String initErrorMessage;
    private boolean isInited;

    public void playRewardVideoAd(String msgID) {
        // playMsgId is overwritten before the ad check, so even a call that finds no ad replaces
        // the ID the listener will answer.
        playMsgId = msgID;
        final ShowableAd ad = showableAd;
        if (ad != null) {
            // show runs on the activity's UI thread, on the ad held when it is posted; a callback
            // may clear showableAd before then.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show(activity);
                }
            });
        } else {
            // With no stored ad, the call replies code 1 with a message asking Unity to load a
            // video first.
            JSONObject json = new JSONObject();
            try {
                json.put("code", 1);
                json.put("message", "请先调用加载视频");
                Bridge.I.sendMessage(msgID, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
