/*
 * Maps an ErrorObject response, with its int code and string message, between JSON and Parcel
 * form. One handler per JSON key is registered in fill, and create and createArray give the
 * mapping code new instances to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.response.ErrorObject;

public final class ErrorObjectObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	public <T> T create(Class<T> c) {
		return (T) new ErrorObject();
	}

	public <T> T[] createArray(int size) {
		return (T[]) new ErrorObject[size];
	}

	public void fill(final Map map) {
		map.put("code", new JacksonJsoner.FieldInfoInt<ErrorObject>() {
			public void read(ErrorObject object, JsonParser parser, JsonNode node) throws IOException {
				// Reading the number is left to JacksonJsoner.tryParseInteger. The parcel side
				// uses readInt and writeInt as a pair.
				object.code = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(ErrorObject object, Parcel parcel) {
				object.code = parcel.readInt();
			}

			public void write(ErrorObject object, Parcel parcel) {
				parcel.writeInt(object.code);
			}

			public String getName() {
				return "ru.valvonex.models.response.ErrorObject.code";
			}
		});
		map.put("message", new JacksonJsoner.FieldInfo<ErrorObject, String>() {
			public void read(ErrorObject object, JsonParser parser, JsonNode node) throws IOException {
				// getValueAsString can give null, so intern is only called on a non-null message.
				object.message = parser.getValueAsString();
				if (null != object.message) object.message = object.message.intern();
			}

			public void read(ErrorObject object, Parcel parcel) {
				object.message = parcel.readString();
				if (null != object.message) object.message = object.message.intern();
			}

			public void write(ErrorObject object, Parcel parcel) {
				parcel.writeString(object.message);
			}

			public String getName() {
				return "ru.valvonex.models.response.ErrorObject.message";
			}
		});
	}

	/**
	 * A fixed constant, not computed from the two handlers.
	 */
	public int getCurrentVersion() {
		return -1513615276;
	}
}
