/*
 * The activity component is cast to this type and called to inject a PlayerVodActivity.
 */
package md.idc.iptv.ui.global.player.vod;

public interface PlayerVodActivity_GeneratedInjector {
  void injectPlayerVodActivity(PlayerVodActivity contentPlugin);
}
