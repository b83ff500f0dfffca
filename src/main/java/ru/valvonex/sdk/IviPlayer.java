package ru.valvonex.sdk;

/**
 * The SDK's player: built by IviPlayerFactory, started with the signing keys, a session and a
 * content id, then driven by the transport calls and the activity's lifecycle hooks.
 */
public interface IviPlayer {

    enum State {
        STOPPED, PREPARING, PLAYING, PAUSED
    }

    State getState();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void start(int appVersion, String subsiteId, String deviceId, String encryptKey, String session, int contentId);

    void start(int appVersion, String subsiteId, String deviceId, String encryptKey, String session, int contentId, int trailerId);

    void pause();

    void resume();

    void seekTo(int positionMs);

    void fastForward();

    void rewind();

    void stop();

    void release();

    boolean isTrailer();

    int getDuration();

    int getCurrentPosition();

    IviPlayerLocalization[] getLocalizations();

    IviPlayerLocalization getCurrentLocalization();

    boolean setCurrentLocalization(IviPlayerLocalization localization);

    IviPlayerQuality getCurrentQuality();

    boolean setCurrentQuality(IviPlayerQuality quality);

    IviPlayerTimedText[] getTimedTexts();

    IviPlayerTimedText getCurrentTimedText();

    boolean setCurrentTimedText(IviPlayerTimedText timedText);
}
