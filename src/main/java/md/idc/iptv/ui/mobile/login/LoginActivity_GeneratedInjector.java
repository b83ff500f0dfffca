/*
 * Contract the activity component implements so Hilt_LoginActivity can fill a LoginActivity's
 * fields.
 */
package md.idc.iptv.ui.mobile.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
