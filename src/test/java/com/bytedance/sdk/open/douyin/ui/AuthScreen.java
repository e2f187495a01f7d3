/*
 * Hosts DouYinAssociatedAuthFragment in a plain activity and records what it calls back. Tests set
 * the static nextRequest and nextAuthData before Robolectric builds the activity, because onCreate
 * reads them to construct the panel. commitNow adds the panel synchronously, so its view exists as
 * soon as setup returns. results and resultScopes grow together, one entry per onAuthResult, while
 * finished and cancelled count calls.
 */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.tt.AuthCallback;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The open SDK's auth screen under Robolectric, in the game's process: it shows the panel for a
 * request and its auth data, and keeps what the panel calls back.
 */
public class AuthScreen extends Activity implements AuthCallback {
    /**
     * Id given to the container so the fragment transaction can target it.
     */
    static final int CONTAINER_ID = 0x7f0a0fff;
    static Authorization.Request nextRequest;
    static OpenAuthData nextAuthData;

    final List<Authorization.Response> results = new ArrayList<>();
    final List<String> resultScopes = new ArrayList<>();
    int finished;
    int cancelled;
    DouYinAssociatedAuthFragment panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GBCommonSDK.onCreate(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        panel = new DouYinAssociatedAuthFragment(nextRequest, nextAuthData);
        getFragmentManager().beginTransaction().add(CONTAINER_ID, panel).commitNow();
    }

    @Override
    public void onAuthResult(Authorization.Request request, Authorization.Response response, String selectedScopes) {
        results.add(response);
        resultScopes.add(selectedScopes);
    }

    @Override
    public void onAuthFinish() {
        finished++;
    }

    @Override
    public void onCancel() {
        cancelled++;
    }
}
