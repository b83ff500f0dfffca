/*
 * Adapts the base playback flow to an SDK-facing surface. processVideoFull turns a VideoFull into
 * arrays of SDK localizations and timed texts, and into maps from language code back to the source
 * Localization and SubtitlesFile. The getters match these arrays against the content settings
 * controller's current selection. The setters resolve an SDK object back through the maps before
 * calling the base class setters. Each processVideoFull call replaces all four fields, so setters
 * only resolve codes from the latest content, and while the maps are null they reject items that
 * carry a language code.
 */
package ru.valvonex.sdk;

import android.content.Context;
import md.idc.iptv.R;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.db.Database;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adv.RpcAdvContextFactory;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;

class IviPlayerPlaybackFlowController extends BasePlaybackFlowController<VideoOutputData> {
    /**
     * Keyed by lang_short_name and holding only localizations that produced at least one quality;
     * it stays null when none did, and setCurrentSdkLocalization looks codes up here.
     */
    private Map<String, Localization> mLangCodeToLocalizationMap = null;
    /**
     * Display order is the default entry for the content's own files first, when it has qualities,
     * then each usable localization in server order; null when there are none.
     */
    private IviPlayerLocalization[] mSdkLocalizations = null;

    /**
     * Keyed by lang_short_name, so a later subtitle file with the same code replaces an earlier
     * one here, while both stay in mSdkTimedTexts.
     */
    private Map<String, SubtitlesFile> mLangCodeToSubtitleFileMap = null;
    private IviPlayerTimedText[] mSdkTimedTexts = null;

    /**
     * Sent with every RpcContext this controller builds.
     */
    private final String mUserSession;

    IviPlayerPlaybackFlowController(String userSession, Context context) {
        super(context);
        mUserSession = userSession;
    }

    @Override
    protected IAdvDatabase.Factory getDatabaseFactory() {
        return new IviPlayerDatabaseFactory();
    }

    @Override
    protected RpcAdvContextFactory getRpcAdvContextFactory() {
        return new IviPlayerRpcAdvContextFactory();
    }

    @Override
    protected RpcContext createRpcContext(boolean isFullInfo) {
        // isFullInfo is ignored, so both variants build the same context.
        return createRpcContext();
    }

    protected RpcContext createRpcContext() {
        // The content id is the player video's id once content info and its video are loaded;
        // otherwise it is mTrailerId, so a context can still be built before content info arrives.
        return RpcContextFactory.create(mBaseAppVersion, mCastAppVersion, mCastSubsiteId,
                0, mUserSession, mContentInfo == null || mContentInfo.videoForPlayer == null ? mTrailerId : mContentInfo.videoForPlayer.id);
    }

    @Override
    protected void processVideoFull(VideoFull videoFull) {
        // Base processing runs first, then the SDK lists are rebuilt from mVersionInfo with no
        // skipped qualities.
        super.processVideoFull(videoFull);
        processVideoFull(mVersionInfo, videoFull, null);
    }

    protected void processVideoFull(VersionInfo versionInfo, VideoFull videoFull, Class<? extends MediaFormat>[] skippedQualities) {
        // Clearing all four fields makes the getters return null and the setters reject any coded
        // item until new content arrives.
        if (videoFull == null) {
            mLangCodeToLocalizationMap = null;
            mSdkLocalizations = null;

            mLangCodeToSubtitleFileMap = null;
            mSdkTimedTexts = null;
        } else {
            final SparseArray<IviPlayerTimedText> timedTextsHID;
            if (!ArrayUtils.isEmpty(videoFull.subtitles)) {
                mLangCodeToSubtitleFileMap = new HashMap<>(videoFull.subtitles.length + 1);
                mSdkTimedTexts = new IviPlayerTimedText[videoFull.subtitles.length];
                timedTextsHID = new SparseArray<>(mSdkTimedTexts.length);

                for (int i = 0; i < mSdkTimedTexts.length; i++) {
                    mLangCodeToSubtitleFileMap.put(videoFull.subtitles[i].lang_short_name, videoFull.subtitles[i]);
                    mSdkTimedTexts[i] = new IviPlayerTimedText(videoFull.subtitles[i].lang_short_name, videoFull.subtitles[i].lang, videoFull.subtitles[i].description);

                    // Keyed by subtitle file id so that each localization's forced_subs_id can be
                    // resolved below; an id with no match gives null forced subtitles.
                    timedTextsHID.put(videoFull.subtitles[i].id, mSdkTimedTexts[i]);
                }
            } else {
                mLangCodeToSubtitleFileMap = null;
                mSdkTimedTexts = null;

                timedTextsHID = null;
            }

            // One extra slot is reserved for the default entry; for example, 3 localizations give
            // an initial capacity of 4.
            int capacity = videoFull.localizations == null ? 0 : videoFull.localizations.length;
            Collection<IviPlayerLocalization> localizations = new ArrayList<>(1 + capacity);

            // entry for the content's own files, without a language code
            IviPlayerQuality[] defaultSdkQualities = IviPlayerQualityConverter.fromContent(mContentSettingsController.getQualities(mPlayerSettings, videoFull.files, null, skippedQualities));
            if (!ArrayUtils.isEmpty(defaultSdkQualities)) {
                // The default entry has a null LangCode and uses the localized default_value
                // string as both language and title, and getCurrentSdkLocalization matches it when
                // the current localization lang is null.
                final String defaultLangCode = EventBus.getInst().getApplicationContext().getString(R.string.default_value);
                localizations.add(new IviPlayerLocalization(null, defaultLangCode, defaultLangCode, defaultSdkQualities, null));
            }
            // Reset before the loop, so the map holds only localizations from this VideoFull whose
            // files yield qualities.
            mLangCodeToLocalizationMap = null;

            if (!ArrayUtils.isEmpty(videoFull.localizations)) {
                for (Localization localization : videoFull.localizations) {
                    IviPlayerQuality[] sdkQualities = IviPlayerQualityConverter.fromContent(mContentSettingsController.getQualities(mPlayerSettings, localization.files, null, skippedQualities));
                    if (!ArrayUtils.isEmpty(sdkQualities)) {
                        if (mLangCodeToLocalizationMap == null) {
                            mLangCodeToLocalizationMap = new HashMap<>();
                        }
                        mLangCodeToLocalizationMap.put(localization.lang_short_name, localization);

                        // With no subtitles timedTextsHID is null, and every localization gets
                        // null forced subtitles.
                        localizations.add(new IviPlayerLocalization(localization.lang_short_name, localization.lang, localization.localization_title, sdkQualities, timedTextsHID == null ? null : timedTextsHID.get(localization.forced_subs_id)));
                    }
                }
            }
            // Example: content files with qualities plus two localizations, one without qualities,
            // give an array of two: the default entry, then the usable localization.
            mSdkLocalizations = localizations.isEmpty() ? null : localizations.toArray(new IviPlayerLocalization[localizations.size()]);
        }
    }

