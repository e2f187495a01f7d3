/*
 * Builds an Authorization.Request and an OpenAuthData from a JSON file and passes them to
 * AuthScreen through its static fields before Robolectric creates the screen. Views are then found
 * by resource name, their state is printed, and clicks stand in for the user. Results are read
 * from lists and counters on the screen. Nothing is asserted, so the run fails only on an
 * exception, such as a missing required key or view.
 */
package com.bytedance.sdk.open.douyin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementModel;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementPartModel;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.tt.AgreementClickSpan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the auth screen's part: builds the request and the auth data from the JSON file named by
 * -Dauth, shows the panel, ticks the agreement, taps confirm, and prints what the panel shows and
 * what the screen is called back with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthPanelExample {
    @Test
    public void run() throws Exception {
        // Needs -Dauth naming a readable file; its bytes are decoded with the platform's default
        // charset.
        JSONObject input = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("auth")))));
        Authorization.Request request = new Authorization.Request();
        // getString throws on a missing key, so clientKey, phone, clientName, clientIcon, appIcon,
        // scopes and agreement are required. The optString fields may be absent.
        request.clientKey = input.getString("clientKey");
        request.state = input.optString("state");
        request.scope = input.optString("requiredScopes");
        request.optionalScope1 = input.optString("optionalScopes");
        request.maskPhoneNumber = input.getString("phone");
        OpenAuthData data = new OpenAuthData();
        data.clientKey = request.clientKey;
        data.clientName = input.getString("clientName");
        // Icon paths become file: URI strings, so they point at local files.
        data.clientIcon = Uri.fromFile(new File(input.getString("clientIcon"))).toString();
        data.awemeIcon = Uri.fromFile(new File(input.getString("appIcon"))).toString();
        data.hasRegistered = true;
        data.normalScopes = new ArrayList<>();
        // The scope list and the description map both follow the order in which keys() yields the
        // scopes.
        Map<String, String> descriptions = new LinkedHashMap<>();
        JSONObject scopes = input.getJSONObject("scopes");
        for (Iterator<String> names = scopes.keys(); names.hasNext(); ) {
            String scope = names.next();
            data.normalScopes.add(scope);
            descriptions.put(scope, scopes.getString(scope));
        }
        data.scopeDescriptions = descriptions;
        // Each part gives start and end offsets into content, plus the URL that range links to.
        JSONObject agreement = input.getJSONObject("agreement");
        data.defaultAgreementModel = new AgreementModel();
        data.defaultAgreementModel.content = agreement.getString("content");
        data.defaultAgreementModel.parts = new ArrayList<>();
        JSONArray parts = agreement.getJSONArray("parts");
        for (int i = 0; i < parts.length(); i++) {
            AgreementPartModel part = new AgreementPartModel();
            part.start = parts.getJSONObject(i).getInt("start");
            part.end = parts.getJSONObject(i).getInt("end");
            part.url = parts.getJSONObject(i).getString("url");
            data.defaultAgreementModel.parts.add(part);
        }

        // The screen receives its data through these static fields, so they are set before
        // buildActivity creates it.
        AuthScreen.nextRequest = request;
        AuthScreen.nextAuthData = data;
        AuthScreen screen = Robolectric.buildActivity(AuthScreen.class).setup().get();
        // Idling the main looper runs work that the screen posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        // panel is a field of the screen, and every lookup below searches the view it returns.
        View panel = screen.panel.getView();
        System.out.println("description: " + text(panel, "phone_auth_description_tv"));
        System.out.println("phone:       " + text(panel, "mask_phone_num_tv"));
        System.out.println("scopes:      " + text(panel, "auth_scopes_description"));
        // Each child of auth_scopes_ll is one scope row. Its tag is printed as the scope, and the
        // selected state of scope_icon is printed as [x] or [ ].
        ViewGroup rows = panel.findViewById(id(screen, "auth_scopes_ll"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("  [" + (row.findViewById(id(screen, "scope_icon")).isSelected() ? "x" : " ") + "] "
                    + row.getTag() + ": " + ((TextView) row.findViewById(id(screen, "scope_txt"))).getText());
        }
        TextView agreementText = panel.findViewById(id(screen, "privacy_text"));
        System.out.println("agreement:   " + agreementText.getText());
        // The cast needs the agreement text to be Spanned. Each AgreementClickSpan is printed with
        // the text it covers and its url.
        Spanned spanned = (Spanned) agreementText.getText();
        for (AgreementClickSpan link : spanned.getSpans(0, spanned.length(), AgreementClickSpan.class)) {
            System.out.println("  link \"" + spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link))
                    + "\" -> " + link.url);
        }
        // A non-null drawable on each ImageView counts as that icon having loaded.
        System.out.println("icons loaded: " + (((android.widget.ImageView) panel.findViewById(id(screen, "douyin_icon_iv"))).getDrawable() != null)
                + ", " + (((android.widget.ImageView) panel.findViewById(id(screen, "third_client_icon_iv"))).getDrawable() != null));
        View confirm = panel.findViewById(id(screen, "confirm_bt"));
        // Printed before and after the agreement row is clicked, to show whether confirm depends
        // on it.
        System.out.println("confirm enabled: " + confirm.isEnabled());
        panel.findViewById(id(screen, "privacy_cl")).performClick();
        System.out.println("agreement ticked, confirm enabled: " + confirm.isEnabled());
        confirm.performClick();
        // Moves the main looper's clock forward one second, so delayed work after the tap runs
        // before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // results and resultScopes are read at the same index, one entry for each onAuthResult the
        // screen received.
        for (int i = 0; i < screen.results.size(); i++) {
            Authorization.Response response = screen.results.get(i);
            System.out.println("onAuthResult(errorCode=" + response.errorCode + ", errorMsg=" + response.errorMsg
                    + ", authCode=" + response.authCode + ", state=" + response.state + ", granted="
                    + response.grantedPermissions + ", selected=" + screen.resultScopes.get(i) + ")");
        }
        System.out.println("onAuthFinish x" + screen.finished + ", onCancel x" + screen.cancelled);
    }

    private static int id(AuthScreen screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * The panel's context is cast to AuthScreen, so it must be the screen itself.
     */
    private static CharSequence text(View panel, String name) {
        return ((TextView) panel.findViewById(id((AuthScreen) panel.getContext(), name))).getText();
    }
}
