/*
 * Tells the JacksonJsoner mapping layer how to build and fill AbTest objects. create and
 * createArray supply new instances, and fill registers one handler for each JSON key: group_code,
 * test_code and value. Each handler reads its string field from a Jackson parser or a Parcel and
 * writes it back to a Parcel. Every non-null string read is interned, so repeated codes across
 * many AbTest objects share one instance.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AbTest;

public final class AbTestObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@Override
	public <T> T create(Class<T> clazz) {
		// The class argument is ignored; this map produces AbTest objects whatever class is
		// passed.
		return (T) new AbTest();
	}

	@Override
	public <T> T[] createArray(int size) {
		// Unchecked cast: the caller receives an AbTest array of the requested length, with every
		// slot null.
		return (T[]) new AbTest[size];
	}

	@Override
	public void fill(Map map) {

		map.put("group_code",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AbTest, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AbTest.group_code";
					}

					@Override
					public void read(AbTest object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						// getValueAsString gives null for a JSON null, object or array, and the
						// null check keeps intern from being called on it.
						object.group_code = jp.getValueAsString();
						if (object.group_code != null) {object.group_code = object.group_code.intern();}

					}
					@Override
					public void read(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						object.group_code = parcel.readString();
						if (object.group_code != null) {object.group_code = object.group_code.intern();}
					}
					@Override
					public void write(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						// Writes only this field, as one string, matching the single readString in
						// the Parcel read above so the value round-trips.
						parcel.writeString(object.group_code);
					}
					});

		map.put("test_code",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AbTest, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AbTest.test_code";
					}

					@Override
					public void read(AbTest object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.test_code = jp.getValueAsString();
						if (object.test_code != null) {object.test_code = object.test_code.intern();}

					}
					@Override
					public void read(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						object.test_code = parcel.readString();
						if (object.test_code != null) {object.test_code = object.test_code.intern();}
					}
					@Override
					public void write(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.test_code);
					}
					});

		map.put("value",
					new ru.valvonex.mapping.JacksonJsoner.FieldInfo<AbTest, String>() {
					@Override
					public String getName() {
					return "ru.valvonex.models.AbTest.value";
					}

					@Override
					public void read(AbTest object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws IOException {
						object.value = jp.getValueAsString();
						// Same pattern as the two codes above: read as text, interned when
						// non-null, left null otherwise.
						if (object.value != null) {object.value = object.value.intern();}

					}
					@Override
					public void read(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						object.value = parcel.readString();
						if (object.value != null) {object.value = object.value.intern();}
					}
					@Override
					public void write(AbTest object, ru.valvonex.mapping.Parcel parcel) {
						parcel.writeString(object.value);
					}
					});


	}

	@Override
	public int getCurrentVersion() {
		return -245865169;
	}
}
