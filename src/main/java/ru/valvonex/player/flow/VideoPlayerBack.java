package ru.valvonex.player.flow;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;

/** The player's back side, as a UI reads it. */
public interface VideoPlayerBack {

    /** The settings the UI shows for the content playing. */
    interface SettingsProvider {
        int getAppVersion();

        VersionInfo getVersionInfo();

        Localization[] getLocalizations();

        SubtitlesFile[] getSubtitlesFiles();

        ContentQuality[] getQualities();

        ContentQuality[] getPaidQualities();

        ShortContentInfo getContentInfo();

        GrootContentContext getContentContext();
    }
}
