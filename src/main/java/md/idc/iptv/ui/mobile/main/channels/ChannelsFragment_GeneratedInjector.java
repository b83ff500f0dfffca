/*
 * Contract through which a Hilt component fills the fields of a ChannelsFragment.
 */
package md.idc.iptv.ui.mobile.main.channels;

public interface ChannelsFragment_GeneratedInjector {
  void injectChannelsFragment(ChannelsFragment channelsFragment);
}
