/*
 * Concrete activity classes whose only behaviour is reporting the cps plugin package name to the
 * GenerateProxyActivity and GenerateProxyAppCompatActivity bases they extend. Each of the four
 * public nested classes overrides getPluginPkgName with a Robust patch check, then falls back to
 * the package-private ProxyActivity or ProxyAppCompatActivity, which returns
 * CpsBuildConfig.pluginPkgName.
 */
package com.bytedance.ttgame.tob.packer.cps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

public class StubActivity {

    public static class Activity extends ProxyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // A patched result short-circuits with its value cast to String; the hex string is the
            // key this method hands to the patch proxy.
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d32131e13a9298470b20e0fe8f2645cc");
            if (patch != null) {
                return (String) patch.result;
            }
            // Without a patch, the answer comes from ProxyActivity, so it equals
            // CpsBuildConfig.pluginPkgName.
            return super.getPluginPkgName();
        }
    }

    /**
     * Same logic as Activity, with its own patch key.
     */
    public static class Activity_T extends ProxyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be358f4f3f43e2f3a8d7d92a89a74ee8");
            if (patch != null) {
                return (String) patch.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * The AppCompat counterpart of Activity, resolving through ProxyAppCompatActivity instead.
     */
    public static class AppCompat extends ProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8b5b91598288071e5e208684cb333d1");
            if (patch != null) {
                return (String) patch.result;
            }
            return super.getPluginPkgName();
        }
    }

    public static class AppCompat_T extends ProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e14cc34dc288d48902ee044da687e74");
            if (patch != null) {
                return (String) patch.result;
            }
            return super.getPluginPkgName();
        }
    }

    /**
     * Shared parent of Activity and Activity_T; it supplies the package name straight from
     * CpsBuildConfig, with no patch check.
     */
    static class ProxyActivity extends GenerateProxyActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            return CpsBuildConfig.pluginPkgName;
        }
    }

    static class ProxyAppCompatActivity extends GenerateProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            return CpsBuildConfig.pluginPkgName;
        }
    }
}
