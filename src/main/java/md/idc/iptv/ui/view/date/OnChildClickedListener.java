/*
 * Callback that reports a child click with a single boolean value.
 */
package md.idc.iptv.ui.view.date;

public interface OnChildClickedListener {
    void onChildClick(boolean value);
}
