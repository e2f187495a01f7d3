/*
 * Five public Activity subclasses each answer getPluginPkgName by first calling PatchProxy.proxy
 * with no arguments, the instance, their own changeQuickRedirect field and a fixed string that
 * differs per class. A non-null PatchProxyResult supplies the answer; otherwise the call falls
 * through to one of two package-private bases. Activity, Activity_T and Activity_Behind_SingleTop1
 * extend the GenerateProxyActivity base, AppCompat_T and AppCompat extend the
 * GenerateProxyAppCompatActivity one, and both bases return the same package-name literal.
 */
package com.bytedance.ttgame.tob.packer.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

public class StubActivity {

   public static class Activity
           extends BaseActivity {
      /**
       * Static, so one value serves every instance of this class; it hides the base's field of the
       * same name, and only this class's field is handed to PatchProxy.proxy.
       */
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                 "55d8ce011a390746afdeaf32c9e65750");
         if (result != null) {
            // A non-null result must carry a String or null, since any other type makes this cast
            // throw ClassCastException.
            return (String) result.result;
         }
         // With no proxy result the base supplies the literal, so in that case all five classes
         // report the same plugin package.
         return super.getPluginPkgName();
      }
   }

   public static class Activity_T
           extends BaseActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                 "6b7a52a768eae77938e2b9fa48107b5e");
         if (result != null) {
            return (String) result.result;
         }
         return super.getPluginPkgName();
      }
   }

   public static class Activity_Behind_SingleTop1
           extends BaseActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                 "bd29ade60fd8f8fbbd0726a8cee30430");
         if (result != null) {
            return (String) result.result;
         }
         return super.getPluginPkgName();
      }
   }

   public static class AppCompat_T
           extends BaseAppCompatActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                 "7d3f18ba50c35e54ce08556b354d4e0e");
         if (result != null) {
            return (String) result.result;
         }
         return super.getPluginPkgName();
      }
   }

   public static class AppCompat
           extends BaseAppCompatActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                 "eefbcd3ec26046d6cdead26b6ec94786");
         if (result != null) {
            return (String) result.result;
         }
         return super.getPluginPkgName();
      }
   }

   // Proxy stub base that routes to the player plugin package
   static class BaseAppCompatActivity extends GenerateProxyAppCompatActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         // This literal is a separate copy of the PluginInfo.pluginPkgName value; editing one
         // leaves the other unchanged.
         return "jaldalix.plugin.player";
      }
   }

   // Proxy stub base that routes to the player plugin package
   static class BaseActivity extends GenerateProxyActivity {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getPluginPkgName() {
         return "jaldalix.plugin.player";
      }
   }
}
