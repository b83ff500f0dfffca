/*
 * Supplies field handlers for the AdvTimeoutParams model. create and createArray produce new
 * instances and arrays, and fill registers four int fields keyed by their JSON property names.
 * Each entry reads JSON through JacksonJsoner.tryParseInteger and moves its value through a Parcel
 * with a paired readInt and writeInt, so a Parcel round trip leaves each field unchanged.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.adv.AdvTimeoutParams;

public final class AdvTimeoutParamsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * requestedClass is ignored, and a new AdvTimeoutParams is returned every time. The unchecked
	 * cast only surfaces as a ClassCastException where a caller uses the result as another type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T create(Class<T> requestedClass) {
		return (T)new AdvTimeoutParams();
	}

	/**
	 * Returns an array of size slots, all null. A size of 0 gives an empty array, and a negative
	 * size throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] createArray(int size) {
		return (T[])new AdvTimeoutParams[size];
	}

	/**
	 * The keys are the field names as written, underscores included. put replaces any earlier
	 * entry stored under the same key.
	 */
	@SuppressWarnings({"RedundantArrayCreation", "unchecked"})
	public void fill(Map map) {
		map.put("adv_request_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {
			@Override
			public void read(AdvTimeoutParams object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.adv_request_wait_time = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvTimeoutParams object, Parcel source) {
				object.adv_request_wait_time = source.readInt();
			}
			@Override
			public void write(AdvTimeoutParams object, Parcel dest) {
				dest.writeInt(object.adv_request_wait_time);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvTimeoutParams.adv_request_wait_time";
			}
		});
		map.put("adv_show_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {
			@Override
			public void read(AdvTimeoutParams object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.adv_show_wait_time = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvTimeoutParams object, Parcel source) {
				object.adv_show_wait_time = source.readInt();
			}
			@Override
			public void write(AdvTimeoutParams object, Parcel dest) {
				dest.writeInt(object.adv_show_wait_time);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvTimeoutParams.adv_show_wait_time";
			}
		});
		map.put("adv_wait_time", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {
			@Override
			public void read(AdvTimeoutParams object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.adv_wait_time = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvTimeoutParams object, Parcel source) {
				object.adv_wait_time = source.readInt();
			}
			@Override
			public void write(AdvTimeoutParams object, Parcel dest) {
				dest.writeInt(object.adv_wait_time);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvTimeoutParams.adv_wait_time";
			}
		});
		// number_of_attempts uses the same int handling as the other entries. No range check is
		// made here, so zero or negative values pass through unchanged in both directions.
		map.put("number_of_attempts", new JacksonJsoner.FieldInfoInt<AdvTimeoutParams>() {
			@Override
			public void read(AdvTimeoutParams object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.number_of_attempts = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvTimeoutParams object, Parcel source) {
				object.number_of_attempts = source.readInt();
			}
			@Override
			public void write(AdvTimeoutParams object, Parcel dest) {
				dest.writeInt(object.number_of_attempts);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvTimeoutParams.number_of_attempts";
			}
		});
	}

	/**
	 * A fixed constant returned on every call; it is not computed from the entries in fill.
	 */
	@Override
	public int getCurrentVersion() {
		return -134229184;
	}
}
