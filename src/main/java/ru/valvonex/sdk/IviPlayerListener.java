/*
 * A listener contract for player events: splash, buffering, start, pause, resume, seek, stop,
 * ticks, subtitle text and errors. Each callback receives the player that raised it, so one
 * listener can serve several players.
 */
package ru.valvonex.sdk;

/** Events of an IviPlayer, as IviPlayerImpl sends them. */
public interface IviPlayerListener {

    void onSplashShowed(IviPlayer player);

    void onSplashHid(IviPlayer player);

    void onStartBuffering(IviPlayer player);

    void onEndBuffering(IviPlayer player);

    void onStart(IviPlayer player);

    void onBuffering(IviPlayer player, int bufferPercentes);

    void onPause(IviPlayer player);

    void onResume(IviPlayer player);

    void onSeek(IviPlayer player, int position);

    void onStop(IviPlayer player, boolean finish);

    void onTick(IviPlayer player, int time);

    void onTimedText(IviPlayer player, int startTime, CharSequence text);

    void onError(IviPlayer player, IviPlayerError error);
}
