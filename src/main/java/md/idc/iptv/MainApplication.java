package md.idc.iptv;

import android.app.Application;
import android.content.Context;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import installer.InstallPackage;

import java.util.ArrayList;
import java.util.List;

import react.AppHost;
import react.HostApplication;
import react.ModulePackages;
import react.NativeHost;

public final class MainApplication extends Application implements HostApplication {
   /**
    * One host instance lives for the whole application and is returned by every getNativeHost
    * call.
    */
   private final NativeHost reactNativeHost = new DefaultReactNativeHost(this) {
      private final boolean useDeveloperSupport = true;
      private final boolean newArchEnabled = true;

      @Override
      protected List getPackages() {
         // InstallPackage is appended after the packages from ModulePackages, so it is registered
         // on every host build.
         ArrayList list = new ModulePackages(this).getPackages();
         list.add(new InstallPackage());
         return list;
      }

      @Override
      protected String getMainModuleName() {
         // Name of the JavaScript entry module the bundle is loaded from.
         return "index";
      }

      @Override
      protected boolean z() {
         return this.useDeveloperSupport;
      }

      @Override
      protected Boolean y() {
         return this.newArchEnabled;
      }

      @Override
      public boolean getUseDeveloperSupport() {
         return false;
      }
   };

   @Override
   public NativeHost getNativeHost() {
      return this.reactNativeHost;
   }

   @Override
   public AppHost getHost() {
      Context context = this.getApplicationContext();
      // Built from the application context so the host does not hold on to any activity.
      return DefaultReactHost.getDefaultReactHost(context, this.getNativeHost());
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // SoLoader has to be initialised before the entry point loads its native libraries.
      SoLoader.init(this, OpenSourceMergedSoMapping.a);
      DefaultNewArchitectureEntryPoint.load();
   }
}
