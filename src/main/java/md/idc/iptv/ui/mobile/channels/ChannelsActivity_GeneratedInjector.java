/*
 * Hilt_ChannelsActivity casts its component to this interface and calls it once to inject a
 * ChannelsActivity.
 */
package md.idc.iptv.ui.mobile.channels;

public interface ChannelsActivity_GeneratedInjector {
  void injectChannelsActivity(ChannelsActivity unsafeCasts);
}
