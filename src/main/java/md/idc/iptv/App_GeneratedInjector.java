/*
 * Declares injectApp, which the root SingletonC component inherits to inject App.
 */
package md.idc.iptv;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
