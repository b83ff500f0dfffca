package md.idc.iptv.ui.tv.vod;

/**
 * Interface that inject() casts generatedComponent() to before injecting VodActivity.
 */
public interface VodActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link VodActivity}.
   */
  void injectVodActivity(VodActivity vodActivity);
}
