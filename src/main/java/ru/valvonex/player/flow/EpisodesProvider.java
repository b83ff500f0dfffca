package ru.valvonex.player.flow;

/** Gives the episodes around the one playing. */
public interface EpisodesProvider {
}
