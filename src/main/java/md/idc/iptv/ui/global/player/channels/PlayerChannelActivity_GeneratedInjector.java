/*
 * The activity component is cast to this type and called to inject a PlayerChannelActivity.
 */
package md.idc.iptv.ui.global.player.channels;

public interface PlayerChannelActivity_GeneratedInjector {
  void injectPlayerChannelActivity(PlayerChannelActivity contentPlugin);
}
