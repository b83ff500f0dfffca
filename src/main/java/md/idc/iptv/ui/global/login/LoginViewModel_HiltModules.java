/*
 * Holds what Hilt uses to register LoginViewModel: an abstract binding of it as a ViewModel, and a
 * key string equal to its fully qualified class name.
 */
package md.idc.iptv.ui.global.login;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.global.login.LoginViewModel";
    }
  }
}
