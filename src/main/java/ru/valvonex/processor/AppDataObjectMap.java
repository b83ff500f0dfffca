/*
 * Describes, for each field of AppData keyed by its JSON property name, how to read it from JSON,
 * read it from a Parcel and write it to a Parcel. Four entries handle int fields, and one handles
 * a string that is interned after reading. One more delegates a nested VersionInfo object to
 * JacksonJsoner.readObject for JSON and to Serializer for Parcels. create and createArray supply
 * the empty instances and arrays that these handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.model.AppData;

public final class AppDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * requestedClass is not consulted, and each call returns a new AppData. A mismatched T fails
	 * only at the caller, with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T create(Class<T> requestedClass) {
		return (T)new AppData();
	}

	/**
	 * Returns size slots, all null. A negative size throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] createArray(int size) {
		return (T[])new AppData[size];
	}

	@SuppressWarnings({"RedundantArrayCreation", "unchecked"})
	public void fill(Map map) {
		// The four int fields share one shape: tryParseInteger for JSON, and a paired readInt and
		// writeInt for the Parcel.
		map.put("appVersion", new JacksonJsoner.FieldInfoInt<AppData>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.appVersion = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppData object, Parcel source) {
				object.appVersion = source.readInt();
			}
			@Override
			public void write(AppData object, Parcel dest) {
				dest.writeInt(object.appVersion);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.appVersion";
			}
		});
		map.put("baseAppVersion", new JacksonJsoner.FieldInfoInt<AppData>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.baseAppVersion = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppData object, Parcel source) {
				object.baseAppVersion = source.readInt();
			}
			@Override
			public void write(AppData object, Parcel dest) {
				dest.writeInt(object.baseAppVersion);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.baseAppVersion";
			}
		});
		map.put("castAppVersion", new JacksonJsoner.FieldInfoInt<AppData>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.castAppVersion = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppData object, Parcel source) {
				object.castAppVersion = source.readInt();
			}
			@Override
			public void write(AppData object, Parcel dest) {
				dest.writeInt(object.castAppVersion);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.castAppVersion";
			}
		});
		map.put("castSubsite", new JacksonJsoner.FieldInfoInt<AppData>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.castSubsite = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppData object, Parcel source) {
				object.castSubsite = source.readInt();
			}
			@Override
			public void write(AppData object, Parcel dest) {
				dest.writeInt(object.castSubsite);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.castSubsite";
			}
		});
		// deviceId holds a String, so it uses the generic FieldInfo rather than the int or boolean
		// specialisation.
		map.put("deviceId", new JacksonJsoner.FieldInfo<AppData, String>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				// getValueAsString gives null for a JSON null, and that null is stored without
				// interning. Any other text is interned, so equal strings share one instance.
				object.deviceId = jp.getValueAsString();
				if (object.deviceId != null) {
					object.deviceId = object.deviceId.intern();
				}
			}
			@Override
			public void read(AppData object, Parcel source) {
				// The Parcel path applies the same null check and interning as the JSON path, so
				// both sources yield the same kind of value.
				object.deviceId = source.readString();
				if (object.deviceId != null) {
					object.deviceId = object.deviceId.intern();
				}
			}
			@Override
			public void write(AppData object, Parcel dest) {
				// The field is written as is, null included; whether readString restores a null is
				// up to Parcel.
				dest.writeString(object.deviceId);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.deviceId";
			}
		});
		map.put("versionInfo", new JacksonJsoner.FieldInfo<AppData, VersionInfo>() {
			@Override
			public void read(AppData object, JsonParser jp, JsonNode treeNode) throws IOException {
				// Both the parser and treeNode are passed through, and VersionInfo.class tells
				// readObject which type to build.
				object.versionInfo = JacksonJsoner.readObject(jp, treeNode, VersionInfo.class);
			}
			@Override
			public void read(AppData object, Parcel source) {
				// Serializer receives VersionInfo.class on both the read and write side, so the
				// nested value is encoded and decoded as the same type.
				object.versionInfo = Serializer.<VersionInfo>read(source, VersionInfo.class);
			}
			@Override
			public void write(AppData object, Parcel dest) {
				Serializer.<VersionInfo>write(dest, object.versionInfo, VersionInfo.class);
			}
			@Override
			public String getName() {
				return "ru.valvonex.player.model.AppData.versionInfo";
			}
		});
	}

	/**
	 * Returns the same fixed constant on every call.
	 */
	@Override
	public int getCurrentVersion() {
		return 1297793114;
	}
}
