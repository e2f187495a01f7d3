/*
 * Groups six stub activities that each report "jaldalix.plugin.screenrecord" from
 * getPluginPkgName. Two package-private bases return that name as a literal: SuperActivity on
 * GenerateProxyActivity and SuperAppCompatActivity on GenerateProxyAppCompatActivity. Three public
 * stubs extend the first base and three extend the second. Each stub first calls PatchProxy.proxy
 * with its own static changeQuickRedirect and key. A non-null result supplies the name; otherwise
 * the call falls through to the base literal.
 */
package com.bytedance.ttgame.tob.packer.screenrecord;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

/**
 * Stub activities that proxy launches to activities of the screen record plugin.
 */
@SuppressWarnings("unused")
public class StubActivity {

    /**
     * Package-private base for the plain stubs; it returns a fixed literal and does not call
     * PatchProxy itself.
     */
    static class SuperActivity extends GenerateProxyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Same text as ScreenRecordConfig.pluginPackageName but written out, so editing one
            // leaves the other unchanged.
            return "jaldalix.plugin.screenrecord";
        }
    }

    /**
     * Counterpart of SuperActivity for the stubs built on GenerateProxyAppCompatActivity; it
     * returns the identical literal.
     */
    static class SuperAppCompatActivity extends GenerateProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            return "jaldalix.plugin.screenrecord";
        }
    }

    public static class Activity extends SuperActivity {
        /**
         * Static fields are hidden, not overridden, so this field is separate from SuperActivity's
         * and is the one the method below reads.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each stub has its own changeQuickRedirect and its own patch key, so a patch can change the name
         * for one stub alone.
         */
        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "f827c3c08fcf7190516c53045ca3a0b3");
            // A null result falls through to the base literal; a non-null result's value is cast
            // to String, which throws ClassCastException for any other type.
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class Activity_T extends SuperActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "dcf22dfb62b823a5c5f805885056789b");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class Activity_Sr_T_SingleTop1 extends SuperActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "db94dde87d45712475451d177ed0fcd2");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * First stub on the AppCompat base; super.getPluginPkgName() here resolves to
     * SuperAppCompatActivity, not SuperActivity.
     */
    public static class AppCompat extends SuperAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "eec47b4451d506c4d156c6ede7549482");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T extends SuperAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "baccfb4fe8022f2b9d02a6925383e836");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Last stub here; unpatched, it returns SuperAppCompatActivity's literal.
     */
    public static class AppCompat_Behind_SingleTop1 extends SuperAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "262de5c9f6e2c2c09d450ab30de288cd");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }
}
