/*
 * Contract the activity component implements so Hilt_MainActivity can fill a MainActivity's
 * fields.
 */
package md.idc.iptv.ui.mobile.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
