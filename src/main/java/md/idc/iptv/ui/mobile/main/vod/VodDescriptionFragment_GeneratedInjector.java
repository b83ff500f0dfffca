/*
 * Declares one method that receives a VodDescriptionFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.vod;

public interface VodDescriptionFragment_GeneratedInjector {
  void injectVodDescriptionFragment(VodDescriptionFragment vodDescriptionFragment);
}
