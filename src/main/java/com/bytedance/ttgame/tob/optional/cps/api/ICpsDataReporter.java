/*
 * Declares the analytics events a game reports: account access, cart and favorites, coin gain and
 * spend, role creation, levels and experience, quests, play sessions, content views, and login,
 * pay, product creation and registration flows. Simple events take primitive and string arguments,
 * several with a success flag, while login, pay, create-product, play-session and register events
 * take dedicated data objects, with request and result split into separate methods.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsCreateProductRequestData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsCreateProductResultData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsLoginRequestData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsLoginResultData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsPayRequestData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsPayResultData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsPlaySessionData;
import com.bytedance.ttgame.tob.optional.cps.api.event.data.CpsRegisterData;

public interface ICpsDataReporter {
    /**
     * String constants available to any class implementing or referencing this interface.
     */
    public static final String FAIL = "fail";
    public static final String SUCCESS = "success";
    public static final String UNCOMPLETED = "uncompleted";

    void onEventAccessAccount(String type, boolean success);

    void onEventAddCart(String contentType, String contentName, String contentId, int contentNum, boolean success);

    void onEventAddToFavorite(String contentType, String contentName, String contentId, int contentNum, boolean success);

    void onEventCostCoins(String coinType, String method, int coinNum);

    void onEventCreateGameRole(String roleId);

    void onEventCreateProductRequest(CpsCreateProductRequestData cpsCreateProductRequestData);

    void onEventCreateProductResult(CpsCreateProductResultData cpsCreateProductResultData);

    /**
     * Unlike most events here, the outcome is passed as a String result rather than a boolean,
     * with the duration as an int.
     */
    void onEventEndPlay(String contentType, String result, int duration);

    void onEventGainExp(int level, int exp, String method, int duration);

    void onEventGetCoins(String coinType, String method, int coinNum);

    void onEventLoginRequest(CpsLoginRequestData cpsLoginRequestData);

    void onEventLoginResult(CpsLoginResultData cpsLoginResultData);

    void onEventPayRequest(CpsPayRequestData cpsPayRequestData);

    void onEventPayResult(CpsPayResultData cpsPayResultData);

    void onEventPlaySession(CpsPlaySessionData cpsPlaySessionData);

    void onEventQuest(String questId, String questType, String questName, int questNo, boolean success, String description);

    void onEventRegister(CpsRegisterData cpsRegisterData);

    void onEventStartPlay(String contentType);

    void onEventUpdateLevel(int level);

    void onEventViewContent(String contentType, String contentName, String contentId);
}
