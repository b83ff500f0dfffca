package md.idc.iptv.ui.tv.vod;

/**
 * Interface that inject() casts generatedComponent() to before injecting VodDescriptionActivity.
 */
public interface VodDescriptionActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link VodDescriptionActivity}.
   */
  void injectVodDescriptionActivity(VodDescriptionActivity vodDescriptionActivity);
}
