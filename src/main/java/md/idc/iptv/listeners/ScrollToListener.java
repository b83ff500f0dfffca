/*
 * Single callback that takes an x and y float pair as the scroll target.
 */
package md.idc.iptv.listeners;

public interface ScrollToListener {
    void onScrollTo(float deltaX, float deltaY);
}
