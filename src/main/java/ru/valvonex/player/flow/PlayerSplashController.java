package ru.valvonex.player.flow;

import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Watermark;

/** Shows the splash over the player while the content is being prepared. */
public interface PlayerSplashController {

    interface OnSplashListener {
        void onSplashHid(Watermark watermark);
    }

    void showSplash(ShortContentInfo contentInfo, boolean hideSplash);

    void hideSplash();
}
