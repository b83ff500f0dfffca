/*
 * The activity component is cast to this type and called to inject a LoginActivity.
 */
package md.idc.iptv.ui.global.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity contentPlugin);
}
