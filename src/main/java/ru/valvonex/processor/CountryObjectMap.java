/*
 * Binds the JSON keys id and name to a Country's fields and carries them through a Parcel. The int
 * field is parsed with tryParseInteger and moved with readInt and writeInt. The string field is
 * interned after each non-null read.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.Country;

public final class CountryObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		// Always yields a Country, whatever clazz is given.
		return (T)(new Country( ));
	}

	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int size) {
		return (T[])new Country[size];
	}

	public void fill(final Map<String, JacksonJsoner.IFieldInfo> map) {
		// An int field. The Parcel read and write use the same int width, so they stay symmetric.
		map.put("id", new JacksonJsoner.FieldInfoInt<Country>() {
			public void read(Country object, JsonParser jp, JsonNode node) throws IOException {
				object.id = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(Country object, Parcel parcel) {
				object.id = parcel.readInt();
			}

			public void write(Country object, Parcel parcel) {
				parcel.writeInt(object.id);
			}

			public String getName() {
				return "ru.valvonex.models.content.Country.id";
			}
		});
		// A null name is left as null. Only a non-null value is interned, which avoids a
		// NullPointerException from intern.
		map.put("name", new JacksonJsoner.FieldInfo<Country, String>() {
			public void read(Country object, JsonParser jp, JsonNode node) throws IOException {
				object.name = jp.getValueAsString();
				if (object.name != null) {
					object.name = object.name.intern();
				}
			}

			public void read(Country object, Parcel parcel) {
				object.name = parcel.readString();
				if (object.name != null) {
					object.name = object.name.intern();
				}
			}

			public void write(Country object, Parcel parcel) {
				parcel.writeString(object.name);
			}

			public String getName() {
				return "ru.valvonex.models.content.Country.name";
			}
		});
	}

	/**
	 * A fixed value that is unrelated to any Country's data.
	 */
	public int getCurrentVersion() {
		return -1513615276;
	}
}
