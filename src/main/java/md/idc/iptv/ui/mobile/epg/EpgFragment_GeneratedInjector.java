/*
 * Hilt_EpgFragment casts its component to this interface and calls it once to inject an
 * EpgFragment.
 */
package md.idc.iptv.ui.mobile.epg;

public interface EpgFragment_GeneratedInjector {
  void injectEpgFragment(EpgFragment unsafeCasts);
}
