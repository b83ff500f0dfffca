package md.idc.iptv.ui.tv.vod;

/**
 * Interface that inject() casts generatedComponent() to before injecting VodPlayerActivity.
 */
public interface VodPlayerActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link VodPlayerActivity}.
   */
  void injectVodPlayerActivity(VodPlayerActivity vodPlayerActivity);
}
