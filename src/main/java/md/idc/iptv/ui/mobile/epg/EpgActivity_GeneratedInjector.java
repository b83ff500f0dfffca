/*
 * Hilt_EpgActivity casts its component to this interface and calls it once to inject an
 * EpgActivity.
 */
package md.idc.iptv.ui.mobile.epg;

public interface EpgActivity_GeneratedInjector {
  void injectEpgActivity(EpgActivity unsafeCasts);
}
