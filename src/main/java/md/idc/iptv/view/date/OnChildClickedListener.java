/*
 * Callback invoked on a child click, passing one boolean argument.
 */
package md.idc.iptv.view.date;

public interface OnChildClickedListener {
    void onChildClick(boolean z);
}
