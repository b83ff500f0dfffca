/*
 * Lets the activity component inject dependencies into a VodDescriptionActivity.
 */
package md.idc.iptv.ui.tv.vod_info;

public interface VodDescriptionActivity_GeneratedInjector {
    void injectVodDescriptionActivity(VodDescriptionActivity unsafeCastUncheckedTypes);
}