    IviPlayerLocalization[] getSdkLocalizations() {
        return mSdkLocalizations;
    }

    IviPlayerTimedText[] getSdkTimedTexts() {
        return mSdkTimedTexts;
    }

    @Override
    protected boolean isNeedToShowAdvs() {
        return false;
    }

    @Override
    protected void updateUser(RpcContext rpcContext) {
        // no target
    }

    /**
     * A null current lang matches the default entry's null LangCode, and any other value needs an
     * exact match. When nothing matches, the first entry is returned; when the list is empty, null
     * is returned.
     */
    public IviPlayerLocalization getCurrentSdkLocalization() {
        if (!ArrayUtils.isEmpty(mSdkLocalizations)) {
            IviPlayerLocalization current;
            String currentLocalCode = mContentSettingsController.getCurrentLocalizationLang();
            for (IviPlayerLocalization localization : mSdkLocalizations) {
                current = localization;
                if ((currentLocalCode == null && current.LangCode == null) ||
                        (currentLocalCode != null && currentLocalCode.equals(current.LangCode))) {
                    return current;
                }
            }
            return mSdkLocalizations[0];
        }
        return null;
    }

    IviPlayerQuality getCurrentSdkQuality() {
        return (IviPlayerQualityConverter.fromContent(mContentSettingsController.getCurrentQuality()));
    }

    /**
     * Returns null when the content has no subtitles, no subtitle language is selected, or no
     * timed text carries that code; otherwise the first match wins.
     */
    IviPlayerTimedText getCurrentSdkTimedText() {
        if (!ArrayUtils.isEmpty(mSdkTimedTexts)) {
            final String currentSubtitlesLang = mContentSettingsController.getCurrentSubtitlesLang();
            if (!TextUtils.isEmpty(currentSubtitlesLang)) {
                for (IviPlayerTimedText timedText : mSdkTimedTexts) {
                    if (currentSubtitlesLang.equals(timedText.LangCode)) {
                        return timedText;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null localization, or one with an empty LangCode, selects the default localization and
     * always succeeds. A coded one must be in the map from the latest content; otherwise false is
     * returned and the selection is left unchanged.
     */
    boolean setCurrentSdkLocalization(IviPlayerLocalization localization) {
        if (localization != null) {
            if (!TextUtils.isEmpty(localization.LangCode)) {
                if (mLangCodeToLocalizationMap == null) {
                    return false;
                }
                Localization fileLocalization = mLangCodeToLocalizationMap.get(localization.LangCode);
                if (fileLocalization != null) {
                    setLocalization(fileLocalization);
                    return true;
                }
                return false;
            }
        }
        setLocalization(null);
        return true;
    }

    boolean setCurrentSdkQuality(IviPlayerQuality quality) {
        // Success depends only on the converter mapping the SDK quality back; it is not checked
        // against the current content's qualities.
        ContentQuality selectedQuality = IviPlayerQualityConverter.fromSdk(quality);
        if (selectedQuality != null) {
            setQuality(selectedQuality);
            return true;
        }
        return false;
    }

    /**
     * Null turns subtitles off and succeeds. A timed text with a null LangCode also turns them
     * off, but it returns false when the content has no subtitles, because the map check comes
     * first.
     */
    boolean setCurrentSdkTimedText(IviPlayerTimedText timedText) {
        if (timedText == null) {
            setSubtitlesFile(null);
            return true;
        }
        if (mLangCodeToSubtitleFileMap == null) return false;
        if (timedText.LangCode == null) {
            setSubtitlesFile(null);
            return true;
        }

        SubtitlesFile subtitles = mLangCodeToSubtitleFileMap.get(timedText.LangCode);
        if (subtitles != null) {
            setSubtitlesFile(subtitles);
            return true;
        }
        return false;
    }

    /**
     * Hands the shared Database instance to the base flow as its ad database.
     */
    private static class IviPlayerDatabaseFactory implements IAdvDatabase.Factory {
        @Override
        public IAdvDatabase create() {
            return Database.getInstance();
        }
    }

    private static class IviPlayerRpcAdvContextFactory implements RpcAdvContextFactory {
        @Override
        public RpcAdvContext create(RpcContext rpcContext, int playerSkeepedCount) {
            return RpcContextFactory.create(rpcContext, playerSkeepedCount, Database.getInstance(), "");
        }
    }
}
