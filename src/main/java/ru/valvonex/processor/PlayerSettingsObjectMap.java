/*
 * Binds five PlayerSettings boolean flags to JSON and to a Parcel by registering one accessor per
 * flag in fill. Every flag uses the same scheme: tryParseBoolean on the JSON side, and a single
 * byte of 1 or 0 in the Parcel. The JSON keys are spelled exactly like the capitalised field
 * names. create and createArray supply empty PlayerSettings objects and arrays for callers to
 * fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.player.settings.PlayerSettings;

public final class PlayerSettingsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        // The key is case-sensitive and identical to the field name, including the leading capital
        // letter. A JSON property spelled differently would not match this entry.
        infos.put("DisableFakeBufsFilter", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {
            @Override
            public void read(final PlayerSettings object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.DisableFakeBufsFilter = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlayerSettings object, final Parcel in) {
                // Only byte 1 reads as true. Any other byte, for example 0 or 2, yields false,
                // which keeps the read consistent with write's 1/0 encoding.
                object.DisableFakeBufsFilter = in.readByte() == 1;
            }
            @Override
            public void write(final PlayerSettings object, final Parcel out) {
                out.writeByte(object.DisableFakeBufsFilter ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.player.settings.PlayerSettings.DisableFakeBufsFilter";
            }
        });

        // Same boolean pattern as DisableFakeBufsFilter: JSON via tryParseBoolean, and the Parcel
        // as one byte.
        infos.put("IsDefaultMediaplayer", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {
            @Override
            public void read(final PlayerSettings object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.IsDefaultMediaplayer = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlayerSettings object, final Parcel in) {
                object.IsDefaultMediaplayer = in.readByte() == 1;
            }
            @Override
            public void write(final PlayerSettings object, final Parcel out) {
                out.writeByte(object.IsDefaultMediaplayer ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.player.settings.PlayerSettings.IsDefaultMediaplayer";
            }
        });

        // Same one-byte boolean encoding as the flags above.
        infos.put("IsExoplayerEnabled", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {
            @Override
            public void read(final PlayerSettings object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.IsExoplayerEnabled = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlayerSettings object, final Parcel in) {
                object.IsExoplayerEnabled = in.readByte() == 1;
            }
            @Override
            public void write(final PlayerSettings object, final Parcel out) {
                out.writeByte(object.IsExoplayerEnabled ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.player.settings.PlayerSettings.IsExoplayerEnabled";
            }
        });

        // Same boolean pattern. Writing true stores byte 1, and reading that byte back gives true.
        infos.put("IsUhdEnabled", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {
            @Override
            public void read(final PlayerSettings object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.IsUhdEnabled = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlayerSettings object, final Parcel in) {
                object.IsUhdEnabled = in.readByte() == 1;
            }
            @Override
            public void write(final PlayerSettings object, final Parcel out) {
                out.writeByte(object.IsUhdEnabled ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.player.settings.PlayerSettings.IsUhdEnabled";
            }
        });

        // Same boolean pattern as the other four flags in this map.
        infos.put("IsWidevineSupported", new JacksonJsoner.FieldInfoBoolean<PlayerSettings>() {
            @Override
            public void read(final PlayerSettings object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.IsWidevineSupported = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlayerSettings object, final Parcel in) {
                object.IsWidevineSupported = in.readByte() == 1;
            }
            @Override
            public void write(final PlayerSettings object, final Parcel out) {
                out.writeByte(object.IsWidevineSupported ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.player.settings.PlayerSettings.IsWidevineSupported";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, returned unchanged on every call.
        return -1705581016;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored, so every call returns a new PlayerSettings whatever type is requested,
        // and the unchecked cast leaves any mismatch to fail in the caller.
        return (T) new PlayerSettings();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return (T[]) new PlayerSettings[size];
    }

}
