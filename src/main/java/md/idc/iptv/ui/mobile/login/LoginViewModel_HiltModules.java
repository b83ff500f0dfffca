/*
 * Holds the two pieces used to register LoginViewModel with Hilt. BindsModule maps it to
 * ViewModel, and KeyModule supplies its fully qualified class name as a key.
 */
package md.idc.iptv.ui.mobile.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel_HiltModules {

  private LoginViewModel_HiltModules() {}

  public abstract static class BindsModule {

    private BindsModule() {}

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {

    private KeyModule() {}

    public static String provide() {

      // The key has to match LoginViewModel's real package and class name exactly.
      return "md.idc.iptv.ui.mobile.login.LoginViewModel";
    }
  }
}
