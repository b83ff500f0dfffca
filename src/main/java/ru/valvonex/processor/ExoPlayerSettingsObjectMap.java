/*
 * Maps ExoPlayerSettings, whose only field in this map is the boolean enabled, between JSON and
 * Parcel form. DeviceSettingsObjectMap reaches it when reading its nested exoPlayerSettings field.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.ExoPlayerSettings;

public final class ExoPlayerSettingsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	public <T> T create(Class<T> c) {
		return (T) new ExoPlayerSettings();
	}

	public <T> T[] createArray(int size) {
		return (T[]) new ExoPlayerSettings[size];
	}

	public void fill(final Map map) {
		map.put("enabled", new JacksonJsoner.FieldInfoBoolean<ExoPlayerSettings>() {
			public void read(ExoPlayerSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.enabled = JacksonJsoner.tryParseBoolean(parser);
			}

			public void read(ExoPlayerSettings object, Parcel parcel) {
				// Only byte 1 reads back as true. write emits 1 for true and 0 for false.
				object.enabled = parcel.readByte() == 1;
			}

			public void write(ExoPlayerSettings object, Parcel parcel) {
				parcel.writeByte(object.enabled ? (byte) 1 : (byte) 0);
			}

			public String getName() {
				return "ru.valvonex.models.ExoPlayerSettings.enabled";
			}
		});
	}

	public int getCurrentVersion() {
		return 64711720;
	}
}
