package md.idc.iptv.ui.tv.login;

/**
 * Interface that inject() casts generatedComponent() to before injecting LoginActivity.
 */
public interface LoginActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link LoginActivity}.
   */
  void injectLoginActivity(LoginActivity loginActivity);
}
