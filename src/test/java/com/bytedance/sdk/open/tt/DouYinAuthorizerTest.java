/*
 * Exercises BaseDouYinAuthorizer and DouYinCheckHelper against a bare Robolectric activity. setUp
 * creates the activity, passes it to GBCommonSDK.onCreate, and builds a request whose caller is
 * this app, with DouYinEntryActivity as its local entry. The authorizer tests read outcomes from
 * activities started on that activity, from the callback's cancel counter and from new entries in
 * EventReporter.events. The check-helper test installs a package under the helper's own package
 * name and compares each check before and after the install.
 */
package com.bytedance.sdk.open.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.hostdepend.event.EventReporter;
import com.bytedance.sdk.open.douyin.hostdepend.event.OpenEvent;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.impl.activity.DouYinEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseDouYinAuthorizer's flow and results, and DouYinCheckHelper's checks of the Douyin app.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinAuthorizerTest {
    private Activity activity;
    private Authorization.Request request;
    private int cancels;
    /**
     * Only onCancel is counted; results and finishes are ignored by these tests.
     */
    private final AuthCallback callback = new AuthCallback() {
        @Override
        public void onAuthResult(Authorization.Request request, Authorization.Response response, String selectedScopes) {
        }

        @Override
        public void onAuthFinish() {
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GBCommonSDK.onCreate(activity);
        request = new Authorization.Request();
        request.clientKey = "key1";
        request.state = "st";
        request.scope = "user_info";
        request.callerPackage = activity.getPackageName();
        request.callerLocalEntry = DouYinEntryActivity.class.getName();
    }

    @Test
    public void startAuthRunsTheAuthFlow() {
        List<OpenAuthData> answers = new ArrayList<>();
        // startAuth delivers the auth data to the consumer, and the list is read only after the
        // main looper has run. The answer's normalScopes match the request's single scope.
        new BaseDouYinAuthorizer(request, callback).startAuth(activity, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(Arrays.asList("user_info"), answers.get(0).normalScopes);
    }

    @Test
    public void cancelAnswersMinusTwoToTheCallersEntryAndReports() {
        // EventReporter.events is static and grows across tests, so only the events added after
        // this size are compared.
        int before = EventReporter.events.size();
        new BaseDouYinAuthorizer(request, callback).cancelAuth(activity, Arrays.asList("user_info"));

        Intent result = shadowOf(activity).getNextStartedActivity();
        // The answer resolves to the caller's entry activity, as Android resolves it.
        assertEquals(DouYinEntryActivity.class.getName(), activity.getPackageManager().resolveActivity(result, 0).activityInfo.name);
        // The response is rebuilt from the started intent's extras, the way the caller's entry
        // would read it.
        Authorization.Response response = new Authorization.Response(result.getExtras());
        assertEquals(-2, response.errorCode);
        assertEquals("st", response.state);
        assertEquals("MobileAuth", response.extras.getString("aweme_auth_host_app"));
        // cancelAuth also calls the callback's onCancel exactly once.
        assertEquals(1, cancels);
        List<String> names = new ArrayList<>();
        for (OpenEvent event : EventReporter.events.subList(before, EventReporter.events.size())) {
            names.add(event.name);
        }
        // The result event is recorded before the refuse event, and the comparison depends on that
        // order.
        assertEquals(Arrays.asList("aweme_auth_result", "aweme_auth_refuse"), names);

        // A caller in another app is answered at its entry in its own package.
        request.callerPackage = "com.example.game";
        // Only callerPackage changes; the component keeps the same entry class name under the
        // other package.
        new BaseDouYinAuthorizer(request, callback).cancelAuth(activity, Arrays.asList("user_info"));
        assertEquals(new ComponentName("com.example.game", DouYinEntryActivity.class.getName()),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void sendResultNeedsTheCallersEntry() {
        // Without a local entry there is no target, so sendResult returns false and starts
        // nothing.
        request.callerLocalEntry = null;
        assertFalse(new BaseDouYinAuthorizer(request, callback).sendResult(request, new Authorization.Response(), activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void checkHelperReadsTheInstalledApp() {
        DouYinCheckHelper helper = new DouYinCheckHelper(activity);
        // With nothing installed, both checks are false.
        assertFalse(helper.isAppInstalled());
        assertFalse(helper.isAuthEntrySupported());

        PackageInfo app = new PackageInfo();
        // The package name comes from the helper itself, so the installed app is the one it looks
        // for.
        app.packageName = helper.getPackageName();
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // The auth entry is at level 8 and the share activity at level 2; the assertions below are
        // compared against these two levels.
        app.activities = new ActivityInfo[]{
                activity(app, BaseCheckHelperImpl.REMOTE_AUTH_ENTRY_ACTIVITY, 8),
                activity(app, BaseCheckHelperImpl.REMOTE_SHARE_ACTIVITY, 2)};
        shadowOf(activity.getPackageManager()).installPackage(app);

        assertTrue(helper.isAppInstalled());
        assertTrue(helper.isAuthEntrySupported());
        // With the share activity at level 2, isShareSupportFileProvider is true.
        assertTrue(helper.isShareSupportFileProvider());
        // The installed app is not signed with the Douyin certificate.
        assertFalse(helper.validateSign());
        // isAuthFullySupported is false even though the auth entry is installed.
        assertFalse(helper.isAuthFullySupported());
        assertFalse(helper.isFeatureSupported(1, 1));
        // 10003 to 10008 are auth entry levels less 10000; other levels are share levels.
        assertTrue(helper.isFeatureSupported(2, 10008));
        // 10008 asks for auth entry level 8, which the app has. Share level 2 passes and 3 fails,
        // because the share activity is only at 2.
        assertTrue(helper.isFeatureSupported(2, 2));
        assertFalse(helper.isFeatureSupported(2, 3));
        assertFalse(helper.isShareSupported());
        assertFalse(helper.isApiSupported(1));
        assertFalse(helper.isFeatureSupported(9, 1));
    }

    /**
     * Builds an activity whose class name is the package plus "." plus the given name, with the
     * level in meta-data under API_LEVEL_KEY.
     */
    private static ActivityInfo activity(PackageInfo app, String name, int api) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.packageName;
        info.name = app.packageName + "." + name;
        info.applicationInfo = app.applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putInt(BaseCheckHelperImpl.API_LEVEL_KEY, api);
        return info;
    }
}
