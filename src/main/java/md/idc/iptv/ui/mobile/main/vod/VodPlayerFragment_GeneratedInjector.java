/*
 * Declares one method that receives a VodPlayerFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.vod;

public interface VodPlayerFragment_GeneratedInjector {
  void injectVodPlayerFragment(VodPlayerFragment vodPlayerFragment);
}
