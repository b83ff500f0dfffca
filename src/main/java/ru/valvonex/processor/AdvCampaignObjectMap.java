/*
 * Moves each field of an AdvCampaign between JSON, a Parcel and the object, with one handler per
 * JSON key. fill puts these handlers into the caller's map. Each handler has a JSON read from the
 * parser's current token, a Parcel read and a Parcel write that mirror each other, and getName.
 * create and createArray supply the empty instances and arrays that the handlers then populate.
 * Strings are interned after reading, and JSON string lists become String arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JacksonJsoner.FieldInfo;
import ru.valvonex.mapping.JacksonJsoner.FieldInfoInt;
import ru.valvonex.mapping.JacksonJsoner.IFieldInfo;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.ScreenSizeUrls;
import ru.valvonex.models.adv.AdvCampaign;

public final class AdvCampaignObjectMap extends JacksonJsoner.ObjectMap<String, IFieldInfo> {
	/**
	 * Takes no input and returns a fixed constant; the other maps here each return a different
	 * one.
	 */
	public final int getCurrentVersion() {
		return 568978882;
	}

	/**
	 * The clazz argument is ignored, and a new AdvCampaign is always returned. Because the cast is
	 * unchecked, a caller asking for another type gets a ClassCastException only where it uses the
	 * result.
	 */
	@SuppressWarnings ("unchecked")
	public final <T> T create(Class<T> clazz) {
		return (T) new AdvCampaign();
	}

	/**
	 * Allocates count slots, all null, for the caller to fill; count 0 gives an empty array and a
	 * negative count throws NegativeArraySizeException.
	 */
	@SuppressWarnings ("unchecked")
	public final <T> T[] createArray(int count) {
		return (T[]) new AdvCampaign[count];
	}

	/**
	 * The raw Map takes the handlers unchecked. Map.put replaces an existing value, so calling
	 * fill on a map that already holds one of these keys overwrites that entry.
	 */
	public final void fill(Map map) {
		// The nested object is handed to JacksonJsoner and Serializer with ScreenSizeUrls.class so
		// they can use that type's own mapping; in this file the node is passed on only here and
		// for arrays.
		map.put("banners", new FieldInfo<AdvCampaign, ScreenSizeUrls>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.banners = JacksonJsoner.readObject(parser, node, ScreenSizeUrls.class);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.banners = Serializer.read(parcel, ScreenSizeUrls.class);
			}

			// Must write exactly what the Parcel read above consumes, since both sides rely on the
			// same layout for this field.
			public void write(AdvCampaign object, Parcel parcel) {
				Serializer.write(parcel, object.banners, ScreenSizeUrls.class);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.banners";
			}
		});

		map.put("cert_key", new FieldInfo<AdvCampaign, String>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.cert_key = parser.getValueAsString();
				// intern would throw on null, so a missing or JSON-null value stays null;
				// interning makes equal values share one String instance.
				if (object.cert_key != null) {
					object.cert_key = object.cert_key.intern();
				}
			}

			// Interned the same way as the JSON path, so objects restored from a Parcel share
			// strings with objects parsed from JSON.
			public void read(AdvCampaign object, Parcel parcel) {
				object.cert_key = parcel.readString();
				if (object.cert_key != null) {
					object.cert_key = object.cert_key.intern();
				}
			}

			public void write(AdvCampaign object, Parcel parcel) {
				parcel.writeString(object.cert_key);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.cert_key";
			}
		});

		map.put("click_audit", new FieldInfo<AdvCampaign, String[]>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				// readArray's result is copied into a String[]; passing a zero-length array lets
				// toArray allocate one of the exact size, so three JSON entries give a length-3
				// array.
				object.click_audit = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.click_audit = Serializer.readStringArray(parcel);
			}

			public void write(AdvCampaign object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.click_audit);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.click_audit";
			}
		});

		// FieldInfoInt handles primitive int fields; the JSON path leaves conversion of the
		// current token to tryParseInteger.
		map.put("hours_between_shows", new FieldInfoInt<AdvCampaign>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.hours_between_shows = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				// This single readInt matches the single writeInt in write below, so the field
				// takes up one int in the Parcel.
				object.hours_between_shows = parcel.readInt();
			}

			public void write(AdvCampaign object, Parcel parcel) {
				parcel.writeInt(object.hours_between_shows);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.hours_between_shows";
			}
		});

		map.put("id", new FieldInfoInt<AdvCampaign>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.id = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.id = parcel.readInt();
			}

			public void write(AdvCampaign object, Parcel parcel) {
				parcel.writeInt(object.id);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.id";
			}
		});

		// Handled the same way as click_audit: a JSON list becomes a String[], and the Parcel uses
		// the string-array pair.
		map.put("models", new FieldInfo<AdvCampaign, String[]>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.models = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.models = Serializer.readStringArray(parcel);
			}

			public void write(AdvCampaign object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.models);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.models";
			}
		});

		map.put("px_audit", new FieldInfo<AdvCampaign, String[]>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.px_audit = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.px_audit = Serializer.readStringArray(parcel);
			}

			public void write(AdvCampaign object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.px_audit);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.px_audit";
			}
		});

		map.put("shows_count", new FieldInfoInt<AdvCampaign>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.shows_count = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.shows_count = parcel.readInt();
			}

			public void write(AdvCampaign object, Parcel parcel) {
				parcel.writeInt(object.shows_count);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.shows_count";
			}
		});

		// Interned like cert_key, with the same null guard on both read paths.
		map.put("vendor", new FieldInfo<AdvCampaign, String>() {
			public void read(AdvCampaign object, JsonParser parser, JsonNode node) throws IOException {
				object.vendor = parser.getValueAsString();
				if (object.vendor != null) {
					object.vendor = object.vendor.intern();
				}
			}

			public void read(AdvCampaign object, Parcel parcel) {
				object.vendor = parcel.readString();
				if (object.vendor != null) {
					object.vendor = object.vendor.intern();
				}
			}

			public void write(AdvCampaign object, Parcel parcel) {
				parcel.writeString(object.vendor);
			}

			// Returns the fully qualified field name, which differs from the short JSON key used
			// in the map.
			public String getName() {
				return "ru.valvonex.models.adv.AdvCampaign.vendor";
			}
		});

	}
}
