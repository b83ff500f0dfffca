/*
 * Receives a favourite-channel result when an operation succeeds.
 */
package md.idc.iptv.controlles;

import md.idc.iptv.entities.FavoriteChannel;

public interface CallbackPlayer {

    void onSuccess(FavoriteChannel response);
}
