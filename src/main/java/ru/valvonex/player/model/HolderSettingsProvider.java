/*
 * Packs the settings of one piece of content into a VideoPlayerBack.SettingsProvider: version
 * data, localizations, subtitle files, free and paid qualities, content info and context. This is
 * the object PlaybackFlowController.ContentSettingsListener receives. Every field is final and set
 * once in the constructor, and each getter returns the stored reference as it is.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.player.flow.VideoPlayerBack;

/**
 * Неизменяемый набор настроек контента
 */
public class HolderSettingsProvider implements VideoPlayerBack.SettingsProvider {
    private final int mAppVersion;
    private final VersionInfo mVersionInfo;
    /**
     * Arrays are not copied on the way in or out, so this object is only as fixed as the arrays
     * passed to it.
     */
    private final Localization[] mLocalizations;
    private final SubtitlesFile[] mSubtitlesFiles;
    /**
     * Qualities and paid qualities are kept as two separate arrays under separate getters; nothing
     * here merges or checks them against each other.
     */
    private final ContentQuality[] mQualities;
    private final ContentQuality[] mPaidQualities;
    private final ShortContentInfo mContentInfo;
    private final GrootContentContext mGrootContentContext;

    public HolderSettingsProvider(int appVersion, VersionInfo versionInfo, Localization[] localizations, SubtitlesFile[] subtitlesFiles, ContentQuality[] qualities, ContentQuality[] paidQualities, ShortContentInfo contentInfo, GrootContentContext grootContentContext) {
        mAppVersion = appVersion;
        mVersionInfo = versionInfo;
        mLocalizations = localizations;
        mSubtitlesFiles = subtitlesFiles;
        mQualities = qualities;
        mPaidQualities = paidQualities;
        mContentInfo = contentInfo;
        mGrootContentContext = grootContentContext;
    }

    @Override
    public int getAppVersion() {
        return mAppVersion;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    @Override
    public Localization[] getLocalizations() {
        return mLocalizations;
    }

    @Override
    public SubtitlesFile[] getSubtitlesFiles() {
        return mSubtitlesFiles;
    }

    @Override
    public ContentQuality[] getQualities() {
        return mQualities;
    }

    @Override
    public ContentQuality[] getPaidQualities() {
        return mPaidQualities;
    }

    @Override
    public ShortContentInfo getContentInfo() {
        return mContentInfo;
    }

    @Override
    public GrootContentContext getContentContext() {
        return mGrootContentContext;
    }
}
