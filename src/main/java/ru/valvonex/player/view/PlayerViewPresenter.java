/*
 * Receives user actions from the player screen, such as button presses, seeks given as percentages
 * and layout clicks, and is typed on IPlayerView through ViewPresenter.
 */
package ru.valvonex.player.view;

public interface PlayerViewPresenter extends ViewPresenter<IPlayerView> {
    void onPlayNextButton();

    void onShareButton();

    void onPlayPauseButton();

    void onRewindButton();

    void onFastForwardButton();

    void onSkipAdvButton();

    void onGoToAdvOwnerButton();

    void onExitPlayerButton();

    void onCloseByUser();

    void onSeekTo(final int percent);

    void onSeekProgress(int percent);

    void onLayoutClick(final String layoutMode);
}
