/*
 * Callbacks to show a protected-channel dialog and to fetch a framework or AndroidX fragment.
 */
package md.idc.iptv.listeners;

import android.app.Fragment;

import md.idc.iptv.entities.Channel;

public interface BaseFragmentListener {
    void showDialogProtected(final Channel channel, final Channel lastChannel);
    androidx.fragment.app.Fragment getSupportFragment();
    Fragment getFragment();
}
