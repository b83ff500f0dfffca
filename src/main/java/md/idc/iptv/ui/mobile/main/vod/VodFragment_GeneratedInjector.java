/*
 * Declares one method that receives a VodFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.vod;

public interface VodFragment_GeneratedInjector {
  void injectVodFragment(VodFragment vodFragment);
}
