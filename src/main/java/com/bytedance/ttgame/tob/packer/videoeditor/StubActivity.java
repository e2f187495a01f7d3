/*
 * Declares activity stub classes whose only behaviour here is reporting the plugin package name
 * from PluginBuildConfig. Two package-private bases override getPluginPkgName on the imported
 * proxy activity types, one plain and one AppCompat. Five public nested subclasses first pass the
 * same call to Robust's PatchProxy. They fall back to the base's constant when no patch result
 * comes back.
 */
package com.bytedance.ttgame.tob.packer.videoeditor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

/**
 * The outer class has no members and only groups the stubs; each nested class is static, so it
 * needs no enclosing instance, and its binary name takes the form StubActivity$Activity_T.
 */
public class StubActivity {
    static class PluginActivityProxy extends GenerateProxyActivity {
        /**
         * Each class here declares its own static changeQuickRedirect, hiding the inherited one;
         * like any unassigned static reference it is null until something sets it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Both bases return this one constant, so without a patch every stub reports the same
            // package name.
            return PluginBuildConfig.PLUGIN_PACKAGE_NAME;
        }
    }

    static class PluginAppCompatProxy extends GenerateProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Mirrors PluginActivityProxy for the AppCompat proxy type.
            return PluginBuildConfig.PLUGIN_PACKAGE_NAME;
        }
    }

    public static class Activity_T extends PluginActivityProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        // A Robust hotfix patch, when installed, supplies the result instead of the default.
        @Override
        public String getPluginPkgName() {
            // The method takes no arguments, so an empty array is passed, and the field handed
            // over is this class's own changeQuickRedirect, not the hidden parent field.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "f9d6c982d68eafd54285f612cb73c673");
            if (result != null) {
                // A patch result must be a String, or this cast throws ClassCastException.
                return (String) result.result;
            }
            // With no patch result the call reaches PluginActivityProxy, which returns
            // PluginBuildConfig.PLUGIN_PACKAGE_NAME.
            return super.getPluginPkgName();
        }
    }

    /**
     * Same pattern as Activity_T, but over the AppCompat base and with its own string literal.
     */
    public static class AppCompat_T extends PluginAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "9caefd4f74738882aa8176f20e3eef71");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * Same pattern as Activity_T on the plain base, with a different string literal.
     */
    public static class Activity extends PluginActivityProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "16332844bca255277d84f39473cfb78f");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * Same pattern as AppCompat_T, with a different string literal.
     */
    public static class AppCompat extends PluginAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "481d4e8f9ef40a9a490b0d6c1b08f202");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * Another AppCompat-based stub following the AppCompat_T pattern, with its own string literal.
     */
    public static class AppCompat_Portrait_SingleTop1 extends PluginAppCompatProxy {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "0bf474edc720c343a7fee89245d0af24");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }
    }

}
