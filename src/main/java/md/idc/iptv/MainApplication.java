/*
 * Sets up the React Native application. At startup it loads native libraries through SoLoader and
 * then the new-architecture entry point. getReactHost wraps the single ReactNativeHost in a
 * DefaultReactHost, so both accessors draw on the same package list and settings.
 */
package md.idc.iptv;

import android.app.Application;
import android.content.Context;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import installer.InstallPackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MainApplication extends Application implements ReactApplication {
   /**
    * One host instance lives for the whole application and is returned by every getReactNativeHost
    * call.
    */
   private final ReactNativeHost reactNativeHost = new DefaultReactNativeHost(this) {
      // isNewArchEnabled returns this field, and isHermesEnabled returns the field below. Both are
      // true, so both features are on.
      private final boolean useDeveloperSupport = true;
      private final boolean newArchEnabled = true;

      @Override
      protected List getPackages() {
         // InstallPackage is appended after the packages from PackageList, so it is registered
         // on every host build.
         ArrayList list = new PackageList(this).getPackages();
         list.add(new InstallPackage());
         return list;
      }

      @Override
      protected String getJSMainModuleName() {
         // The JavaScript bundle entry module is named "index".
         return "index";
      }

      @Override
      protected boolean isNewArchEnabled() {
         return this.useDeveloperSupport;
      }

      @Override
      protected Boolean isHermesEnabled() {
         return this.newArchEnabled;
      }

      @Override
      public boolean getUseDeveloperSupport() {
         // Developer support is off, whatever the useDeveloperSupport field holds.
         return false;
      }
   };

   @Override
   public ReactNativeHost getReactNativeHost() {
      return this.reactNativeHost;
   }

   @Override
   public ReactHost getReactHost() {
      Context context = this.getApplicationContext();
      return DefaultReactHost.getDefaultReactHost(context, this.getReactNativeHost());
   }

   @Override
   public void onCreate() {
      super.onCreate();
      try {
         // Native libraries must be initialised before any React Native code loads them. An
         // IOException is rethrown, so app startup fails instead of continuing without them.
         SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      // Runs after SoLoader.init because it loads native new-architecture code.
      DefaultNewArchitectureEntryPoint.load();
   }
}
