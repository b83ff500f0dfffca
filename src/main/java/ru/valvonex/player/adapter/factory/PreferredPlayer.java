package ru.valvonex.player.adapter.factory;

/** The engine a format prefers. */
public enum PreferredPlayer {
    STANDARD_PLAYER, EXO_PLAYER
}
