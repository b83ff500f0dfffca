/*
 * Lets the activity component inject dependencies into a VodSeriesActivity.
 */
package md.idc.iptv.ui.tv.vod_info;

public interface VodSeriesActivity_GeneratedInjector {
    void injectVodSeriesActivity(VodSeriesActivity unsafeCastUncheckedTypes);
}
