package md.idc.iptv.ui.mobile.vodinfo;

/**
 * Hilt_VodInfoActivity.inject() casts its generated component to this type.
 */
public interface VodInfoActivity_GeneratedInjector 
{

    /**
     * Injects members into a {@link VodInfoActivity}.
     */
    void injectVodInfoActivity(VodInfoActivity vodInfoActivity);

}
