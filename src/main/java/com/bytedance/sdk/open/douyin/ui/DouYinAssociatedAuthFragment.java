/*
 * Shows an authorization panel that pairs a masked phone number with a requesting client and lists
 * the scopes it asks for, then turns the user's choice into an Authorization.Response delivered
 * through AuthCallback. onViewCreated takes the request and OpenAuthData, fills the views and adds
 * one row for each described scope. It then wires the actions: confirm runs submitAuthorization,
 * which requests a code through AuthFlowHelper, or falls back to authorize; switch-account runs
 * authorize. The scope rows in scopesContainer are the only record of the selection, and
 * getSelectedScopes reads their checkbox state back whenever it is needed. When agreement content
 * exists, the confirm button stays disabled until the privacy row is ticked.
 */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.ui.OpenCustomDialog;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.NoDoubleClickUtils;
import com.bytedance.sdk.open.aweme.utils.UIUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementModel;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementPartModel;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.auth.entity.ScopeBean;
import com.bytedance.sdk.open.douyin.hostdepend.ImageUtils;
import com.bytedance.sdk.open.douyin.hostdepend.event.EventReporter;
import com.bytedance.sdk.open.douyin.hostdepend.event.OpenEvent;
import com.bytedance.sdk.open.douyin.webview.WebViewActivity;
import com.bytedance.sdk.open.tt.AgreementClickSpan;
import com.bytedance.sdk.open.tt.AgreementUrlListener;
import com.bytedance.sdk.open.tt.AuthCallback;
import com.bytedance.sdk.open.tt.AuthFlowHelper;
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import jaldalix.androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DouYinAssociatedAuthFragment extends Fragment {
    /**
     * Shared by every PatchProxy.proxy call in this class. When a method's proxy call returns
     * non-null, the method skips its own body, and methods that return a value hand back the
     * proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "DouYinAssociatedAuthFra";
    /**
     * Created on first need by showConfirmDialog and reused for later tokens.
     */
    private AuthConfirmDialog confirmDialog;
    /**
     * Set by the two-argument constructor, or else parsed from the fragment arguments in
     * onViewCreated. Its state is copied into every response built here.
     */
    private Authorization.Request request;
    /**
     * Only the two-argument constructor assigns this, so a fragment built any other way reports an
     * error in onViewCreated and fills no views.
     */
    private OpenAuthData authData;
    /**
     * Every requested scope, normal ones before sensitive ones, including scopes that have no
     * description and so no row. The events report this list as auth_info_all.
     */
    private List<String> scopeNames;
    private TextView maskPhoneView;
    private Button confirmButton;
    /**
     * Holds one row per described scope, each tagged with its scope name; getSelectedScopes reads
     * the selection back from here.
     */
    private LinearLayout scopesContainer;
    private ImageView douyinIconView;
    private ImageView clientIconView;
    /**
     * Created in onCreate. It performs the auth-code request and is also handed to the confirm
     * dialog.
     */
    private AuthFlowHelper authFlowHelper;
    private ConstraintLayout scopesLayout;
    private ConstraintLayout privacyLayout;
    private TextView descriptionView;//文字说明

    /**
     * Taken from the host activity in onAttach when it implements AuthCallback, otherwise from
     * setAuthCallback. callbackAuthResult and the onAuthFinish calls check it for null, so their
     * results are dropped when none is set.
     */
    private AuthCallback authCallback;
    /**
     * Starts false, so with an agreement to accept the confirm button starts disabled; only the
     * privacy row click flips it.
     */
    private boolean privacyChecked = false;
    /**
     * Found and made visible only by setupPrivacyAgreement, and only when agreement content
     * exists.
     */
    private ImageView privacyCheckbox;

    /**
     * The framework recreates fragments through this constructor. In that case request is parsed
     * from getArguments while authData stays null.
     */
    public DouYinAssociatedAuthFragment() {
    }

    /**
     * Supplies both the request and the server data that the panel is built from.
     */
    public DouYinAssociatedAuthFragment(Authorization.Request req, OpenAuthData authData) {
        this.request = req;
        this.authData = authData;
    }

    /**
     * Restyles the panel when request.isThridAuthDialog is set. It applies a rounded background, a
     * 24sp number, 48dp icons and a 32dp gap above the description. The scope list is capped at
     * 176dp and placed 20dp under the phone number, and the privacy-and-button block is pinned
     * 20dp above the parent bottom. It reads maskPhoneView, descriptionView, scopesLayout and
     * privacyLayout, so it must run after onViewCreated has found them.
     */
    private void applyThirdAuthStyle(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "0e0433cf0ce47aa3c8f2d7ddb74377a9")
            != null) {
            return;
        }
        view.setBackgroundResource(DynamicR.getResId("openplatform_bg_dialog_corner", "drawable"));
        maskPhoneView.setTextSize(24f);
        int iconSize = (int) UIUtils.dip2Px(getActivity(), 48);
        int recoverPadding = (int) UIUtils.dip2Px(getActivity(), 32);
        int normalPadding = (int) UIUtils.dip2Px(getActivity(), 20);
        ConstraintLayout.LayoutParams douyinLp = (ConstraintLayout.LayoutParams) douyinIconView.getLayoutParams();
        ConstraintLayout.LayoutParams clientLp = (ConstraintLayout.LayoutParams) clientIconView.getLayoutParams();
        ConstraintLayout.LayoutParams desLp = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        douyinLp.width = iconSize;
        douyinLp.height = iconSize;
        clientLp.width = iconSize;
        clientLp.height = iconSize;
        desLp.topMargin = recoverPadding;
        ConstraintLayout.LayoutParams privacyLp = (ConstraintLayout.LayoutParams) privacyLayout.getLayoutParams();
        ConstraintLayout.LayoutParams scopeLp = (ConstraintLayout.LayoutParams) scopesLayout.getLayoutParams();
        scopeLp.matchConstraintMaxHeight = (int) UIUtils.dip2Px(getActivity(), 176);
        scopeLp.topToBottom = DynamicR.getResId("mask_phone_num_tv", "id");
        scopeLp.topMargin = normalPadding;
        privacyLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        privacyLp.bottomMargin = normalPadding;
        // Clearing the top link leaves only the bottom anchor; a block constrained at both top and
        // bottom would be centred between them.
        privacyLp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
    }

    /**
     * Builds the agreement text and the privacy tick row. Null or empty content returns before the
     * checkbox or text is made visible, matching onViewCreated, which enables the confirm button
     * in those cases. Otherwise the whole text is coloured TextTertiary and each part gets a
     * clickable link span over its start to end range. Part offsets must lie inside content, or
     * setSpan throws.
     */
    private void setupPrivacyAgreement(View view, AgreementModel defaultAgreementModel) {
        if (PatchProxy.proxy(new Object[]{view, defaultAgreementModel}, this, changeQuickRedirect, false, "9568e1d9b3df9ca807d576c0a3e8df0b")
            != null) {
            return;
        }
        if (defaultAgreementModel == null) return;
        if (TextUtils.isEmpty(defaultAgreementModel.content)) {
            LogUtils.w(logTag, "agreement is empty");
            return;
        }
        privacyCheckbox = view.findViewById(DynamicR.getResId("privacy_checkbox", "id"));
        privacyCheckbox.setVisibility(View.VISIBLE);
        // Draws the image for the current privacyChecked value before any click happens.
        updatePrivacyCheckbox();
        String str = defaultAgreementModel.content;
        SpannableString spStr = new SpannableString(str);
        CharacterStyle cs = new ForegroundColorSpan(getActivity().getResources().getColor(DynamicR.getResId("TextTertiary", "color")));
        spStr.setSpan(cs, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (defaultAgreementModel.parts != null) {
            int linkColor = getResources().getColor(DynamicR.getResId("Link3", "color"));
            for (AgreementPartModel part : defaultAgreementModel.parts) {
                // A tap on the link opens its URL in WebViewActivity; an empty URL is only logged.
                CharacterStyle privacy = new AgreementClickSpan(part.url, linkColor, new AgreementUrlListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUrlClick(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "fc8eb23ed68ca090f6deaecca51381eb")
                            != null) {
                            return;
                        }
                        if (TextUtils.isEmpty(url)) {
                            LogUtils.w(logTag, "agreement url is empty");
                            return;
                        }
                        WebViewActivity.start(getActivity(), url);
                    }
                });
                spStr.setSpan(privacy, part.start, part.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        TextView textView = view.findViewById(DynamicR.getResId("privacy_text", "id"));
        textView.setVisibility(View.VISIBLE);
        textView.setText(spStr);
        textView.setMovementMethod(AgreementMovementMethod.getInstance());
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        // A transparent highlight keeps a pressed link span from being painted with the default
        // highlight colour.
        textView.setHighlightColor(Color.TRANSPARENT);
        View privacy_cl = view.findViewById(DynamicR.getResId("privacy_cl", "id"));
        // The whole row toggles the agreement. The new value drives both the tick image and
        // whether the confirm button can be pressed.
        privacy_cl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "c9816f7b92e7163a43a9f19bede0983d")
                    != null) {
                    return;
                }
                privacyChecked = !privacyChecked;
                updatePrivacyCheckbox();
                setConfirmEnabled(privacyChecked);
            }
        });
    }

    /**
     * Merges normal then sensitive scopes into scopeNames and adds a row for each scope with a
     * non-empty entry in scopeDescriptions; a null map means no rows at all. Each row's initial
     * state comes from AuthFlowHelper.getCheckType for that scope and the request. The notify
     * event is sent only after the rows exist, so its selected list reflects the initial ticks.
     */
    private void populateScopes(ViewGroup scopeContainer) {
        if (PatchProxy.proxy(new Object[]{scopeContainer}, this, changeQuickRedirect, false, "26133347e3f2d43d879e7e1116a421a0")
            != null) {
            return;
        }
        ArrayList<String> scopeList = new ArrayList<>();
        if (authData.normalScopes != null) {
            scopeList.addAll(authData.normalScopes);
        }
        if (authData.sensitiveScopes != null) {
            scopeList.addAll(authData.sensitiveScopes);
        }
        this.scopeNames = scopeList;
        for (String scope : scopeList) {
            Map<String, String> scopeDescriptions = authData.scopeDescriptions;
            if (scopeDescriptions == null) {
                continue;
            }
            String desc = scopeDescriptions.get(scope);
            if (!TextUtils.isEmpty(desc)) {
                ScopeBean scopeBean = new ScopeBean(scope, desc, AuthFlowHelper.getCheckType(scope, request));
                addScopeItem(scopeBean, scopeContainer);
            }
        }
        reportAuthNotify();
    }

    /**
     * Loads a remote icon into imageView with 8dp rounded corners, centre-inside scaling and a
     * 55dp target size. An empty URL returns early and leaves the view as inflated.
     */
    private void loadIcon(ImageView imageView, String iconUrl) {
        if (PatchProxy.proxy(new Object[]{imageView, iconUrl}, this, changeQuickRedirect, false, "522ae52d86aad567a7063afd1f67e78a")
            != null) {
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        LoadImageOptions options = new LoadImageOptions(Uri.parse(iconUrl)).into(imageView);
        options.bitmapAngle = UIUtils.dip2Px(getActivity(), 8);
        options.centerInside();
        options.targetHeight = (int) UIUtils.dip2Px(getActivity(), 55);
        options.targetWidth = (int) UIUtils.dip2Px(getActivity(), 55);
        ImageUtils.loadImage(getActivity().getApplicationContext(), options);
    }

    /**
     * Single exit for results. It forwards the response together with the original request and the
     * given scope string to authCallback, when one is set.
     */
    private void callbackAuthResult(Authorization.Response response, String selectedScopes) {
        if (PatchProxy.proxy(new Object[]{response, selectedScopes}, this, changeQuickRedirect, false, "3de6d5aebbdfae5e03a4de8c56775de0")
            != null) {
            return;
        }
        if (authCallback != null) {
            authCallback.onAuthResult(request, response, selectedScopes);
        }
    }

    /**
     * Inflates one row, tags it with the scope name for getSelectedScopes and renders desc as
     * HTML. checkType 0 appends a tickable, unticked row and 1 appends a tickable, ticked row. A
     * value outside 0 to 3 adds no row, so that scope can never be selected.
     */
    private void addScopeItem(ScopeBean scopeBean, ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{scopeBean, container}, this, changeQuickRedirect, false, "585211153e979084ce30250cbe5a6eb0")
            != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(DynamicR.getResId("aweme_open_auth_scope_item", "layout"), container, false);
        ImageView checkbox = view.findViewById(DynamicR.getResId("scope_icon", "id"));
        view.setTag(scopeBean.scope);

        TextView scopeTxt = view.findViewById(DynamicR.getResId("scope_txt", "id"));
        scopeTxt.setText(Html.fromHtml(scopeBean.desc));
        switch (scopeBean.checkType) {
            case 0:
                checkbox.setEnabled(true);
                checkbox.setSelected(false);
                container.addView(view);
                break;
            case 1:
                checkbox.setEnabled(true);
                checkbox.setSelected(true);
                container.addView(view);
                break;
            case 2:
            case 3:
                // fixed scopes are always selected and listed first
                checkbox.setEnabled(false);
                checkbox.setSelected(true);
                // Index 0 puts each fixed row above the ones added before it; with two fixed
                // scopes, the later one ends up on top.
                container.addView(view, 0);
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "ce4b8a81d52c8d5dbc19897f8209de8e")
                    != null) {
                    return;
                }
                // Disabled rows ignore taps, so their ticks cannot be cleared.
                if (checkbox.isEnabled()) {
                    checkbox.setSelected(!checkbox.isSelected());
                }
            }
        });
    }

    /**
     * Runs when the code request fails with 2121 and a token. The setters run on every call, so a
     * reused dialog carries the latest callback, selection, token, request and helper before it is
     * shown.
     */
    private void showConfirmDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "86a661f4acb5b35b3e3db429904e811f")
            != null) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new AuthConfirmDialog();
        }
        confirmDialog.setAuthCallback(authCallback);
        confirmDialog.setSelectedScopes(getSelectedScopes());
        confirmDialog.setToken(msg);
        confirmDialog.setRequest(request);
        confirmDialog.setAuthFlowHelper(authFlowHelper);
        confirmDialog.show(getFragmentManager(), logTag);

    }

    /**
     * Starts a fresh authorization outside this panel. A client key in the request selects a
     * config for it; otherwise the factory default is used, and a null API returns false. Only
     * when skipConfirm is false and the API supports switching accounts does it add
     * not_skip_confirm to extras and call authorize. Every other case goes to authorizeWeb, so
     * callers passing true always take the web route.
     */
    private boolean authorize(boolean skipConfirm) {
        // The boolean goes to the proxy as a Byte of 1 or 0; a non-null proxy result is returned
        // in place of the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(skipConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bbb416e56bdd9a0e36b610f962011d3b");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        DouYinOpenApi douyinOpenApi;
        if (TextUtils.isEmpty(request.clientKey)) {
            douyinOpenApi = DouYinOpenApiFactory.create(getActivity());
        } else {
            DouYinOpenConfig config = new DouYinOpenConfig(request.clientKey);
            douyinOpenApi = DouYinOpenApiFactory.create(getActivity(), config);
        }
        if (douyinOpenApi == null) {
            LogUtils.w(logTag, "create DouYinApi fail");
            return false;
        }
        if (!skipConfirm && douyinOpenApi.isSupportSwitchAccount()) {
            if (request.extras == null) {
                // Extras is created only when absent, so keys already in it are kept alongside the
                // new flag.
                request.extras = new Bundle();
            }
            request.extras.putBoolean("not_skip_confirm", true);
            return douyinOpenApi.authorize(request);
        } else {
            return douyinOpenApi.authorizeWeb(request);
        }
    }

    /**
     * Sends aweme_auth_submit on each confirm tap, before any request is made. Missing extras or
     * authData give empty strings, and auth_info_show repeats the full list. panel_type is half
     * when isThridAuthDialog is set, else full. Any exception is logged so that it cannot stop the
     * submit that follows.
     */
    private void reportSubmitEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53e578bf5e1c4626599361dc5eeb237c")
            != null) {
            return;
        }
        try {
            Bundle extras = request.extras;
            final String enter_from = extras != null ? extras.getString("enter_from") : "";
            final String client_key = authData != null ? authData.clientKey : "";
            final String client_name = authData != null ? authData.clientName : "";
            final String auth_info_all = AuthFlowHelper.joinScopes(scopeNames);
            final String auth_info_select = AuthFlowHelper.joinScopes(getSelectedScopes());
            EventReporter.report("aweme_auth_submit", new EventReporter.EventBuilderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBuild(OpenEvent.Builder builder) {
                    if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, "a047f463faff5a42b2078675dd088995")
                        != null) {
                        return;
                    }
                    builder.kv("enter_from", enter_from).kv("client_key", client_key).kv("client_name", client_name)
                            .kv("auth_info_all", auth_info_all).kv("auth_info_show", auth_info_all)
                            .kv("auth_info_select", auth_info_select).kv("is_new_process", 0).kv("panel_type", request.isThridAuthDialog ? "half" : "full");
                }
            });
        } catch (Exception e) {
            LogUtils.w(logTag, e.getMessage());
        }
    }

    /**
     * Carries the same fields as the submit event plus show_order 1, and is sent once from
     * populateScopes. Its auth_info_select is the default selection that the check types produced.
     */
    private void reportAuthNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "78a970290652541f2eaf81a2a38e70af")
            != null) {
            return;
        }
        try {
            Bundle extras = request.extras;
            final String enter_from = extras != null ? extras.getString("enter_from") : "";
            final String client_key = authData != null ? authData.clientKey : "";
            final String client_name = authData != null ? authData.clientName : "";
            final String auth_info_all = AuthFlowHelper.joinScopes(scopeNames);
            final String auth_info_select = AuthFlowHelper.joinScopes(getSelectedScopes());
            EventReporter.report("aweme_auth_notify", new EventReporter.EventBuilderListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBuild(OpenEvent.Builder builder) {
                    if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, "36424246dc9305586847cfaad07d5ab2")
                        != null) {
                        return;
                    }
                    builder.kv("enter_from", enter_from).kv("client_key", client_key).kv("client_name", client_name)
                            .kv("auth_info_all", auth_info_all).kv("auth_info_show", auth_info_all)
                            .kv("auth_info_select", auth_info_select).kv("is_new_process", 0).kv("show_order", 1).kv("panel_type", request.isThridAuthDialog ? "half" : "full");
                }
            });
        } catch (Exception e) {
            LogUtils.w(logTag, e.getMessage());
        }
    }

    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
    }

    /**
     * The null check covers calls made before confirmButton is found. The background drawable is
     * swapped along with the enabled state.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "819ea2193a3c6ccd5e07396878c7e62b")
            != null) {
            return;
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
            confirmButton.setBackgroundResource(DynamicR.getResId(enabled ? "openplatform_bg_button_corner" : "openplatform_bg_button_corner_unenable", "drawable"));
        }
    }

    /**
     * Sends the ticked scopes off to obtain an auth code. With nothing ticked it reports errorCode
     * -2 and an empty scope string without making any request. Otherwise the scopes are joined
     * with commas: for example, a and b become "a,b". Because the list is non-empty, there is
     * always a trailing comma for deleteCharAt to remove.
     */
    private void submitAuthorization() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f7e7eb54c4fc52150d5a1bcc9dda78a5")
            != null) {
            return;
        }
        List<String> selectedScopes = getSelectedScopes();
        if (selectedScopes.isEmpty()) {
            Authorization.Response response = new Authorization.Response();
            response.errorCode = -2;
            response.state = request.state;
            callbackAuthResult(response, "");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String scope : selectedScopes) {
            builder.append(scope);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);

        String scopeStr = builder.toString();
        // Success yields errorCode 0 with the code and granted scopes; failures are routed by code
        // in onFail.
        authFlowHelper.requestAuthCode(getActivity(), request, scopeStr, "", new AuthFlowHelper.AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(int errCode, String token, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), token, errMsg}, this, changeQuickRedirect, false, "7ba85c0311a7e63762fe383c2d4ef553")
                    != null) {
                    return;
                }
                LogUtils.w(logTag, "errCode=" + errCode + " errMsg=" + errMsg);
                // Codes 7 and 1011 leave the in-panel flow. authorize(true) takes authorizeWeb,
                // and onAuthFinish is sent instead of a result.
                if (errCode == 7 || errCode == 1011) {
                    authorize(true);
                    if (authCallback != null) {
                        authCallback.onAuthFinish();
                    }
                    return;
                }
                // 2121 with a non-empty token opens the confirm dialog and sends no result from
                // here. Without a token, 2121 falls through to a plain error.
                if (errCode == 2121 && token != null && !token.isEmpty()) {
                    showConfirmDialog(token);
                    return;
                }
                // All other failures pass the code and message through unchanged.
                Authorization.Response response = new Authorization.Response();
                response.errorCode = errCode;
                response.errorMsg = errMsg;
                response.state = request.state;
                callbackAuthResult(response, AuthFlowHelper.joinScopes(getSelectedScopes()));
            }

            @Override
            public void onSuccess(String authCode, String grantedScopes) {
                if (PatchProxy.proxy(new Object[]{authCode, grantedScopes}, this, changeQuickRedirect, false, "7aa2c3a686ec8d5231c1acf05559c111")
                    != null) {
                    return;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = 0;
                response.authCode = authCode;
                response.state = request.state;
                response.grantedPermissions = grantedScopes;
                // The scope string is read again from the rows at callback time rather than taken
                // from scopeStr.
                callbackAuthResult(response, AuthFlowHelper.joinScopes(getSelectedScopes()));
            }
        });
    }

    /**
     * Shows a confirm-only dialog that cannot be closed by touching outside it. However it is
     * dismissed, the dismiss listener ends the flow with errorCode -1 and the cert-error message.
     */
    private void showRealNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cfb9ef98be646d479b906d79ec107584")
            != null) {
            return;
        }
        OpenCustomDialog dialog = new OpenCustomDialog.Builder(getActivity())
                .setMessage(getString(DynamicR.getResId("openplatform_auth_has_cert_scope", "string")))
                .setOnlyConfirm(true)
                .setPositiveText("确认")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, "9234664a23b2c2210c73e9fc4e2e6e65")
                            != null) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "f7016c65b628d1120828c92e8fd71a03")
                    != null) {
                    return;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = -1;
                response.errorMsg = getString(DynamicR.getResId("openplatform_auth_cert_error", "string"));
                response.state = request.state;
                callbackAuthResult(response, "");
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the selection from the views. Each row in scopesContainer whose scope_icon is
     * selected and whose tag is non-empty contributes its tag, in view order. Every child must
     * contain scope_icon; only rows from addScopeItem are added here. Before the container is
     * found this returns an empty list, which submitAuthorization treats as a -2 result.
     */
    public List<String> getSelectedScopes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "80582d4a8ddecae43ccb58d95db4744b");
        if (proxyResult != null) {
            return (List<String>) proxyResult.result;
        }
        ArrayList<String> selected = new ArrayList<>();
        if (scopesContainer == null) {
            return selected;
        }
        for (int i = 0; i < scopesContainer.getChildCount(); i++) {
            View child = scopesContainer.getChildAt(i);
            String scope = (String) child.getTag();
            View checkbox = child.findViewById(DynamicR.getResId("scope_icon", "id"));
            if (checkbox.isSelected() && !TextUtils.isEmpty(scope)) {
                selected.add(scope);
            }
        }
        return selected;
    }

    /**
     * privacyCheckbox must already be found. Only setupPrivacyAgreement and the row listener it
     * installs call this method.
     */
    private void updatePrivacyCheckbox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a2a998aa6c6dfca13080a33c26ce22d2")
            != null) {
            return;
        }
        if (!privacyChecked) {
            privacyCheckbox.setImageResource(DynamicR.getResId("openplatform_auth_scope_unselect", "drawable"));
        } else {
            privacyCheckbox.setImageResource(DynamicR.getResId("openplatform_auth_scope_selected", "drawable"));
        }
    }

    /**
     * An activity that implements AuthCallback becomes the callback, replacing any callback set
     * earlier through setAuthCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "1453368eb90ade7aa211b84ececc55e2")
            != null) {
            return;
        }
        super.onAttach(activity);
        if (activity instanceof AuthCallback) {
            authCallback = (AuthCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "20af21e1225dbab8a4cf23e2578cc184")
            != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must exist before submitAuthorization or showConfirmDialog run, since both use it.
        authFlowHelper = new AuthFlowHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0f4d48356b70d22a02090ebca0dfe7b6");
        if (proxyResult != null) {
            return (View) proxyResult.result;
        }
        // Inflated with no parent, so the root's own layout_ attributes are not turned into
        // LayoutParams; the framework attaches the returned view.
        return inflater.inflate(DynamicR.getResId("aweme_open_associated_auth_level", "layout"), null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9c7dc2415e86c70ab998e1e86a9e91a7")
            != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // A fragment recreated through the no-argument constructor has no request, so it is
        // rebuilt from the arguments here. The result must be non-null, because request.state is
        // read just below.
        if (request == null) {
            request = AuthFlowHelper.parseRequest(getArguments());
        }
        if (authData == null) {
            // Without server data there is nothing to show, so the method reports errorCode -1
            // with an empty message and leaves the views unfilled.
            Authorization.Response response = new Authorization.Response();
            response.errorCode = -1;
            response.errorMsg = "";
            response.state = request.state;
            callbackAuthResult(response, "");
            return;
        }
        // clientName is never null from here on, because it feeds getString, indexOf and length.
        String clientName = TextUtils.isEmpty(authData.clientName) ? "" : authData.clientName;
        String mask = request.maskPhoneNumber;
        // hide the middle digits of the phone number
        if (mask.length() > 10) {
            StringBuilder stringBuilder = new StringBuilder(mask);
            stringBuilder.replace(3, 9, "******");
            mask = stringBuilder.toString();
        }

        douyinIconView = view.findViewById(DynamicR.getResId("douyin_icon_iv", "id"));
        loadIcon(douyinIconView, authData.awemeIcon);
        clientIconView = view.findViewById(DynamicR.getResId("third_client_icon_iv", "id"));
        loadIcon(clientIconView, authData.clientIcon);

        descriptionView = view.findViewById(DynamicR.getResId("phone_auth_description_tv", "id"));
        descriptionView.setText(getString(DynamicR.getResId("openplatform_auth_phone_description_text", "string"), clientName));
        maskPhoneView = view.findViewById(DynamicR.getResId("mask_phone_num_tv", "id"));
        maskPhoneView.setText(mask);
        scopesLayout = view.findViewById(DynamicR.getResId("scopes_show", "id"));
        privacyLayout = view.findViewById(DynamicR.getResId("privacy_cl_and_btn", "id"));

        // Runs after every view it touches has been found and before the scope list is filled.
        if (request.isThridAuthDialog) {
            applyThirdAuthStyle(view);
        }
        try {
            // If the font asset is missing, createFromAsset throws and the catch keeps the default
            // typeface.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "DIN Alternate Bold.ttf");
            maskPhoneView.setTypeface(typeface);
        } catch (Exception e) {
            LogUtils.w(logTag, e.getMessage());
        }
        TextView scopesDescView = view.findViewById(DynamicR.getResId("auth_scopes_description", "id"));
        // Counts every requested scope, described or not, so the number shown can exceed the
        // number of rows.
        int scopeCount = 0;
        if (authData.normalScopes != null) {
            scopeCount += authData.normalScopes.size();
        }
        if (authData.sensitiveScopes != null) {
            scopeCount += authData.sensitiveScopes.size();
        }
        String scopeSize = "" + scopeCount;
        String description = getString(DynamicR.getResId("openplatform_auth_scopes_description_text", "string"), clientName, scopeSize);
        SpannableString spStr = new SpannableString(description);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Bolds the first occurrence of clientName and the last occurrence of the count. Example:
        // 2 normal and 1 sensitive scope give scopeSize "3", and the last "3" in the text is
        // bolded. Both strings must occur in the formatted text, since an index of -1 makes
        // setSpan throw.
        int start = description.indexOf(clientName);
        spStr.setSpan(bold, start, start + clientName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = description.lastIndexOf(scopeSize);
        bold = new StyleSpan(Typeface.BOLD);
        spStr.setSpan(bold, start, start + scopeSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scopesDescView.setText(spStr);

        scopesContainer = view.findViewById(DynamicR.getResId("auth_scopes_ll", "id"));
        populateScopes(scopesContainer);
        TextView switchTxt = view.findViewById(DynamicR.getResId("switch_account_tv", "id"));
        // Double taps are dropped. authorize(false) may take the app route with not_skip_confirm,
        // and onAuthFinish is sent whatever authorize returned.
        switchTxt.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "53e44c7b6ed7acd6ce8717e6ecfa3808")
                    != null) {
                    return;
                }
                if (NoDoubleClickUtils.isDoubleClick(v)) return;
                authorize(false);
                if (authCallback != null) {
                    authCallback.onAuthFinish();
                }
            }
        });
        confirmButton = view.findViewById(DynamicR.getResId("confirm_bt", "id"));
        // Accounts that are registered or allowed to register get the in-panel code request.
        // Others go to authorize(true), which means authorizeWeb, with no onAuthFinish sent from
        // here.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "a9af5adb43622128641ba0aebad3174c")
                    != null) {
                    return;
                }
                if (NoDoubleClickUtils.isDoubleClick(v)) return;
                reportSubmitEvent();
                if (authData.hasRegistered || authData.canRegister) {
                    submitAuthorization();
                } else {
                    authorize(true);
                }
            }
        });
        // Must precede setupPrivacyAgreement, whose row listener assumes the button is already
        // found. Without agreement content there is no row to tick, so the button starts enabled.
        setConfirmEnabled(privacyChecked || authData.defaultAgreementModel == null
                || TextUtils.isEmpty(authData.defaultAgreementModel.content));
        setupPrivacyAgreement(view, authData.defaultAgreementModel);
        // A real-name scope takes precedence: its dialog is shown and the invalid-scopes toast is
        // skipped even when both flags are set.
        if (authData.containRealNameScope) {
            showRealNameDialog();
        } else if (authData.containInvalidScopes) {
            Toast.makeText(getActivity(), DynamicR.getResId("openplatform_auth_invalid_scopes_tip", "string"), Toast.LENGTH_SHORT).show();
        }
    }
}
