package ru.valvonex.player.flow;

/** Loads the "watch else" (similar content) list for the end of playback. */
public interface WatchElseProvider {
}
