/*
 * Single callback that receives horizontal and vertical scroll deltas as floats.
 */
package md.idc.iptv.listeners;

public interface ScrollByListener {
    void onScrollBy(float deltaX, float deltaY);
}
