/*
 * Contract through which a Hilt component fills the fields of a ChannelInfoFragment.
 */
package md.idc.iptv.ui.mobile.main.channels;

public interface ChannelInfoFragment_GeneratedInjector {
  void injectChannelInfoFragment(ChannelInfoFragment channelInfoFragment);
}
