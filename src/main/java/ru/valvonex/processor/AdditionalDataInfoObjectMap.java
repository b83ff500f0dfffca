/*
 * Describes to JacksonJsoner how to create AdditionalDataInfo objects and move five of their
 * fields between JSON and a Parcel. fill maps each JSON key to a handler with a name, a parser
 * read, a Parcel read and a Parcel write. additional_data_id is a number parsed with
 * JacksonJsoner.tryParseInteger and stored with readInt/writeInt. data_type, duration, preview and
 * title are strings, interned after each non-null read. The map keys are the JSON names, while
 * getName returns the model's fully qualified field name.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.AdditionalDataInfo;

public final class AdditionalDataInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@Override
	public <T> T create(Class<T> clazz) {
		// Ignores clazz and returns a new AdditionalDataInfo on each call.
		return (T) new AdditionalDataInfo();
	}

	@Override
	public <T> T[] createArray(int size) {
		// Unchecked cast: callers get an AdditionalDataInfo array of the requested length, filled
		// with nulls.
		return (T[]) new AdditionalDataInfo[size];
	}

	@Override
	public void fill(Map map) {

		map.put("additional_data_id",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<AdditionalDataInfo>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.content.AdditionalDataInfo.additional_data_id";
					}

					@Override
					public void read(AdditionalDataInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.additional_data_id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp);
					}
					@Override
					public void read(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						object.additional_data_id = parcel.readInt();
					}
					@Override
					public void write(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeInt(object.additional_data_id);
					}
					});

		map.put("data_type",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.content.AdditionalDataInfo.data_type";
					}

					@Override
					public void read(AdditionalDataInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						// A JSON null, object or array leaves data_type null; other values are
						// interned so equal type strings share one instance.
						object.data_type = jp.getValueAsString();
						if (object.data_type != null) {object.data_type = object.data_type.intern();}

					}
					@Override
					public void read(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						object.data_type = parcel.readString();
						if (object.data_type != null) {object.data_type = object.data_type.intern();}
					}
					@Override
					public void write(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.data_type);
					}
					});

		map.put("duration",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.content.AdditionalDataInfo.duration";
					}

					@Override
					public void read(AdditionalDataInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.duration = jp.getValueAsString();
						if (object.duration != null) {object.duration = object.duration.intern();}

					}
					@Override
					public void read(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						object.duration = parcel.readString();
						if (object.duration != null) {object.duration = object.duration.intern();}
					}
					@Override
					public void write(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.duration);
					}
					});

		map.put("preview",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.content.AdditionalDataInfo.preview";
					}

					@Override
					public void read(AdditionalDataInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.preview = jp.getValueAsString();
						if (object.preview != null) {object.preview = object.preview.intern();}

					}
					@Override
					public void read(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						// The Parcel read mirrors the JSON read: a null string stays null and
						// anything else is interned before being stored.
						object.preview = parcel.readString();
						if (object.preview != null) {object.preview = object.preview.intern();}
					}
					@Override
					public void write(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						// One writeString per field, matching the single readString above, so
						// preview round-trips through the Parcel unchanged.
						parcel.writeString(object.preview);
					}
					});

		map.put("title",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.content.AdditionalDataInfo.title";
					}

					@Override
					public void read(AdditionalDataInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						// Title follows the same text-and-intern rule as the other string fields
						// in this map.
						object.title = jp.getValueAsString();
						if (object.title != null) {object.title = object.title.intern();}

					}
					@Override
					public void read(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						object.title = parcel.readString();
						if (object.title != null) {object.title = object.title.intern();}
					}
					@Override
					public void write(AdditionalDataInfo object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.title);
					}
					});


	}

	@Override
	public int getCurrentVersion() {
		return 1508310403;
	}
}
