/*
 * Routes JSON messages from Unity to the Tool and DouYin singletons and sends their replies back
 * to Unity. Unity calls onMessage with an object holding msgID and data. The part of msgID before
 * its last dot picks the handler, and most handlers receive the full msgID so their reply, built
 * by sendMessage, carries it back. INIT must run before any reply, because handlers reach
 * sendMessage through the static I.
 */
package com.syverel;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Bridge {
    /**
     * Set only by INIT. The public constructor does not assign it, so a Bridge built with new is
     * not the one the other classes reply through.
     */
    public static Bridge I;

    public Activity activity;

    /**
     * 注册桥梁
     *
     * @param activity 当前主Activity
     * @return Bridge 桥对象
     */
    public static Bridge INIT(Activity activity) {
        // Only the first call builds the instance. Later calls return it and ignore their activity
        // argument.
        if (I == null) {
            I = new Bridge(activity);
        }
        return I;
    }

    public Bridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unity调用的方法，按msgID最后一个"."之前的部分分发消息
     *
     * @param msgString JSON消息，包含msgID和data
     */
    public void onMessage(String msgString) {
        try {
            // Any exception here is caught below and the message is dropped with no reply.
            // Examples are bad JSON, a missing key, or a msgID without a dot, where lastIndexOf
            // gives -1 and substring throws.
            JSONObject msgObj = new JSONObject(msgString);
            String msgID = msgObj.getString("msgID");

            // Example: msgID "douYin.pay.3" selects "douYin.pay", while the whole "douYin.pay.3"
            // is passed on for the reply. Unknown prefixes fall to default and get no reply.
            switch (msgID.substring(0, msgID.lastIndexOf("."))) {
                case "tool.copyText":
                    // copyText and toast take data as a plain string and send no reply.
                    Tool.I(activity).copyText(msgObj.getString("data"));
                    break;
                case "douYin.playRewardVideoAd":
                    DouYin.I(activity).playRewardVideoAd(msgID);
                    break;
                case "tool.toast":
                    Tool.I(activity).toast(msgObj.getString("data"));
                    break;
                case "tool.getAppSignatures":
                    Tool.I(activity).getAppSignatures(msgID);
                    break;
                case "douYin.loadRewardVideoAd":
                    // Here data must be an object with bizId, codeId and userId strings. The pay
                    // case likewise needs an object, with amountInCent as an int.
                    JSONObject loadVideoObj = msgObj.getJSONObject("data");
                    DouYin.I(activity).loadRewardVideoAd(msgID, loadVideoObj.getString("bizId"), loadVideoObj.getString("codeId"), loadVideoObj.getString("userId"));
                    break;
                case "douYin.initAd":
                    JSONObject initAdObj = msgObj.getJSONObject("data");
                    DouYin.I(activity).initAD(msgID, initAdObj.getString("appId"), initAdObj.getString("appName"));
                    break;
                case "douYin.getAgeType":
                    DouYin.I(activity).getAgeType(msgID);
                    break;
                case "douYin.logout":
                    DouYin.I(activity).logout(msgID);
                    break;
                case "douYin.switchLogin":
                    DouYin.I(activity).switchLogin(msgID);
                    break;
                case "douYin.isLogin":
                    DouYin.I(activity).isLogin(msgID);
                    break;
                case "tool.getIP":
                    Tool.I(activity).getIP(msgID);
                    break;
                case "douYin.login":
                    DouYin.I(activity).login(msgID);
                    break;
                case "douYin.init":
                    DouYin.I(activity).init(msgID);
                    break;
                case "douYin.pay":
                    JSONObject payObj = msgObj.getJSONObject("data");
                    DouYin.I(activity).pay(msgID, payObj.getString("cpOrderId"), payObj.getInt("amountInCent"), payObj.getString("productId"), payObj.getString("productName"), payObj.getString("sdkParam"));
                    break;
                case "douYin.getRiskControlInfo":
                    DouYin.I(activity).getRiskControlInfo(msgID);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发送数据
     *
     * @param msgID msgID
     * @param data  data
     */
    public void sendMessage(String msgID, JSONObject data) {
        try {
            // Wraps data under the same msgID, then calls UnitySendMessage, which invokes
            // OnMessage on the Unity GameObject named Bridge with the JSON text.
            JSONObject msgObj = new JSONObject();
            msgObj.put("msgID", msgID);
            msgObj.put("data", data);
            UnityPlayer.UnitySendMessage("Bridge", "OnMessage", msgObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
