/*
 * Opens an MRAID ad by URL and reports loading, finish and each kind of failure through one
 * listener; close ends it.
 */
package ru.valvonex.player.adv;

/** Plays an MRAID (HTML) ad. */
public interface MraidPlayer {

    interface MraidListener {
        void onLoaded();

        void onFinish();

        void onFailedToCheckAdvUrl();

        void onFailedToRecieveAd(String errorMes);

        void onPlayerError(String errorMes);

        void onResponseError(String errorMes);
    }

    void openMraid(String url, MraidListener listener, String orderId, String campaignId);

    void close();
}
