package md.idc.iptv.ui.tv.vod;

/**
 * Interface that inject() casts generatedComponent() to before injecting VodInfoActivity.
 */
public interface VodInfoActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link VodInfoActivity}.
   */
  void injectVodInfoActivity(VodInfoActivity vodInfoActivity);
}
