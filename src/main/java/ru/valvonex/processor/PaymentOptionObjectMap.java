/*
 * Maps each JSON key of a PaymentOption to a handler that fills or dumps one field, so one object
 * can be read from a Jackson parser and round-tripped through a Parcel. fill registers one
 * anonymous FieldInfo per key, and each has a JSON read, a Parcel read, a Parcel write and
 * getName. Plain strings are read as scalar text and interned. The enums go through
 * readEnum/writeEnum, nested PaymentSystemAccount and CustomParams objects go through readObject
 * and Serializer, and discount_percent is kept as a primitive int. create and createArray supply
 * empty PaymentOption instances and arrays, which these handlers then populate field by field.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;

/**
 * ObjectMap for {@link ru.valvonex.models.billing.PaymentOption}
 */
public final class PaymentOptionObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Keys are the JSON property names, and fill only adds entries to the map passed in, so an
	 * existing entry under the same key is replaced by map.put. The Parcel read of each entry
	 * mirrors its write (writeString/readString, writeInt/readInt, Serializer.write/read with the
	 * same class), so changing one side of a field alone breaks the round trip.
	 */
	public void fill(java.util.Map<String, JacksonJsoner.IFieldInfo> map) {
		map.put("currency", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// getValueAsString returns null for a JSON null or for an object or array token,
				// so the check is needed before intern, which would throw on null. Interning makes
				// repeated values, such as the same currency code on many options, share one
				// String instance.
				object.currency = parser.getValueAsString();
				if(object.currency != null)
					object.currency = object.currency.intern();
			}
			// Uses the same null guard and interning as the JSON path, so strings restored from a
			// Parcel are shared just like parsed ones.
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.currency = in.readString();
				if(object.currency != null)
					object.currency = object.currency.intern();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.currency);
			}
			// Returns the qualified model field name, not the JSON key; the two agree only in the
			// final part.
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.currency";
			}
		});
		// discount_percent is a primitive int, so it uses FieldInfoInt and writeInt/readInt and
		// has no null state to carry through the Parcel.
		map.put("discount_percent", new JacksonJsoner.FieldInfoInt<PaymentOption>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// Parsing goes through tryParseInteger rather than a direct int read from the
				// parser; what it yields for non-numeric input is decided there.
				object.discount_percent = JacksonJsoner.tryParseInteger(parser);
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.discount_percent = in.readInt();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeInt(object.discount_percent);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.discount_percent";
			}
		});
		map.put("discount_program_title", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.discount_program_title = parser.getValueAsString();
				if(object.discount_program_title != null)
					object.discount_program_title = object.discount_program_title.intern();
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.discount_program_title = in.readString();
				if(object.discount_program_title != null)
					object.discount_program_title = object.discount_program_title.intern();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.discount_program_title);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.discount_program_title";
			}
		});
		map.put("payment_system_account", new JacksonJsoner.FieldInfo<PaymentOption, PaymentSystemAccount>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// The nested account is filled by its own mapping through readObject, which is
				// given both the parser and the tree. In a Parcel it is stored through Serializer,
				// and the same PaymentSystemAccount class is passed on the read and the write
				// side.
				object.payment_system_account = JacksonJsoner.readObject(parser, tree, PaymentSystemAccount.class);
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.payment_system_account = ru.valvonex.mapping.Serializer.read(in, PaymentSystemAccount.class);
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.write(out, object.payment_system_account, PaymentSystemAccount.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.payment_system_account";
			}
		});
		// price is kept as text, not a number, so no rounding or formatting happens here. A JSON
		// number token is turned into its digits by getValueAsString, and user_price follows the
		// same rule.
		map.put("price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.price = parser.getValueAsString();
				if(object.price != null)
					object.price = object.price.intern();
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.price = in.readString();
				if(object.price != null)
					object.price = object.price.intern();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.price);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.price";
			}
		});
		map.put("ps_display_name", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.ps_display_name = parser.getValueAsString();
				if(object.ps_display_name != null)
					object.ps_display_name = object.ps_display_name.intern();
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.ps_display_name = in.readString();
				if(object.ps_display_name != null)
					object.ps_display_name = object.ps_display_name.intern();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.ps_display_name);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.ps_display_name";
			}
		});
		map.put("ps_key", new JacksonJsoner.FieldInfo<PaymentOption, PsKey>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// The enum is looked up from the scalar text, and readEnum receives null when the
				// token has no string value. The Parcel side stores the enum through Serializer
				// rather than as a plain string. ps_method below follows the same pattern.
				object.ps_key = JacksonJsoner.readEnum(parser.getValueAsString(), PsKey.class);
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.ps_key = ru.valvonex.mapping.Serializer.readEnum(in, PsKey.class);
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeEnum(out, object.ps_key);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.ps_key";
			}
		});
		map.put("ps_method", new JacksonJsoner.FieldInfo<PaymentOption, PsMethod>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.ps_method = JacksonJsoner.readEnum(parser.getValueAsString(), PsMethod.class);
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.ps_method = ru.valvonex.mapping.Serializer.readEnum(in, PsMethod.class);
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeEnum(out, object.ps_method);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.ps_method";
			}
		});
		map.put("purchase_params", new JacksonJsoner.FieldInfo<PaymentOption, CustomParams>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// purchase_params follows the same nested-object pattern as
				// payment_system_account, with CustomParams passed as the class on every path.
				object.purchase_params = JacksonJsoner.readObject(parser, tree, CustomParams.class);
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.purchase_params = ru.valvonex.mapping.Serializer.read(in, CustomParams.class);
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.write(out, object.purchase_params, CustomParams.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.purchase_params";
			}
		});
		map.put("user_price", new JacksonJsoner.FieldInfo<PaymentOption, String>() {
			public void read(PaymentOption object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.user_price = parser.getValueAsString();
				if(object.user_price != null)
					object.user_price = object.user_price.intern();
			}
			public void read(PaymentOption object, ru.valvonex.mapping.Parcel in) {
				object.user_price = in.readString();
				if(object.user_price != null)
					object.user_price = object.user_price.intern();
			}
			public void write(PaymentOption object, ru.valvonex.mapping.Parcel out) {
				out.writeString(object.user_price);
			}
			public String getName() {
			 	return "ru.valvonex.models.billing.PaymentOption.user_price";
			}
		});
	}

	/**
	 * The clazz argument is not consulted: a new PaymentOption is always returned, and the
	 * unchecked cast defers any type mismatch to the caller, where it surfaces as a
	 * ClassCastException on assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T) new PaymentOption();
	}

	/**
	 * Allocates a PaymentOption array of the given length with every slot null; a negative length
	 * throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int length) {
		return (T[]) new PaymentOption[length];
	}

	/**
	 * Returns a fixed constant for this map that does not depend on any object's state.
	 */
	public int getCurrentVersion() {
		return -272527285;
	}

}
