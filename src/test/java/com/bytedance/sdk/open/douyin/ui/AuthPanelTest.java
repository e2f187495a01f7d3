/*
 * Drives the associated-auth panel end to end under Robolectric. setUp builds a request with one
 * required and two optional scopes, plus matching auth data, and each test calls show() to host
 * the panel in a fresh AuthScreen before reading or tapping its views. view() and res() look views
 * and resources up by name at run time. Outcomes are read from what AuthScreen records (results,
 * finished), from the activities it starts, and from dialogs, toasts and fragments. Tests change
 * request or data and call show() again to get a new screen built from the changed values.
 */
package com.bytedance.sdk.open.douyin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementModel;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementPartModel;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.webview.WebViewActivity;
import com.bytedance.sdk.open.tt.AgreementClickSpan;
import com.bytedance.sdk.open.tt.AuthFlowHelper;
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The associated-auth panel, shown by the auth screen as the open SDK shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPanelTest {
    /**
     * Package name under which installDouyin registers the app, so the panel's switch-account path
     * can find it.
     */
    private static final String DOUYIN = "com.ss.android.ugc.aweme";

    private Authorization.Request request;
    private OpenAuthData data;
    private AuthScreen screen;
    private View panel;

    @Before
    public void setUp() throws Exception {
        // Sets AuthFlowHelper's static failure to code 0 with no token or message before every
        // test, because some tests below script a failure and that setting would otherwise carry
        // over.
        AuthFlowHelper.failWith(0, null, null);
        request = new Authorization.Request();
        request.clientKey = "key1";
        request.state = "st";
        request.scope = "user_info";
        // thePanelShowsTheRequest expects the scope in optionalScope1 ("mobile") to start ticked
        // and the one in optionalScope0 ("friends") to start unticked.
        request.optionalScope1 = "mobile";
        request.optionalScope0 = "friends";
        // Shown as "138******78": the first three and last two digits are kept and the six in
        // between are masked.
        request.maskPhoneNumber = "13812345678";
        request.callerLocalEntry = DouYinEntryActivity.class.getName();
        data = new OpenAuthData();
        data.clientKey = "key1";
        data.clientName = "Tavern";
        // The icon is copied to a temp file and passed as a file URI so that both image views can
        // load a drawable. The source path is resolved against the test's working directory.
        File icon = File.createTempFile("icon", ".png");
        Files.copy(new File("examples/client-icon.png").toPath(), icon.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        data.clientIcon = Uri.fromFile(icon).toString();
        data.awemeIcon = Uri.fromFile(icon).toString();
        data.hasRegistered = true;
        // There are four scopes in all, but video.list has no description. The header therefore
        // counts 4 while the list shows three rows.
        data.normalScopes = Arrays.asList("user_info", "mobile", "friends");
        data.sensitiveScopes = Arrays.asList("video.list");
        Map<String, String> descriptions = new LinkedHashMap<>();
        descriptions.put("user_info", "Your nickname");
        descriptions.put("mobile", "Your phone");
        descriptions.put("friends", "Your friends");
        data.scopeDescriptions = descriptions;
        data.defaultAgreementModel = new AgreementModel();
        data.defaultAgreementModel.content = "Agree to the Terms";
        AgreementPartModel part = new AgreementPartModel();
        // In "Agree to the Terms", offsets 13 (the "T") up to 18 (exclusive) cover "Terms", the
        // text that becomes the link.
        part.start = 13;
        part.end = 18;
        part.url = "https://agreement.example/terms";
        data.defaultAgreementModel.parts = Arrays.asList(part);
    }

    /**
     * The statics must be set before buildActivity because AuthScreen.onCreate reads them. Idling
     * the main looper runs the work the panel posted during setup.
     */
    private void show() {
        AuthScreen.nextRequest = request;
        AuthScreen.nextAuthData = data;
        screen = Robolectric.buildActivity(AuthScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // panel is replaced on every call, so view() always searches the newest screen.
        panel = screen.panel.getView();
    }

    private <T extends View> T view(String name) {
        return panel.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    private int res(String name, String type) {
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

    /**
     * idleFor runs tasks posted during the click, including ones delayed by up to a second.
     */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Installs the Douyin app, its auth entry supporting the given API level. */
    private static void installDouyin(int authEntryApi) {
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = DOUYIN;
        // The entry's class name is the package plus "." plus REMOTE_AUTH_ENTRY_ACTIVITY, and its
        // level goes into meta-data under API_LEVEL_KEY.
        // switchingAccountAuthorisesThroughTheAppOrTheWeb installs it at 8 and then at 7 and gets
        // different routes.
        entry.name = DOUYIN + "." + BaseCheckHelperImpl.REMOTE_AUTH_ENTRY_ACTIVITY;
        entry.metaData = new Bundle();
        entry.metaData.putInt(BaseCheckHelperImpl.API_LEVEL_KEY, authEntryApi);
        PackageInfo app = new PackageInfo();
        app.packageName = DOUYIN;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = DOUYIN;
        // The activity and its package share one ApplicationInfo, as they would in an installed
        // app.
        entry.applicationInfo = app.applicationInfo;
        app.activities = new ActivityInfo[]{entry};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void thePanelShowsTheRequest() {
        show();
        assertEquals("138******78", ((TextView) view("mask_phone_num_tv")).getText().toString());
        assertEquals("Tavern asks to use the phone number of your account",
                ((TextView) view("phone_auth_description_tv")).getText().toString());
        Spanned scopes = (Spanned) ((TextView) view("auth_scopes_description")).getText();
        // The expected 4 equals the three normal scopes plus the one sensitive scope from setUp.
        // Both the client name and the count carry a bold span.
        assertEquals("Tavern also asks for 4 permissions", scopes.toString());
        StyleSpan[] bold = scopes.getSpans(0, scopes.length(), StyleSpan.class);
        assertEquals(2, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Tavern", scopes.subSequence(scopes.getSpanStart(bold[0]), scopes.getSpanEnd(bold[0])).toString());
        assertEquals("4", scopes.subSequence(scopes.getSpanStart(bold[1]), scopes.getSpanEnd(bold[1])).toString());
        // One row a described scope: the required one locked first, then the optional ones.
        ViewGroup rows = view("auth_scopes_ll");
        // The three described scopes give three rows, each tagged with its scope name, with
        // user_info first.
        assertEquals(3, rows.getChildCount());
        assertEquals("user_info", rows.getChildAt(0).getTag());
        // The required row's icon is disabled, so it cannot be unticked. "mobile" starts selected
        // and "friends" does not.
        assertFalse(rows.getChildAt(0).findViewById(res("scope_icon", "id")).isEnabled());
        assertTrue(rows.getChildAt(1).findViewById(res("scope_icon", "id")).isSelected());
        assertFalse(rows.getChildAt(2).findViewById(res("scope_icon", "id")).isSelected());
        assertNotNull(((ImageView) view("douyin_icon_iv")).getDrawable());
        assertNotNull(((ImageView) view("third_client_icon_iv")).getDrawable());
        Spanned agreement = (Spanned) ((TextView) view("privacy_text")).getText();
        AgreementClickSpan[] links = agreement.getSpans(0, agreement.length(), AgreementClickSpan.class);
        assertEquals(1, links.length);
        assertEquals("Terms", agreement.subSequence(agreement.getSpanStart(links[0]), agreement.getSpanEnd(links[0])).toString());
        TextPaint paint = new TextPaint();
        links[0].updateDrawState(paint);
        // The link's draw state takes its colour from the Link3 colour resource.
        assertEquals(screen.getResources().getColor(res("Link3", "color")), paint.getColor());
    }

    @Test
    public void tickingTheAgreementEnablesConfirm() {
        show();
        View confirm = view("confirm_bt");
        // Confirm stays disabled until the agreement is ticked. Its state is checked both through
        // isEnabled and through the drawable resource its background was created from.
        assertFalse(confirm.isEnabled());
        assertEquals(res("openplatform_bg_button_corner_unenable", "drawable"),
                shadowOf(confirm.getBackground()).getCreatedFromResId());
        // Tapping the whole privacy_cl area ticks the agreement and swaps the checkbox to the
        // selected drawable.
        tap(view("privacy_cl"));
        assertTrue(confirm.isEnabled());
        assertEquals(res("openplatform_bg_button_corner", "drawable"),
                shadowOf(confirm.getBackground()).getCreatedFromResId());
        assertEquals(res("openplatform_auth_scope_selected", "drawable"),
                shadowOf(((ImageView) view("privacy_checkbox")).getDrawable()).getCreatedFromResId());

        // With no agreement to accept, confirm is enabled from the start.
        data.defaultAgreementModel.content = "";
        show();
        assertTrue(view("confirm_bt").isEnabled());
        // A null agreement model behaves like empty content: confirm is enabled at once.
        data.defaultAgreementModel = null;
        show();
        assertTrue(view("confirm_bt").isEnabled());
    }

    @Test
    public void confirmAnswersACodeForTheSelectedScopes() {
        show();
        tap(view("privacy_cl"));
        tap(view("confirm_bt"));
        Authorization.Response response = screen.results.get(0);
        assertEquals(0, response.errorCode);
        // The code is derived from the client key and the selected scopes joined by commas in row
        // order. "friends" was never ticked, so it is absent from both the code and
        // grantedPermissions.
        assertEquals(AuthFlowHelper.authCodeFor("key1", "user_info,mobile"), response.authCode);
        assertEquals("st", response.state);
        assertEquals("user_info,mobile", response.grantedPermissions);

        // With nothing ticked, there is nothing to authorise.
        request.scope = null;
        request.optionalScope1 = null;
        // Only "friends" remains, and it is optional and unticked, so confirming selects nothing
        // and the panel answers -2.
        data.normalScopes = Arrays.asList("friends");
        data.sensitiveScopes = null;
        show();
        tap(view("privacy_cl"));
        tap(view("confirm_bt"));
        assertEquals(-2, screen.results.get(0).errorCode);
    }

    @Test
    public void failuresOfTheAuthRequestAreHandedOnOrAnswered() {
        // With code 7 the panel hands the request to WebViewActivity, finishes once and records no
        // result.
        AuthFlowHelper.failWith(7, null, "use the web");
        show();
        tap(view("privacy_cl"));
        tap(view("confirm_bt"));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, screen.finished);
        assertTrue(screen.results.isEmpty());

        // With code 2121 and a token, the panel shows AuthConfirmDialog under the fragment tag
        // "DouYinAssociatedAuthFra" and answers nothing yet.
        AuthFlowHelper.failWith(2121, "token-1", "confirm once more");
        show();
        tap(view("privacy_cl"));
        tap(view("confirm_bt"));
        assertTrue(screen.getFragmentManager().findFragmentByTag("DouYinAssociatedAuthFra") instanceof AuthConfirmDialog);
        assertTrue(screen.results.isEmpty());

        // Code 10020 is answered as-is, with both the code and the message passed through
        // unchanged.
        AuthFlowHelper.failWith(10020, null, "client blocked");
        show();
        tap(view("privacy_cl"));
        tap(view("confirm_bt"));
        assertEquals(10020, screen.results.get(0).errorCode);
        assertEquals("client blocked", screen.results.get(0).errorMsg);
    }

    @Test
    public void switchingAccountAuthorisesThroughTheAppOrTheWeb() {
        // At auth entry level 8, switching account starts DouYinEntryActivity and sets
        // not_skip_confirm in the extras of the same request object, then finishes the screen.
        installDouyin(8);
        show();
        tap(view("switch_account_tv"));
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(request.extras.getBoolean("not_skip_confirm"));
        assertEquals(1, screen.finished);

        // At level 7 the app route is not taken and the web view starts instead.
        installDouyin(7);
        show();
        tap(view("switch_account_tv"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAgreementLinkOpensItsPage() {
        show();
        Spanned agreement = (Spanned) ((TextView) view("privacy_text")).getText();
        // The span is clicked directly, because the text view's performClick would not reach a
        // span.
        agreement.getSpans(0, agreement.length(), AgreementClickSpan.class)[0].onClick(view("privacy_text"));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the one given in the agreement part in setUp.
        assertEquals("https://agreement.example/terms", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void realNameAndInvalidScopesAndMissingDataAreAnswered() {
        // A real-name scope opens a dialog at once. Dismissing it answers -1 with the cert error
        // string.
        data.containRealNameScope = true;
        show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, screen.results.get(0).errorCode);
        assertEquals(screen.getString(res("openplatform_auth_cert_error", "string")), screen.results.get(0).errorMsg);

        data.containRealNameScope = false;
        // containRealNameScope is cleared first so that only the invalid-scope path runs; that
        // path shows a toast.
        data.containInvalidScopes = true;
        show();
        assertEquals(screen.getString(res("openplatform_auth_invalid_scopes_tip", "string")), ShadowToast.getTextOfLatestToast());

        // Null auth data is answered with -1, and the phone field stays empty even though the
        // request still carries a number.
        data = null;
        show();
        assertEquals(-1, screen.results.get(0).errorCode);
        assertEquals("", ((TextView) view("mask_phone_num_tv")).getText().toString());
    }
}
