/*
 * Registers field handlers for AppKeysInfo. create and createArray supply instances and arrays,
 * and fill adds five entries keyed by JSON property name. Two entries handle int fields with
 * tryParseInteger and a paired readInt and writeInt. Three handle string fields, read with
 * getValueAsString or readString and interned when not null. Each entry's Parcel read consumes
 * exactly the one value its write produced.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.AppKeysInfo;

public final class AppKeysInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Ignores requestedClass and returns a new AppKeysInfo on each call. The cast is unchecked, so
	 * a wrong T fails only at the caller.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T create(Class<T> requestedClass) {
		return (T)new AppKeysInfo();
	}

	/**
	 * Returns size null slots. A size of 0 gives an empty array, and a negative size throws
	 * NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] createArray(int size) {
		return (T[])new AppKeysInfo[size];
	}

	/**
	 * put replaces any earlier entry with the same key, so rerunning fill does not add duplicate
	 * keys.
	 */
	@SuppressWarnings({"RedundantArrayCreation", "unchecked"})
	public void fill(Map map) {
		map.put("app_version", new JacksonJsoner.FieldInfoInt<AppKeysInfo>() {
			@Override
			public void read(AppKeysInfo object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.app_version = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppKeysInfo object, Parcel source) {
				object.app_version = source.readInt();
			}
			@Override
			public void write(AppKeysInfo object, Parcel dest) {
				dest.writeInt(object.app_version);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AppKeysInfo.app_version";
			}
		});
		map.put("k1", new JacksonJsoner.FieldInfo<AppKeysInfo, String>() {
			@Override
			public void read(AppKeysInfo object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.k1 = jp.getValueAsString();
				// The null check is required: getValueAsString yields null for a JSON null, and
				// calling intern on null would throw a NullPointerException.
				if (object.k1 != null) {
					object.k1 = object.k1.intern();
				}
			}
			@Override
			public void read(AppKeysInfo object, Parcel source) {
				// The Parcel path repeats the null check, because readString can hand back a null
				// that was written earlier.
				object.k1 = source.readString();
				if (object.k1 != null) {
					object.k1 = object.k1.intern();
				}
			}
			@Override
			public void write(AppKeysInfo object, Parcel dest) {
				dest.writeString(object.k1);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AppKeysInfo.k1";
			}
		});
		map.put("k2", new JacksonJsoner.FieldInfo<AppKeysInfo, String>() {
			@Override
			public void read(AppKeysInfo object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.k2 = jp.getValueAsString();
				if (object.k2 != null) {
					object.k2 = object.k2.intern();
				}
			}
			@Override
			public void read(AppKeysInfo object, Parcel source) {
				object.k2 = source.readString();
				if (object.k2 != null) {
					object.k2 = object.k2.intern();
				}
			}
			@Override
			public void write(AppKeysInfo object, Parcel dest) {
				dest.writeString(object.k2);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AppKeysInfo.k2";
			}
		});
		map.put("key", new JacksonJsoner.FieldInfo<AppKeysInfo, String>() {
			@Override
			public void read(AppKeysInfo object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.key = jp.getValueAsString();
				if (object.key != null) {
					object.key = object.key.intern();
				}
			}
			@Override
			public void read(AppKeysInfo object, Parcel source) {
				object.key = source.readString();
				if (object.key != null) {
					object.key = object.key.intern();
				}
			}
			@Override
			public void write(AppKeysInfo object, Parcel dest) {
				// writeString gets the field as is, so a null that came from JSON is written as
				// null too.
				dest.writeString(object.key);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AppKeysInfo.key";
			}
		});
		// subsite is an int field like app_version. No bounds are checked, so any int read from
		// JSON or the Parcel is stored unchanged.
		map.put("subsite", new JacksonJsoner.FieldInfoInt<AppKeysInfo>() {
			@Override
			public void read(AppKeysInfo object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.subsite = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AppKeysInfo object, Parcel source) {
				object.subsite = source.readInt();
			}
			@Override
			public void write(AppKeysInfo object, Parcel dest) {
				dest.writeInt(object.subsite);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AppKeysInfo.subsite";
			}
		});
	}

	/**
	 * Returns the same fixed constant on every call.
	 */
	@Override
	public int getCurrentVersion() {
		return -934438895;
	}
}
