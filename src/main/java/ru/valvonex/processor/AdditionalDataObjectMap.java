/*
 * Mapping table that lets JacksonJsoner build AdditionalData objects and copy four fields between
 * JSON and a Parcel. duration is a number read through tryParseInteger, while title and watchid
 * are strings interned on each non-null read. files is a MediaFile array whose elements are read
 * and written by JacksonJsoner.readArray and Serializer rather than by code here.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.files.MediaFile;

public final class AdditionalDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@Override
	public <T> T create(Class<T> clazz) {
		// Ignores clazz and returns a new AdditionalData on each call.
		return (T) new AdditionalData();
	}

	@Override
	public <T> T[] createArray(int size) {
		// Unchecked cast: the result is an AdditionalData array of the requested size with every
		// slot null.
		return (T[]) new AdditionalData[size];
	}

	@Override
	public void fill(Map map) {

		map.put("duration",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<AdditionalData>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AdditionalData.duration";
					}

					@Override
					public void read(AdditionalData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.duration = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(jp);
					}
					@Override
					public void read(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						object.duration = parcel.readInt();
					}
					@Override
					public void write(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeInt(object.duration);
					}
					});

		map.put("files",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalData, MediaFile[]>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AdditionalData.files";
					}

					@Override
					public void read(AdditionalData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						// readArray returns a collection of MediaFile, which is converted to an
						// array; passing a zero-length MediaFile array lets toArray allocate one
						// of the right size and element type.
						object.files = ru.valvonex.mapping.JacksonJsoner.readArray(jp, node, MediaFile.class).toArray(new MediaFile[0]); 
					}
					@Override
					public void read(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						// The Parcel side uses Serializer.readArray and writeArray with
						// MediaFile.class, so both directions name the same element class for the
						// stored array to read back.
						object.files = ru.valvonex.mapping.Serializer.readArray(parcel, MediaFile.class);
					}
					@Override
					public void write(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						ru.valvonex.mapping.Serializer.writeArray(parcel, object.files, MediaFile.class);
					}
					});

		map.put("title",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalData, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AdditionalData.title";
					}

					@Override
					public void read(AdditionalData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.title = jp.getValueAsString();
						// A JSON null, object or array leaves title null; any other value is
						// interned so identical titles share one instance.
						if (object.title != null) {object.title = object.title.intern();}

					}
					@Override
					public void read(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						object.title = parcel.readString();
						if (object.title != null) {object.title = object.title.intern();}
					}
					@Override
					public void write(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.title);
					}
					});

		map.put("watchid",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AdditionalData, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AdditionalData.watchid";
					}

					@Override
					public void read(AdditionalData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						// Interned like title, so identical watchid strings across objects share
						// one instance; a JSON null stays null.
						object.watchid = jp.getValueAsString();
						if (object.watchid != null) {object.watchid = object.watchid.intern();}

					}
					@Override
					public void read(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						object.watchid = parcel.readString();
						if (object.watchid != null) {object.watchid = object.watchid.intern();}
					}
					@Override
					public void write(AdditionalData object, ru.valvonex.mapping.Parcel parcel) {
						// Written as a single string, matching the one readString in the Parcel
						// read above.
						parcel.writeString(object.watchid);
					}
					});


	}

	@Override
	public int getCurrentVersion() {
		return 1194821855;
	}
}
