package md.idc.iptv.ui.mobile.vod;

/**
 * Hilt_VodActivity.inject() casts its generated component to this type.
 */
public interface VodActivity_GeneratedInjector 
{

    /**
     * Injects members into a {@link VodActivity}.
     */
    void injectVodActivity(VodActivity vodActivity);

}
