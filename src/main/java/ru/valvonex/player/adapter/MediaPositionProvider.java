package ru.valvonex.player.adapter;

/** Anything that knows the playback position in ms. */
public interface MediaPositionProvider {
    int getCurrentPosition();
}
