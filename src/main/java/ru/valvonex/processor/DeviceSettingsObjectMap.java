/*
 * Maps the JSON and parcel forms of a DeviceSettings object field by field. fill registers one
 * handler per JSON key, and each handler has three paths: reading from a Jackson parser, reading
 * from a Parcel, and writing to a Parcel. String fields are interned after both kinds of read.
 * Boolean fields travel through the parcel as one byte. The nested ExoPlayerSettings object and
 * the LogMode enum are passed on to JacksonJsoner and Serializer. create and createArray give the
 * mapping code empty DeviceSettings instances to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.DeviceSettings;
import ru.valvonex.models.ExoPlayerSettings;
import ru.valvonex.models.LogMode;

/**
 * The String keys in the map are JSON property names, and each value is the IFieldInfo that reads
 * or writes that one field.
 */
public final class DeviceSettingsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * The Class argument is ignored, so this always returns a new DeviceSettings, cast to whatever
	 * T the caller asked for.
	 */
	public <T> T create(Class<T> c) {
		return (T) new DeviceSettings();
	}

	/**
	 * Builds an array of nulls of the given length. As with any Java array, a negative size throws
	 * NegativeArraySizeException.
	 */
	public <T> T[] createArray(int size) {
		return (T[]) new DeviceSettings[size];
	}

	/**
	 * The map is raw, so nothing here checks key or value types. A key registered twice would keep
	 * only the second handler, because Map.put replaces the first.
	 */
	public void fill(final Map map) {
		map.put("autoLogDrmError", new JacksonJsoner.FieldInfoBoolean<DeviceSettings>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				// Parsing the current token is left to JacksonJsoner.tryParseBoolean. This handler
				// only stores the result.
				object.autoLogDrmError = JacksonJsoner.tryParseBoolean(parser);
			}

			public void read(DeviceSettings object, Parcel parcel) {
				// Only byte 1 reads back as true, and every other byte reads as false. This
				// matches write, which emits 1 for true and 0 for false.
				object.autoLogDrmError = parcel.readByte() == 1;
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeByte(object.autoLogDrmError ? (byte) 1 : (byte) 0);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.autoLogDrmError";
			}
		});
		map.put("board", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				// getValueAsString can give null, so the null check is needed before intern.
				// Without it, a null value would throw.
				object.board = parser.getValueAsString();
				// intern makes equal strings share one canonical instance, so repeated board
				// values across many objects are not stored separately.
				if (null != object.board) object.board = object.board.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.board = parcel.readString();
				if (null != object.board) object.board = object.board.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				// The parcel read above uses readString, which is the counterpart of this call, so
				// a null or non-null value should survive the round trip.
				parcel.writeString(object.board);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.board";
			}
		});
		map.put("brand", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.brand = parser.getValueAsString();
				if (null != object.brand) object.brand = object.brand.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.brand = parcel.readString();
				if (null != object.brand) object.brand = object.brand.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.brand);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.brand";
			}
		});
		map.put("device", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.device = parser.getValueAsString();
				if (null != object.device) object.device = object.device.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.device = parcel.readString();
				if (null != object.device) object.device = object.device.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.device);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.device";
			}
		});
		map.put("display", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.display = parser.getValueAsString();
				if (null != object.display) object.display = object.display.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.display = parcel.readString();
				if (null != object.display) object.display = object.display.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.display);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.display";
			}
		});
		map.put("exoPlayerSettings", new JacksonJsoner.FieldInfo<DeviceSettings, ExoPlayerSettings>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				// The nested object is parsed by JacksonJsoner.readObject using the
				// ExoPlayerSettings class. That class has its own field map,
				// ExoPlayerSettingsObjectMap.
				object.exoPlayerSettings = JacksonJsoner.readObject(parser, node, ExoPlayerSettings.class);
			}

			public void read(DeviceSettings object, Parcel parcel) {
				// Serializer reads and writes the nested object by class, so read and write must
				// name the same class for the bytes to line up.
				object.exoPlayerSettings = Serializer.read(parcel, ExoPlayerSettings.class);
			}

			public void write(DeviceSettings object, Parcel parcel) {
				Serializer.write(parcel, object.exoPlayerSettings, ExoPlayerSettings.class);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.exoPlayerSettings";
			}
		});
		// The JSON key and getName both use "log", but the value is stored in the field logMode.
		// Renaming either one must keep that link in mind.
		map.put("log", new JacksonJsoner.FieldInfo<DeviceSettings, LogMode>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				// The token is first taken as a string and then turned into a LogMode by
				// JacksonJsoner.readEnum.
				object.logMode = JacksonJsoner.readEnum(parser.getValueAsString(), LogMode.class);
			}

			public void read(DeviceSettings object, Parcel parcel) {
				// Uses the enum helpers in Serializer, paired with writeEnum in write below.
				object.logMode = Serializer.readEnum(parcel, LogMode.class);
			}

			public void write(DeviceSettings object, Parcel parcel) {
				Serializer.writeEnum(parcel, object.logMode);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.log";
			}
		});
		map.put("model", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.model = parser.getValueAsString();
				if (null != object.model) object.model = object.model.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.model = parcel.readString();
				if (null != object.model) object.model = object.model.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.model);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.model";
			}
		});
		map.put("uhdEnabled", new JacksonJsoner.FieldInfoBoolean<DeviceSettings>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				// Same one-byte boolean scheme as autoLogDrmError: true is written as 1, false as
				// 0, and only 1 reads back as true.
				object.uhdEnabled = JacksonJsoner.tryParseBoolean(parser);
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.uhdEnabled = parcel.readByte() == 1;
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeByte(object.uhdEnabled ? (byte) 1 : (byte) 0);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.uhdEnabled";
			}
		});
		map.put("verimatrixId", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.verimatrixId = parser.getValueAsString();
				if (null != object.verimatrixId) object.verimatrixId = object.verimatrixId.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.verimatrixId = parcel.readString();
				if (null != object.verimatrixId) object.verimatrixId = object.verimatrixId.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.verimatrixId);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.verimatrixId";
			}
		});
		map.put("version", new JacksonJsoner.FieldInfo<DeviceSettings, String>() {
			public void read(DeviceSettings object, JsonParser parser, JsonNode node) throws IOException {
				object.version = parser.getValueAsString();
				if (null != object.version) object.version = object.version.intern();
			}

			public void read(DeviceSettings object, Parcel parcel) {
				object.version = parcel.readString();
				if (null != object.version) object.version = object.version.intern();
			}

			public void write(DeviceSettings object, Parcel parcel) {
				parcel.writeString(object.version);
			}

			public String getName() {
				return "ru.valvonex.models.DeviceSettings.version";
			}
		});
	}

	/**
	 * A fixed constant returned as is. It is not computed from the fields registered in fill.
	 */
	public int getCurrentVersion() {
		return -2027787958;
	}
}
