/*
 * Receives the channel response after a successful, error-free request.
 */
package md.idc.iptv.controlles;

import md.idc.iptv.entities.TVItem;

public interface Callback {

    void onSuccess(TVItem response);
}
