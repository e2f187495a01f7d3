/*
 * Declares stub activity classes that each answer getPluginPkgName with the union plugin's package
 * name, "jaldalix.plugin.union". Two package-private bases return that literal directly:
 * UnionActivity extends GenerateProxyActivity and UnionAppCompatActivity extends
 * GenerateProxyAppCompatActivity. Nine public stubs extend the first base and twenty-two extend
 * the second. Each stub's getPluginPkgName calls PatchProxy.proxy with an empty argument array,
 * itself, its own static changeQuickRedirect and its own key. A non-null result supplies the name;
 * otherwise super returns the base literal. The enclosing StubActivity holds no state of its own.
 */
package com.bytedance.ttgame.tob.packer.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

/**
 * Stub activities that proxy launches to activities of the union plugin.
 */
@SuppressWarnings("unused")
public class StubActivity {

    /**
     * Base for the stubs built on GenerateProxyActivity; it is package-private, so code outside
     * this package sees only the public subclasses.
     */
    static class UnionActivity extends GenerateProxyActivity {
        /**
         * Each subclass below declares its own field of this name, which hides this one rather
         * than sharing it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Same text as UnionConfig.pluginPackageName but written out rather than referenced,
            // so changing one does not change the other.
            return "jaldalix.plugin.union";
        }
    }

    /**
     * Base for the AppCompat stubs; apart from extending GenerateProxyAppCompatActivity it mirrors
     * UnionActivity line for line.
     */
    static class UnionAppCompatActivity extends GenerateProxyAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // The returned text is identical to UnionActivity's, so both kinds of stub resolve to
            // the same plugin when unpatched.
            return "jaldalix.plugin.union";
        }
    }

    /**
     * Each stub below is its own class with its own changeQuickRedirect and patch key. A patch can
     * therefore change one stub's plugin without touching the rest.
     */
    public static class Activity extends UnionActivity {
        /**
         * This field, not UnionActivity's, is the one named in the proxy call below, because the
         * simple name resolves to the nearest declaration.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // The method takes no parameters, so an empty array is passed, and the stub instance
            // itself goes alongside it.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "0241fb2f989cd321a96b9555f3b6db49");
            // Null means no patch answered; a non-null result's value is cast to String, which
            // throws ClassCastException for any other type.
            if (result != null) {
                return (String) result.result;
            }
            // Falls back to UnionActivity's literal, "jaldalix.plugin.union".
            return super.getPluginPkgName();
        }

    }

    /**
     * Activity_Behind repeats Activity's hook with a different key; its binary name is
     * StubActivity$Activity_Behind, so renaming it changes the name that class-name lookups see.
     */
    public static class Activity_Behind extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // The field is read afresh on every call and nothing is cached, so setting it later
            // changes the very next answer.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "874b7eac286d1a3b5fd22cd416e26c33");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Without a patch result Activity_Portrait answers exactly as Activity does; only the key and
     * the static field differ.
     */
    public static class Activity_Portrait extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Because changeQuickRedirect is public, static and not final, any code can assign it
            // at any time, and the change holds for every instance of Activity_Portrait.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "1ecb604376b02deb3edd61411b7bfbdb");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * New stubs follow this shape: a public static subclass of one base, its own
     * changeQuickRedirect, and a distinct key in its proxy call.
     */
    public static class Activity_T extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "ee342396614aff443abb4be92f69cbed");
            // A result that is present but holds null makes this return null instead of the union
            // name; only a missing result falls through.
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Built on the plain GenerateProxyActivity base like every stub before AppCompat; the name
     * suffix does not change the plugin it returns.
     */
    public static class Activity_T_NotchSupport extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "421a270e748d8a852994fed966acd1b4");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Returns the union plugin name from UnionActivity unless PatchProxy yields a result.
     */
    public static class Activity_T_SingleInstance1 extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "b655ecaae0c525065d90d832e37fabcc");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Its code matches Activity_T_SingleInstance1 exactly except for the key string.
     */
    public static class Activity_T_SingleInstance2 extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "51fd7788d05fcce4e6bbabafabf955a2");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Placing the PatchProxy call before super is what lets a patched result replace the name
     * before the base literal is reached.
     */
    public static class Activity_T_SingleTask extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "e1fda30f98f0b675f9bf7164142cdd08");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Last stub on the plain base; the stubs from here on extend UnionAppCompatActivity and so sit
     * on GenerateProxyAppCompatActivity.
     */
    public static class Activity_T_SingleTop1 extends UnionActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "a4f4200218a9fd53df01373ee5ea870b");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * First AppCompat stub; super.getPluginPkgName() now resolves to UnionAppCompatActivity, whose
     * literal is the same union name.
     */
    public static class AppCompat extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            // Same call shape as the plain stubs: an empty array, this, this class's own field,
            // false, and a key that differs from every other stub's.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "7b66becc7addf66c20d67a6655e731ed");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * AppCompatActivity_NotchSupport does not follow the AppCompat_ naming prefix, but it extends
     * the same AppCompat base and behaves like AppCompat.
     */
    public static class AppCompatActivity_NotchSupport extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "2d0d564dd79ab85df2794e93bfbf7cd0");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Unpatched, AppCompat_Portrait returns the same string as Activity_Portrait, although their
     * base classes differ.
     */
    public static class AppCompat_Portrait extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "be4a1dfc459975dbfafd680a279dc126");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * AppCompat_T stands to the AppCompat base as Activity_T stands to the plain base; the two
     * return the same name when unpatched.
     */
    public static class AppCompat_T extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "2218fc8058f6c88fc2cc14c302f8b1a3");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Returns the union name from UnionAppCompatActivity unless PatchProxy hands back a result.
     */
    public static class AppCompat_T_Behind extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "04369add5e0e9992d185d3fc17e50b4f");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Nested classes get binary names joined by a dollar sign, here
     * StubActivity$AppCompat_T_Behind_SingleTop1, so renaming a stub changes the name seen by
     * anything that looks it up by string.
     */
    public static class AppCompat_T_Behind_SingleTop1 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "136d43473ebb5e56db19361fc91c5e45");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Same hook as every other stub; the name suffix has no effect on the code, which differs only
     * in the key.
     */
    public static class AppCompat_T_SingleInstance extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "e82213aaf88983baaeb5292e6d7becb6");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleInstanceFirstActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "709017d35b42ad929046b136875cfcb0");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Ends the SingleInstance group; like the rest, it has no constructor or instance state of its
     * own.
     */
    public static class AppCompat_T_SingleInstanceSecondActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "2505992350d3ec593dfec36487c248c1");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * AppCompat_T_SingleTask1 through AppCompat_T_SingleTask4 share one body; with no patch
     * result, all four return the union name.
     */
    public static class AppCompat_T_SingleTask1 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "4e6607d0539b48766b03162181a7200b");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleTask2 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "a9a3e550877002c712800814f910d461");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleTask3 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "95c4c29d747788050b8643a46b71546c");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Returning from inside the if skips super entirely, so a patched result never reaches
     * UnionAppCompatActivity.
     */
    public static class AppCompat_T_SingleTask4 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "e68cf7dcfdf9b169a12b480c6370a5ea");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Same pattern as AppCompat_T_SingleTask1; without a patch result it returns
     * "jaldalix.plugin.union".
     */
    public static class AppCompat_T_SingleTaskFirstActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "f03e52e7b1b418471dcf7c6ad1e23e06");
            // The cast runs only on a non-null result and fails with ClassCastException if the
            // patched value is not a String.
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleTaskSecondActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "798c55f5baf4a53abf2e4e5eb45611cb");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * AppCompat_T_SingleTop1 to AppCompat_T_SingleTop5 follow the same layout as the SingleTask
     * group, one class and one key each.
     */
    public static class AppCompat_T_SingleTop1 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "48e3e224bc40a2bb6abe8f52771f5053");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleTop2 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "11c6edbf1e19313c50f08053af1c877a");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Unpatched, every SingleTop stub returns the same string, so callers cannot tell them apart
     * by this method alone.
     */
    public static class AppCompat_T_SingleTop3 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "7c3ee8f7e401bbffcc88b1e454ea5f62");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    public static class AppCompat_T_SingleTop4 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "7d1ff3d11bfdea45b63b086a3bd558fa");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Last numbered SingleTop stub; its key differs from AppCompat_T_SingleTop1's, though the
     * bodies otherwise match.
     */
    public static class AppCompat_T_SingleTop5 extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "b6626776cb125e6cde2196e4d4c53dcf");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * The First and Second SingleTop variants repeat the hook unchanged apart from the key.
     */
    public static class AppCompat_T_SingleTopFirstActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "0ac2ec0f56893a558e0b9e0f8d37ebef");
            if (result != null) {
                return (String) result.result;
            }
            return super.getPluginPkgName();
        }

    }

    /**
     * Last stub in the file; unpatched, it returns the union name from UnionAppCompatActivity like
     * the twenty-one AppCompat stubs above it.
     */
    public static class AppCompat_T_SingleTopSecondActivity extends UnionAppCompatActivity {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPluginPkgName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "2f5134fce4e937db397da10c7a140f41");
            if (result != null) {
                return (String) result.result;
            }
            // Falls back to UnionAppCompatActivity's literal when PatchProxy returns no result.
            return super.getPluginPkgName();
        }

    }
}
