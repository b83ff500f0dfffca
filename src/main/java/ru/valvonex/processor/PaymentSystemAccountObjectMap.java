/*
 * Maps the JSON keys of a PaymentSystemAccount to per-field handlers that read the field from a
 * Jackson parser, read it from a Parcel and write it back to a Parcel. fill registers five
 * entries. Four of them are strings that are interned after a null check, and ps_key is an enum
 * handled by readEnum on the JSON side and by Serializer.readEnum/writeEnum on the Parcel side.
 * create and createArray hand out empty PaymentSystemAccount instances and arrays for the handlers
 * to populate.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.PsKey;

/**
 * ObjectMap for {@link ru.valvonex.models.billing.PaymentSystemAccount}
 */
public final class PaymentSystemAccountObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Each entry keeps its Parcel read and write in the same form, so a change to one side of a
	 * field must also be made on the other.
	 */
	public void fill(java.util.Map<String, JacksonJsoner.IFieldInfo> map) {
		map.put("id", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			public void read(PaymentSystemAccount object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// A null from getValueAsString, which comes from a JSON null or an object or array
				// token, is kept as null. Only non-null ids are interned, so repeated ids share
				// one instance.
				object.id = parser.getValueAsString();
				if(object.id != null)
					object.id = object.id.intern();
			}
			public void read(PaymentSystemAccount object, ru.valvonex.mapping.Parcel in) {
				object.id = in.readString();
				if(object.id != null)
					object.id = object.id.intern();
			}
			public void write(PaymentSystemAccount object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.id);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentSystemAccount.id";
			}
		});
		map.put("last_successful_payment_time", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			public void read(PaymentSystemAccount object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// The payment time is held as text, not as a parsed date, so whatever format the
				// JSON carries passes through unchanged, and a numeric token becomes its digits.
				object.last_successful_payment_time = parser.getValueAsString();
				if(object.last_successful_payment_time != null)
					object.last_successful_payment_time = object.last_successful_payment_time.intern();
			}
			public void read(PaymentSystemAccount object, ru.valvonex.mapping.Parcel in) {
				object.last_successful_payment_time = in.readString();
				if(object.last_successful_payment_time != null)
					object.last_successful_payment_time = object.last_successful_payment_time.intern();
			}
			public void write(PaymentSystemAccount object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.last_successful_payment_time);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentSystemAccount.last_successful_payment_time";
			}
		});
		map.put("ps_key", new JacksonJsoner.FieldInfo<PaymentSystemAccount, PsKey>() {
			public void read(PaymentSystemAccount object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// A null text from the parser is passed to readEnum as null. The Parcel side
				// stores the enum through Serializer rather than as a plain string.
				object.ps_key = JacksonJsoner.readEnum(parser.getValueAsString(), PsKey.class);
			}
			public void read(PaymentSystemAccount object, ru.valvonex.mapping.Parcel in) {
				object.ps_key = ru.valvonex.mapping.Serializer.readEnum(in, PsKey.class);
			}
			public void write(PaymentSystemAccount object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeEnum(out, object.ps_key);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentSystemAccount.ps_key";
			}
		});
		map.put("ps_title", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			public void read(PaymentSystemAccount object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.ps_title = parser.getValueAsString();
				if(object.ps_title != null)
					object.ps_title = object.ps_title.intern();
			}
			public void read(PaymentSystemAccount object, ru.valvonex.mapping.Parcel in) {
				object.ps_title = in.readString();
				if(object.ps_title != null)
					object.ps_title = object.ps_title.intern();
			}
			public void write(PaymentSystemAccount object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.ps_title);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentSystemAccount.ps_title";
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<PaymentSystemAccount, String>() {
			public void read(PaymentSystemAccount object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.title = parser.getValueAsString();
				if(object.title != null)
					object.title = object.title.intern();
			}
			public void read(PaymentSystemAccount object, ru.valvonex.mapping.Parcel in) {
				object.title = in.readString();
				if(object.title != null)
					object.title = object.title.intern();
			}
			public void write(PaymentSystemAccount object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.title);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentSystemAccount.title";
			}
		});
	}

	/**
	 * clazz is ignored and the result is always a new PaymentSystemAccount cast to T, so a caller
	 * that asks for another type gets a ClassCastException at its own assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T) new PaymentSystemAccount();
	}

	/**
	 * Every slot starts as null; a negative length throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int length) {
		return (T[]) new PaymentSystemAccount[length];
	}

	/**
	 * Returns a fixed constant that does not depend on any instance.
	 */
	public int getCurrentVersion() {
		return 1421693026;
	}

}
