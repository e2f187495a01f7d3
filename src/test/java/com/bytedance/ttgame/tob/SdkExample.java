package com.bytedance.ttgame.tob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does a game's part: starts the SDK, gets each service through GBCommonSDK.getService, calls it
 * with -Dscope (aweme authorisation), -DbizId and -Danchor (the anchor request's JSON), and prints
 * what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DouyinApp.install(game);
        GBCommonSDK.onCreate(game);
        GBCommonSDK.init(game, new InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("init: success");
            }

            @Override
            public void onFailed(int code, String message) {
                System.out.println("init: failed " + code + " " + message);
            }
        });

        IAwemeService aweme = GBCommonSDK.getService(IAwemeService.class);
        int sent = aweme.authorize(game, System.getProperty("scope", "user_info"),
                response -> System.out.println("aweme onResponse " + response));
        System.out.println("aweme authorize(" + System.getProperty("scope", "user_info") + ") = " + sent);
        DouyinApp.openAnswer(game);

        IAnchorService anchor = GBCommonSDK.getService(IAnchorService.class);
        anchor.initAnchor(game, System.getProperty("bizId", "game_live"));
        anchor.getAnchorInfo(new JSONObject(System.getProperty("anchor", "{\"title\":\"Boss fight\",\"type\":2}")),
                (result, msg) -> System.out.println("anchor onDone(" + result + ", " + msg + ")"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("anchor title=" + anchor.getAnchorTitle() + ", type=" + anchor.getAnchorType()
                + ", icon=" + anchor.getAnchorIconUrl());

        for (Object[] event : AppLog.events) {
            System.out.println("analytics <- " + event[0] + " " + event[1]);
        }
    }
}
