package md.idc.iptv.ui.tv.main;

/**
 * Interface that inject() casts generatedComponent() to before injecting MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link MainActivity}.
   */
  void injectMainActivity(MainActivity mainActivity);
}
