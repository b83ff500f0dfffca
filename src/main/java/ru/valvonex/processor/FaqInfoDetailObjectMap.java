/*
 * Maps a FaqInfoDetail with two string fields, header and description, between JSON and Parcel
 * form. Each handler interns a non-null string after reading it, from either source, so equal
 * texts share one instance. create and createArray give the mapping code empty FaqInfoDetail
 * objects to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.faq.FaqInfoDetail;

public final class FaqInfoDetailObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	public <T> T create(Class<T> c) {
		return (T) new FaqInfoDetail();
	}

	public <T> T[] createArray(int size) {
		return (T[]) new FaqInfoDetail[size];
	}

	public void fill(final Map map) {
		map.put("description", new JacksonJsoner.FieldInfo<FaqInfoDetail, String>() {
			public void read(FaqInfoDetail object, JsonParser parser, JsonNode node) throws IOException {
				// getValueAsString can give null, for example for a JSON null, so the check keeps
				// intern from being called on null.
				object.description = parser.getValueAsString();
				if (null != object.description) object.description = object.description.intern();
			}

			public void read(FaqInfoDetail object, Parcel parcel) {
				// readString is the counterpart of writeString in write below. A null written
				// there comes back as null, and then intern is skipped.
				object.description = parcel.readString();
				if (null != object.description) object.description = object.description.intern();
			}

			public void write(FaqInfoDetail object, Parcel parcel) {
				parcel.writeString(object.description);
			}

			public String getName() {
				return "ru.valvonex.models.faq.FaqInfoDetail.description";
			}
		});
		map.put("header", new JacksonJsoner.FieldInfo<FaqInfoDetail, String>() {
			public void read(FaqInfoDetail object, JsonParser parser, JsonNode node) throws IOException {
				// header follows the same read-then-intern steps as description.
				object.header = parser.getValueAsString();
				if (null != object.header) object.header = object.header.intern();
			}

			public void read(FaqInfoDetail object, Parcel parcel) {
				object.header = parcel.readString();
				if (null != object.header) object.header = object.header.intern();
			}

			public void write(FaqInfoDetail object, Parcel parcel) {
				parcel.writeString(object.header);
			}

			public String getName() {
				return "ru.valvonex.models.faq.FaqInfoDetail.header";
			}
		});
	}

	/**
	 * A fixed constant returned as is, not derived from the handlers in fill.
	 */
	public int getCurrentVersion() {
		return -95092022;
	}
}
