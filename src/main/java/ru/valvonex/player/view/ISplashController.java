package ru.valvonex.player.view;

/** Shows and hides the player's splash view. */
public interface ISplashController {
    void showSplash();

    void hideSplash();

    boolean isShowing();

    void setMaxMinShowingTime(long maxTimeMillis, long minTimeMillis);

    void addAfterHideSplashTask(Runnable task);
}
