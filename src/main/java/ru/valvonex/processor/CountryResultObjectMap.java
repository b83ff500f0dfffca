/*
 * Binds three JSON keys of a CountryResult to its fields and carries them through a Parcel. Two of
 * them, country_name and ip, are strings that are interned after each non-null read. The third,
 * country_place_id, is an int parsed with tryParseInteger and moved with readInt and writeInt.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.CountryResult;

public final class CountryResultObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		// Always creates a CountryResult. The clazz argument plays no part.
		return (T)(new CountryResult( ));
	}

	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int size) {
		return (T[])new CountryResult[size];
	}

	public void fill(final Map<String, JacksonJsoner.IFieldInfo> map) {
		// country_name is read as text and interned when non-null. A null stays null in the field.
		map.put("country_name", new JacksonJsoner.FieldInfo<CountryResult, String>() {
			public void read(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
				object.country_name = jp.getValueAsString();
				if (object.country_name != null) {
					object.country_name = object.country_name.intern();
				}
			}

			public void read(CountryResult object, Parcel parcel) {
				object.country_name = parcel.readString();
				if (object.country_name != null) {
					object.country_name = object.country_name.intern();
				}
			}

			public void write(CountryResult object, Parcel parcel) {
				parcel.writeString(object.country_name);
			}

			public String getName() {
				return "ru.valvonex.models.CountryResult.country_name";
			}
		});
		// country_place_id is the only numeric field here, so its JSON value is parsed rather than
		// stored as text.
		map.put("country_place_id", new JacksonJsoner.FieldInfoInt<CountryResult>() {
			public void read(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
				object.country_place_id = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(CountryResult object, Parcel parcel) {
				object.country_place_id = parcel.readInt();
			}

			public void write(CountryResult object, Parcel parcel) {
				parcel.writeInt(object.country_place_id);
			}

			public String getName() {
				return "ru.valvonex.models.CountryResult.country_place_id";
			}
		});
		// ip is kept as a String. It is interned like country_name, and the Parcel holds it as one
		// readString and writeString value.
		map.put("ip", new JacksonJsoner.FieldInfo<CountryResult, String>() {
			public void read(CountryResult object, JsonParser jp, JsonNode node) throws IOException {
				object.ip = jp.getValueAsString();
				if (object.ip != null) {
					object.ip = object.ip.intern();
				}
			}

			public void read(CountryResult object, Parcel parcel) {
				object.ip = parcel.readString();
				if (object.ip != null) {
					object.ip = object.ip.intern();
				}
			}

			public void write(CountryResult object, Parcel parcel) {
				parcel.writeString(object.ip);
			}

			public String getName() {
				return "ru.valvonex.models.CountryResult.ip";
			}
		});
	}

	/**
	 * Returns a constant that does not vary with any CountryResult.
	 */
	public int getCurrentVersion() {
		return 1876667855;
	}
}
