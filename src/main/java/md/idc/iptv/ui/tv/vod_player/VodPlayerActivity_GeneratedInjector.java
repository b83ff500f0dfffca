/*
 * Lets the activity component inject dependencies into a VodPlayerActivity.
 */
package md.idc.iptv.ui.tv.vod_player;

public interface VodPlayerActivity_GeneratedInjector {
    void injectVodPlayerActivity(VodPlayerActivity unsafeCastUncheckedTypes);
}
