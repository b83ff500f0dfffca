/*
 * Declares what a player screen must offer so playback logic can drive it without touching
 * widgets: progress and seek display, titles, splash and loader visibility, the end screen, the
 * advertising panel, error and connection dialogs, timed text, the watermark and the surface that
 * video is drawn on. The nested ViewMode enum derives one display mode from the current session
 * stage and the playback type, and implementations receive such a mode through setViewMode. The
 * interface keeps no state of its own.
 */
package ru.valvonex.player.view;

import androidx.annotation.StringRes;
import android.view.SurfaceView;

import org.json.JSONObject;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.EpisodesProvider;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.settings.SettingsHandler;

public interface IPlayerView {

    void showIviPlusButton(int advertisementTime, VersionInfo versionInfo);

    void hideIviPlusButton();

    void showSeekView(String progressText);

    void showSplash(boolean anim);

    void hideSplash();

    void applySeekProgress(int currentProgress, int maxProgress);

    void applyDurationText(String timePassedString, int presentationOffset);

    void applyTimeLeftText(String timePassedString);

    void applySecondaryProgress(int percent);

    void applySeeAlso(PlaybackType playbackType, boolean hasSeeAlso, boolean isAnimate);

    void applySubtitle(String subtitle);

    void applyTitle(String Title);

    void applyCollectionTitle(String listTitle);

    void applySplash(boolean isOrientationLandscape, boolean showFullscreenSpasibo, @StringRes int messageRes);

    void setViewMode(ViewMode viewMode, boolean afterCasting);

    void applyPlaybackStarted(boolean started);

    void applyContentSettings(HolderSettingsProvider settingsHolder, ContentSettingsController contentParameters, SettingsHandler listener);

    void applyPlaybackType(PlaybackType playbackType, ViewMode viewMode, boolean showViews, boolean landscape);

    void close();

    void clearDialogs();

    void showEndScreenOrSystemUi(boolean isOrientationLandscape);

    void showEndScreenOrClose(boolean isOrientationLandscape);

    void applyEndScreenContent(ShortContentInfo nextContentInfo, PlaybackType playbackType, ShortContentInfo currentContentInfo);

    void updateAdvPanel(String playbackTitle, boolean isOwner, boolean isOrientationLandscape);

    void applyWarningTextVisibility(boolean isShown);

    void mraidSubmitClick(boolean useCustomClose);

    void shareContent(int shareType, VersionInfo version, ShortContentInfo contentInfo);

    void hideLoader();

    void hideQualitySelect();

    void hideWatermark();

    void setTimedText(CharSequence timedText);

    void initAdapters(PlaybackType playbackType, ShortContentInfo currentContentInfo, EpisodesProvider episodesProvider, boolean isOrientationLandscape, boolean showViews);

    void showLoader();

    void setPlayPauseState(boolean isPlaying);

    void showWatermark(Watermark playerConfig);

    void showPlayerErrorDialog(PlayerError checkParentalControlFailedError, boolean sendBackError);

    void showErrorUnknownDialog(boolean finishIfNoVideoHolder);

    void showErrorLocationDialog();

    void showVideoLoadingErrorDialog(JSONObject json, String playbackKey);

    void showConnectionProblemDialog();

    void dismissConnectionProblemDialog();

    void showCastAnavailableDialog();

    void showCheckContentForCastFailedDialog();

    SurfaceView getSurfaceView();

    /**
     * Display modes of the player screen; ADV covers every advertising stage regardless of
     * playback type, and CONTENT is the fallback for playback types that have no mode of their
     * own.
     */
    enum ViewMode {
        NONE, ADV, CONTENT, TRAILER, SERIAL, COLLECTION, OFFLINE, OFFLINE_SERIAL;

        /**
         * Both arguments must be non-null: a null stage fails on isAdvStage and a null type fails
         * in the switch, each with a NullPointerException.
         */
        public static ViewMode getViewMode(PlaybackSessionController.SessionStage sessionStage, PlaybackType playbackType) {
            // The advertising stage takes priority, so a SERIAL playback during an advertising
            // stage yields ADV, not SERIAL.
            if (sessionStage.isAdvStage()) {
                return ADV;
            } else {
                // Outside advertising, each of the five listed playback types maps to the ViewMode
                // constant of the same name.
                switch (playbackType) {
                    case SERIAL:
                        return SERIAL;
                    case TRAILER:
                        return TRAILER;
                    case COLLECTION:
                        return COLLECTION;
                    case OFFLINE_SERIAL:
                        return OFFLINE_SERIAL;
                    case OFFLINE:
                        return OFFLINE;
                    // Any playback type not listed above becomes CONTENT.
                    default:
                        return CONTENT;
                }
            }
        }

        /**
         * True for OFFLINE and OFFLINE_SERIAL only; NONE, ADV and the online modes return false.
         */
        public boolean isOffline() {
            return this == OFFLINE || this == OFFLINE_SERIAL;
        }
    }
}
