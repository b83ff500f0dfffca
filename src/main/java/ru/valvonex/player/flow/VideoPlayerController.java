package ru.valvonex.player.flow;

/** The transport of a player: what a player UI drives. */
public interface VideoPlayerController {

    void pause();

    void resume();

    void seekTo(int pos);
}
