/*
 * Lets the activity component inject dependencies into a VodInfoActivity.
 */
package md.idc.iptv.ui.tv.vod_info;

public interface VodInfoActivity_GeneratedInjector {
    void injectVodInfoActivity(VodInfoActivity unsafeCastUncheckedTypes);
}
