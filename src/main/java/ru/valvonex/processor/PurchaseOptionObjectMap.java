/*
 * Maps the JSON keys of a purchase option payload to handlers that read and write the matching
 * PurchaseOption field, in two formats: a Jackson JsonParser stream and a binary Parcel. fill
 * registers one handler per key. Each handler has a JSON read, a Parcel read, a Parcel write and a
 * getName that returns a fixed qualified label. Strings are interned after either read. Nested
 * objects and arrays are passed to JacksonJsoner and Serializer along with their target class,
 * ints go through tryParseInteger or readInt/writeInt, and booleans take one byte in the Parcel.
 * create and createArray supply the blank PurchaseOption instances and arrays that the handlers
 * fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.BillingPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.PaymentOption;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.billing.PurchaseOption;

/**
 * Registry of PurchaseOption handlers. The map key is the JSON field name exactly as it appears in
 * the payload, and the value is the handler for that field.
 */
public final class PurchaseOptionObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	/**
	 * Adds one handler per JSON key to the supplied map. Each key is spelled as in the payload,
	 * and its handler writes the Java field of the same name. Putting the same key twice would
	 * leave only the later handler in the Map. Each handler's Parcel read must consume exactly the
	 * type and width that its write produced, or every value read after it from the Parcel is
	 * misaligned.
	 */
	@Override
	public void fill(Map fieldInfoMap) {
		// Nested object. Both formats hand the work to a helper and pass BillingPurchase.class so
		// it knows which type to build. Write passes the same class token, so the Parcel layout
		// matches what read expects.
		fieldInfoMap.put("billing_purchase", new JacksonJsoner.FieldInfo<PurchaseOption, BillingPurchase>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.billing_purchase = JacksonJsoner.readObject(parser, node, BillingPurchase.class);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.billing_purchase = Serializer.read(parcel, BillingPurchase.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.write(parcel, object.billing_purchase, BillingPurchase.class);
			}

			@Override
			public String getName() {
				// This label is a literal, not derived at run time. Renaming the class or the key
				// means editing this string by hand.
				return "ru.valvonex.models.billing.PurchaseOption.billing_purchase";
			}
		});
		fieldInfoMap.put("currency", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.currency = parser.getValueAsString();
				// intern swaps the string for the JVM's canonical copy, so a repeated value, such
				// as the same currency across many options, shares one instance. The null check is
				// needed because getValueAsString returns null for non-scalar tokens, and calling
				// intern on null would throw.
				if(object.currency != null) object.currency = object.currency.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.currency = parcel.readString();
				// The Parcel path interns as well, so objects restored from a Parcel share string
				// instances in the same way as objects parsed from JSON.
				if(object.currency != null) object.currency = object.currency.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.currency);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.currency";
			}
		});
		// Int fields use the int-specialised handler, so the value stays a primitive.
		// tryParseInteger converts the current token, and the Parcel stores the value as a plain
		// int through readInt/writeInt.
		fieldInfoMap.put("duration", new JacksonJsoner.FieldInfoInt<PurchaseOption>(){

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.duration = JacksonJsoner.tryParseInteger(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.duration = parcel.readInt();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeInt(object.duration);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.duration";
			}
			
		});
		fieldInfoMap.put("object_id", new JacksonJsoner.FieldInfoInt<PurchaseOption>(){

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.object_id = JacksonJsoner.tryParseInteger(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.object_id = parcel.readInt();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeInt(object.object_id);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.object_id";
			}
			
		});
		fieldInfoMap.put("object_type", new JacksonJsoner.FieldInfo<PurchaseOption, ObjectType>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				// Enums arrive as text. The token's string is passed to readEnum with the enum
				// class, while the Parcel uses its own readEnum/writeEnum pair. The JSON spelling
				// and the Parcel encoding are therefore handled separately.
				object.object_type = JacksonJsoner.readEnum(parser.getValueAsString(), ObjectType.class);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.object_type = Serializer.readEnum(parcel, ObjectType.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.writeEnum(parcel, object.object_type);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.object_type";
			}
		});
		fieldInfoMap.put("option_hash", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.option_hash = parser.getValueAsString();
				if(object.option_hash != null) object.option_hash = object.option_hash.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.option_hash = parcel.readString();
				if(object.option_hash != null) object.option_hash = object.option_hash.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.option_hash);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.option_hash";
			}
		});
		fieldInfoMap.put("ownership_type", new JacksonJsoner.FieldInfo<PurchaseOption, OwnershipType>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.ownership_type = JacksonJsoner.readEnum(parser.getValueAsString(), OwnershipType.class);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.ownership_type = Serializer.readEnum(parcel, OwnershipType.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.writeEnum(parcel, object.ownership_type);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.ownership_type";
			}
		});
		fieldInfoMap.put("payment_options", new JacksonJsoner.FieldInfo<PurchaseOption, ru.valvonex.models.billing.PaymentOption[]>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				// readArray returns a collection, and toArray copies it into a PaymentOption[].
				// The zero-length array only supplies the element type, and toArray allocates an
				// array of the right size, so three parsed options give a length-3 array.
				object.payment_options = JacksonJsoner.readArray(parser, node, PaymentOption.class).toArray(new ru.valvonex.models.billing.PaymentOption[0]);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				// The Parcel side reads straight into an array, with PaymentOption.class telling
				// Serializer which element type to build. Write passes the same class so both
				// sides agree on the layout.
				object.payment_options = Serializer.readArray(parcel, PaymentOption.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.writeArray(parcel, object.payment_options, PaymentOption.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.payment_options";
			}
		});
		// Booleans take one byte in the Parcel: write emits 1 for true and 0 for false. Read
		// treats only 1 as true, so a stored 0 reads back false, and so would any other byte, such
		// as 2.
		fieldInfoMap.put("preorder", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.preorder = JacksonJsoner.tryParseBoolean(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.preorder = parcel.readByte() == 1;
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeByte(object.preorder ? (byte) 1 : (byte) 0);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.preorder";
			}
			
		});
		fieldInfoMap.put("price", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				// The price is kept as text, not converted to a number, so the payload's
				// representation passes through unchanged before interning.
				object.price = parser.getValueAsString();
				if(object.price != null) object.price = object.price.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.price = parcel.readString();
				if(object.price != null) object.price = object.price.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.price);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.price";
			}
		});
		fieldInfoMap.put("price_ranges", new JacksonJsoner.FieldInfo<PurchaseOption, PriceRanges>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				// Same nested-object pattern as billing_purchase, with PriceRanges.class as the
				// type token on every path.
				object.price_ranges = JacksonJsoner.readObject(parser, node, PriceRanges.class);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.price_ranges = Serializer.read(parcel, PriceRanges.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.write(parcel, object.price_ranges, PriceRanges.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.price_ranges";
			}
		});
		fieldInfoMap.put("product_identifier", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.product_identifier = parser.getValueAsString();
				if(object.product_identifier != null) object.product_identifier = object.product_identifier.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.product_identifier = parcel.readString();
				if(object.product_identifier != null) object.product_identifier = object.product_identifier.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.product_identifier);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.product_identifier";
			}
		});
		fieldInfoMap.put("product_title", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.product_title = parser.getValueAsString();
				if(object.product_title != null) object.product_title = object.product_title.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.product_title = parcel.readString();
				if(object.product_title != null) object.product_title = object.product_title.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.product_title);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.product_title";
			}
		});
		fieldInfoMap.put("quality", new JacksonJsoner.FieldInfo<PurchaseOption, ProductQuality>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.quality = JacksonJsoner.readEnum(parser.getValueAsString(), ProductQuality.class);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.quality = Serializer.readEnum(parcel, ProductQuality.class);
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				Serializer.writeEnum(parcel, object.quality);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.quality";
			}
		});
		fieldInfoMap.put("renew_period_seconds", new JacksonJsoner.FieldInfoInt<PurchaseOption>(){

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				// The seconds unit exists only in the key name. The value is taken as a plain int,
				// with no unit conversion.
				object.renew_period_seconds = JacksonJsoner.tryParseInteger(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.renew_period_seconds = parcel.readInt();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeInt(object.renew_period_seconds);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.renew_period_seconds";
			}
			
		});
		fieldInfoMap.put("renewal_initial_period", new JacksonJsoner.FieldInfoInt<PurchaseOption>(){

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.renewal_initial_period = JacksonJsoner.tryParseInteger(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.renewal_initial_period = parcel.readInt();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeInt(object.renewal_initial_period);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.renewal_initial_period";
			}
			
		});
		fieldInfoMap.put("renewal_price", new JacksonJsoner.FieldInfo<PurchaseOption, String>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.renewal_price = parser.getValueAsString();
				if(object.renewal_price != null) object.renewal_price = object.renewal_price.intern();
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.renewal_price = parcel.readString();
				if(object.renewal_price != null) object.renewal_price = object.renewal_price.intern();
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeString(object.renewal_price);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.renewal_price";
			}
		});
		// Uses the same one-byte 1/0 encoding as preorder, so only a stored 1 restores true.
		fieldInfoMap.put("trial", new JacksonJsoner.FieldInfoBoolean<PurchaseOption>() {

			@Override
			public void read(PurchaseOption object, JsonParser parser,
					JsonNode node) throws IOException {
				object.trial = JacksonJsoner.tryParseBoolean(parser);
			}

			@Override
			public void read(PurchaseOption object, Parcel parcel) {
				object.trial = parcel.readByte() == 1;
			}

			@Override
			public void write(PurchaseOption object, Parcel parcel) {
				parcel.writeByte(object.trial ? (byte) 1 : (byte) 0);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.billing.PurchaseOption.trial";
			}
			
		});
	}

	/**
	 * Returns a fixed constant that is not computed from the registered fields. Adding or removing
	 * a handler leaves it unchanged unless it is edited here.
	 */
	@Override
	public int getCurrentVersion() {
		return 638899268;
	}

	/**
	 * The clazz argument is not consulted: every call builds a new PurchaseOption and casts it to
	 * T unchecked. A caller expecting an unrelated type gets a ClassCastException where the result
	 * is assigned, not here.
	 */
	@Override
	public <T> T create(Class<T> clazz) {
		return (T) new PurchaseOption ();
	}

	/**
	 * Allocates a PurchaseOption array of the requested length with every slot null. A negative
	 * size throws NegativeArraySizeException.
	 */
	@Override
	public <T> T[] createArray(int size) {
		return (T[]) new PurchaseOption[size];
	}
}
