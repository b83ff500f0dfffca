package md.idc.iptv.ui.tv.vod;

/**
 * Interface that inject() casts generatedComponent() to before injecting VodSeriesActivity.
 */
public interface VodSeriesActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link VodSeriesActivity}.
   */
  void injectVodSeriesActivity(VodSeriesActivity vodSeriesActivity);
}
