/*
 * Maps the three string keys of a PaymentSystem (key, method and title) to handlers that read each
 * value from a Jackson parser or a Parcel and write it back to a Parcel. All three use the same
 * pattern: take the scalar text, keep null as null, and otherwise intern it. create and
 * createArray give empty PaymentSystem objects and arrays for the handlers to fill.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.PaymentSystem;

/**
 * ObjectMap for {@link ru.valvonex.models.PaymentSystem}
 */
public final class PaymentSystemObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * The Parcel read of each field is readString, mirroring its writeString, so the stored form
	 * is a nullable string for all three.
	 */
	public void fill(java.util.Map<String, JacksonJsoner.IFieldInfo> map) {
		map.put("key", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			public void read(PaymentSystem object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// Here key and method are plain strings rather than enums, so any text is accepted
				// and no lookup is involved; the null check is needed only because intern cannot
				// be called on null.
				object.key = parser.getValueAsString();
				if(object.key != null)
					object.key = object.key.intern();
			}
			public void read(PaymentSystem object, ru.valvonex.mapping.Parcel in) {
				object.key = in.readString();
				if(object.key != null)
					object.key = object.key.intern();
			}
			public void write(PaymentSystem object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.key);
			}
			public String getName() {
			 	return "ru.valvonex.models.PaymentSystem.key";
			}
		});
		map.put("method", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			public void read(PaymentSystem object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.method = parser.getValueAsString();
				if(object.method != null)
					object.method = object.method.intern();
			}
			public void read(PaymentSystem object, ru.valvonex.mapping.Parcel in) {
				object.method = in.readString();
				if(object.method != null)
					object.method = object.method.intern();
			}
			public void write(PaymentSystem object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.method);
			}
			public String getName() {
			 	return "ru.valvonex.models.PaymentSystem.method";
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<PaymentSystem, String>() {
			public void read(PaymentSystem object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.title = parser.getValueAsString();
				if(object.title != null)
					object.title = object.title.intern();
			}
			public void read(PaymentSystem object, ru.valvonex.mapping.Parcel in) {
				object.title = in.readString();
				if(object.title != null)
					object.title = object.title.intern();
			}
			public void write(PaymentSystem object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.title);
			}
			public String getName() {
			 	return "ru.valvonex.models.PaymentSystem.title";
			}
		});
	}

	/**
	 * clazz is not read; a PaymentSystem is always returned and cast to T without a check.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T) new PaymentSystem();
	}

	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int length) {
		return (T[]) new PaymentSystem[length];
	}

	/**
	 * Returns a fixed constant regardless of the instance.
	 */
	public int getCurrentVersion() {
		return -245865169;
	}

}
