/*
 * Empty abstract class that declares no fields or methods and cannot be instantiated directly.
 */
package md.idc.iptv.ui.mobile.main;

public abstract class MainBase {
}
