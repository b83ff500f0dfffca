/*
 * Declares the callbacks a delegate must implement. They cover error and connectivity notices,
 * content initialization and session-stage loading, splash, loader and end-screen visibility,
 * playback, buffering and advert progress, and user actions such as sharing, subscription
 * purchase, content settings and opening an advert owner. Only signatures are fixed here; any
 * order of calls comes from whoever invokes the delegate.
 */
package ru.valvonex.player.controller;

import org.json.JSONObject;

import ru.valvonex.constants.GrootConstants;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.settings.SettingsHandler;

public interface PlayerControllerDelegate {
    /**
     * Failure and connectivity callbacks; `onPlayFailed` carries a `PlayerError` plus whether the
     * failed playback was local, and `onVideoInitializingFailed` gets the raw JSON parcel with a
     * message.
     */
    void onError(boolean reportAppError);
    void onConnectionProblem();
    void onNetworkConnected();
    void onErrorLocation();
    void onPlayFailed(PlayerError error, boolean isLocal);
    void onVideoInitializingFailed(JSONObject parcel, String message);
    void onNothingToPlay();
    void onCheckContentForCastFailed();
    void onFilesForCastUnavailable();

    <O extends VideoOutputData> void onInitialize(InitializedContentData contentData, boolean reinitialization);
    <O extends VideoOutputData>  void onLoad(PlaybackSessionController.SessionStage stage, InitializedContentData initializedContentData);

    /**
     * Receives an already formatted time string, so the delegate does no time formatting here.
     */
    void showSeekView(String formatedTime);
    void onTimedText(long milliseconds, CharSequence nextLine);
    void onTitleRefresh(ShortContentInfo contentInfo, PlaybackType encodingType);

    void hideLoader();
    void showSplash(ShortContentInfo contentInfo, boolean localFile, boolean useAttribution,
                    boolean isFromDownloads);

    /**
     * One of three stage handlers beside `handleAdvStage` and `handleNoneStage`; the content
     * variant carries the playback type and flags for the local-file check, the content-settings
     * check and showing the splash at once.
     */
    void handleContentStage(PlaybackType type, boolean localFileCheck, boolean contentSettingsCheck,
                            boolean showSplashImmediately);
    void handleAdvStage(Adv.AdvType type);
    void handleNoneStage();

    void hideSplash();
    void onSplashHid(Watermark watermark);
    void showLoader();
    void showEndScreen(boolean hasSubtitles);

    void onPlaybackStarted(boolean isAdv);
    void onBufferingUpdate(boolean isBuffering, int percent);
    void onPlayStateChanged(boolean isPlaying);

    /**
     * Progress report with playback state, buffering flag, primary and secondary percentages,
     * length and an advert flag; this interface does not fix the unit of `length`.
     */
    void onVideoRefresh(PlaybackInfoProvider.PlaybackState state, boolean buffering, int playingPercent, int secondaryPercent,
                        int length, boolean adv);
    void onVideoFinish(boolean showEndScreen);
    void onAdvRefresh(boolean isAdvFinished, String advUrl, boolean isOpenUrl, boolean buffering);
    void onAdvEnded();
    void beforePlayNext(PlaybackType previousEncodingType);

    /**
     * Action requests carry the site id and version info together with content details; the
     * purchase variant also gets quality, entry point and content context.
     */
    void shareContent(int siteId, VersionInfo versionInfo, ShortContentInfo shortContentInfo);
    void purchaseSubscription(int siteId, VersionInfo versionInfo, ContentQuality quality,
                              GrootConstants.From from, ShortContentInfo contentInfo, GrootContentContext contentContext);

    void onContentSettings(HolderSettingsProvider holderSettingsProvider,
                           ContentSettingsController contentSettingsController,
                           SettingsHandler settingsHandler);

    void goToCurrentAdvOwner(final String urlOwner, Adv adv);
}
