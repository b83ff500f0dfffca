package ru.valvonex.player.model;

/** What is being played. */
public enum PlaybackType {
    VIDEO, TRAILER, SERIAL, COLLECTION, OFFLINE, OFFLINE_SERIAL
}
