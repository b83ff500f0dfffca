/*
 * Hilt_ChannelsFragment casts its component to this interface and calls it once to inject a
 * ChannelsFragment.
 */
package md.idc.iptv.ui.mobile.channels;

public interface ChannelsFragment_GeneratedInjector {
  void injectChannelsFragment(ChannelsFragment unsafeCasts);
}
