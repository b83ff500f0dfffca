/*
 * Supplies alternative videos for the player: callers read the count and items, request posters
 * through an image callback, report clicks, and hear of list changes through WatchElseListener.
 */
package ru.valvonex.player.view;

import android.app.Activity;
import android.content.res.Resources;

import ru.valvonex.models.content.Video;
import ru.valvonex.tools.imagefetcher.ApplyImageToViewCallback;

public interface WatchElsePresenter {
    void setWatchElseListener(WatchElseListener listener);

    int getWatchElseCount();

    Video getWatchElseVideo(int videoId);

    void loadWatchElsePoster(Resources res, int videoSize, ApplyImageToViewCallback callback);

    void onWatchElseItemClick(Activity context, int video);

    interface WatchElseListener {
        void onWatchElseChanged();
    }
}
