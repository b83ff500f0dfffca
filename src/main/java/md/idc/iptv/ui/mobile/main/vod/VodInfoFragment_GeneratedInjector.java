/*
 * Declares one method that receives a VodInfoFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.vod;

public interface VodInfoFragment_GeneratedInjector {
  void injectVodInfoFragment(VodInfoFragment vodInfoFragment);
}
