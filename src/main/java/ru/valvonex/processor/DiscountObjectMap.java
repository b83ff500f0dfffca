/*
 * Maps a billing Discount between JSON and Parcel form, with one handler per JSON key registered
 * in fill. Strings are interned after reading. The ints and the long go through the matching typed
 * parcel calls. The nested CustomParams object is passed to JacksonJsoner and Serializer. create
 * and createArray give the mapping code fresh Discount instances to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.Discount;

public final class DiscountObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	public <T> T create(Class<T> c) {
		return (T) new Discount();
	}

	public <T> T[] createArray(int size) {
		return (T[]) new Discount[size];
	}

	/**
	 * The keys use the snake_case JSON names, which here match the Discount field names exactly.
	 */
	public void fill(final Map map) {
		map.put("additional_info", new JacksonJsoner.FieldInfo<Discount, CustomParams>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				// The nested CustomParams is read by JacksonJsoner.readObject, and its parcel form
				// goes through Serializer with the same class on both sides.
				object.additional_info = JacksonJsoner.readObject(parser, node, CustomParams.class);
			}

			public void read(Discount object, Parcel parcel) {
				object.additional_info = Serializer.read(parcel, CustomParams.class);
			}

			public void write(Discount object, Parcel parcel) {
				Serializer.write(parcel, object.additional_info, CustomParams.class);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.additional_info";
			}
		});
		map.put("description", new JacksonJsoner.FieldInfo<Discount, String>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				object.description = parser.getValueAsString();
				if (null != object.description) object.description = object.description.intern();
			}

			public void read(Discount object, Parcel parcel) {
				object.description = parcel.readString();
				if (null != object.description) object.description = object.description.intern();
			}

			public void write(Discount object, Parcel parcel) {
				parcel.writeString(object.description);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.description";
			}
		});
		map.put("finish_time", new JacksonJsoner.FieldInfoLong<Discount>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				// Reading the number is left to JacksonJsoner.tryParseLong. On the parcel side,
				// readLong and writeLong must stay paired so the byte width matches.
				object.finish_time = JacksonJsoner.tryParseLong(parser);
			}

			public void read(Discount object, Parcel parcel) {
				object.finish_time = parcel.readLong();
			}

			public void write(Discount object, Parcel parcel) {
				parcel.writeLong(object.finish_time);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.finish_time";
			}
		});
		map.put("percent", new JacksonJsoner.FieldInfoInt<Discount>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				// percent is read as an int through tryParseInteger. Nothing in this handler
				// limits its range.
				object.percent = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(Discount object, Parcel parcel) {
				// Uses readInt, the counterpart of writeInt below. Changing one side without the
				// other would shift every later value read from the parcel.
				object.percent = parcel.readInt();
			}

			public void write(Discount object, Parcel parcel) {
				parcel.writeInt(object.percent);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.percent";
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<Discount, String>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				object.title = parser.getValueAsString();
				if (null != object.title) object.title = object.title.intern();
			}

			public void read(Discount object, Parcel parcel) {
				object.title = parcel.readString();
				if (null != object.title) object.title = object.title.intern();
			}

			public void write(Discount object, Parcel parcel) {
				parcel.writeString(object.title);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.title";
			}
		});
		map.put("usage_limit", new JacksonJsoner.FieldInfoInt<Discount>() {
			public void read(Discount object, JsonParser parser, JsonNode node) throws IOException {
				// usage_limit uses the same int handling as percent: tryParseInteger from JSON,
				// and readInt and writeInt on the parcel.
				object.usage_limit = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(Discount object, Parcel parcel) {
				object.usage_limit = parcel.readInt();
			}

			public void write(Discount object, Parcel parcel) {
				parcel.writeInt(object.usage_limit);
			}

			public String getName() {
				return "ru.valvonex.models.billing.Discount.usage_limit";
			}
		});
	}

	/**
	 * A fixed constant returned as is, not derived from the handlers above.
	 */
	public int getCurrentVersion() {
		return -764106291;
	}
}
