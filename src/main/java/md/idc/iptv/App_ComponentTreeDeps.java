/*
 * Empty final class with no fields, methods or behavior.
 */
package md.idc.iptv;

public final class App_ComponentTreeDeps {
}
