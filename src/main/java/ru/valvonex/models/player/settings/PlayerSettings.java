/*
 * Describes which content formats and qualities the player may use, along with several player
 * feature switches. An offline instance answers every format check with true and keeps its sets
 * empty. The default instance instead starts with every known quality and format available.
 */
package ru.valvonex.models.player.settings;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;

public class PlayerSettings implements Serializable {
    /**
     * Consulted by isContentFormatAvailable only when the instance is not offline.
     */
    public Set<ContentFormat> mAvailableContentFormats = new HashSet<>();
    public Set<ContentQuality> mAvailableContentQualities = new HashSet<>();

    /**
     * Feature switches with their starting values; UHD, ExoPlayer and Widevine start enabled, and
     * the other two start disabled.
     */
    @Value
    public boolean IsUhdEnabled = true;
    @Value
    public boolean IsExoplayerEnabled = true;
    @Value
    public boolean IsWidevineSupported = true;
    @Value
    public boolean IsDefaultMediaplayer = false;
    @Value
    public boolean DisableFakeBufsFilter = false;
    private final boolean mIsOffline;

    /**
     * Online settings: fills both sets with every ContentQuality value and every format from
     * ContentFormat.getFormats.
     */
    public PlayerSettings() {
        mIsOffline = false;

        final ContentQuality[] qualities = ContentQuality.values();
        for (int i = 0; i < qualities.length; i++) {
            mAvailableContentQualities.add(qualities[i]);
        }

        for (ContentFormat cf : ContentFormat.getFormats()) {
            mAvailableContentFormats.add(cf);
        }
    }

    /**
     * Leaves both sets empty; with isOffline false this makes every format check fail, while with
     * true every check passes.
     */
    public PlayerSettings(boolean isOffline) {
        mIsOffline = isOffline;
    }

    /**
     * The offline check short-circuits before the name is converted with ContentFormat.fromName;
     * otherwise the converted format goes to the overload below.
     */
    public boolean isContentFormatAvailable(String contentFormatName) {
        return mIsOffline ||
                isContentFormatAvailable(ContentFormat.fromName(contentFormatName));
    }

    public boolean isContentFormatAvailable(ContentFormat contentFormat) {
        return mIsOffline ||
                mAvailableContentFormats.contains(contentFormat);
    }

    public boolean isOffline() {
        return mIsOffline;
    }

}
