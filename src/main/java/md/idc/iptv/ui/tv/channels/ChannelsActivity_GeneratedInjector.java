/*
 * Declares one method that receives a ChannelsActivity for member injection.
 */
package md.idc.iptv.ui.tv.channels;

public interface ChannelsActivity_GeneratedInjector {
  void injectChannelsActivity(ChannelsActivity channelsActivity);
}
