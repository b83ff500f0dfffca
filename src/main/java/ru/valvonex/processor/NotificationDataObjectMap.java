/*
 * Maps each serialized key of NotificationData onto the field it fills. For every field it
 * registers a handler that can read the value from JSON, read it from a Parcel and write it to a
 * Parcel. create and createArray supply instances and arrays. fill fills the caller's map with
 * handlers keyed by the JSON name. The handlers assign the object's public fields directly: int
 * and long values go through JacksonJsoner's parsing helpers, and strings come from the parser's
 * string value and are then interned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.NotificationData;

public final class NotificationDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Ignores clazz and always builds a NotificationData. Because the cast is unchecked, asking
	 * for an unrelated type compiles but fails with ClassCastException where the result is used.
	 */
	public <T> T create(Class<T> clazz) {
		return (T)new NotificationData();
	}

	/**
	 * Returns a NotificationData array of the given length with every slot null. A negative size
	 * throws NegativeArraySizeException.
	 */
	public <T> T[] createArray(int size) {
		return (T[])new NotificationData[size];
	}

	/**
	 * Registers one handler per JSON key, and put replaces any handler already stored under that
	 * key. Each handler's Parcel write and read use matching calls (writeInt with readInt,
	 * writeString with readString, writeLong with readLong), so a field round-trips only while
	 * both sides stay paired.
	 */
	public void fill(Map map) {
		map.put("id", new JacksonJsoner.FieldInfoInt<NotificationData>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				// The JsonNode argument is not used for scalar fields; the value comes only from
				// the parser.
				object.id = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationData object, Parcel parcel) {
				object.id = parcel.readInt();
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeInt(object.id);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.id";
			}
		});
		map.put("mAttempt", new JacksonJsoner.FieldInfoInt<NotificationData>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mAttempt = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mAttempt = parcel.readInt();
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeInt(object.mAttempt);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mAttempt";
			}
		});
		map.put("mContentId", new JacksonJsoner.FieldInfoInt<NotificationData>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mContentId = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mContentId = parcel.readInt();
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeInt(object.mContentId);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mContentId";
			}
		});
		map.put("mContentType", new JacksonJsoner.FieldInfoInt<NotificationData>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mContentType = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mContentType = parcel.readInt();
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeInt(object.mContentType);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mContentType";
			}
		});
		map.put("mDeliveryId", new JacksonJsoner.FieldInfo<NotificationData, String>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mDeliveryId = p.getValueAsString();
				// Null stays null because calling intern on it would throw. Non-null ids are
				// interned so equal values read from many objects share one String instance.
				if (object.mDeliveryId != null) {
					object.mDeliveryId = object.mDeliveryId.intern();
				}
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mDeliveryId = parcel.readString();
				if (object.mDeliveryId != null) {
					object.mDeliveryId = object.mDeliveryId.intern();
				}
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeString(object.mDeliveryId);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mDeliveryId";
			}
		});
		map.put("mGCampaign", new JacksonJsoner.FieldInfo<NotificationData, String>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mGCampaign = p.getValueAsString();
				if (object.mGCampaign != null) {
					object.mGCampaign = object.mGCampaign.intern();
				}
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mGCampaign = parcel.readString();
				if (object.mGCampaign != null) {
					object.mGCampaign = object.mGCampaign.intern();
				}
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeString(object.mGCampaign);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mGCampaign";
			}
		});
		// This is the only 64-bit field of NotificationData, so the JSON path uses the long parser
		// and the Parcel paths use writeLong and readLong.
		map.put("mTimestamp", new JacksonJsoner.FieldInfoLong<NotificationData>() {
			public void read(NotificationData object, JsonParser p, JsonNode node) throws IOException {
				object.mTimestamp = JacksonJsoner.tryParseLong(p);
			}
			public void read(NotificationData object, Parcel parcel) {
				object.mTimestamp = parcel.readLong();
			}
			public void write(NotificationData object, Parcel parcel) {
				parcel.writeLong(object.mTimestamp);
			}
			public String getName() {
				return "ru.valvonex.models.NotificationData.mTimestamp";
			}
		});
	}

	/**
	 * Returns a fixed constant that is not computed from the handlers registered in fill, so
	 * adding or removing a field leaves it unchanged.
	 */
	public int getCurrentVersion() {
		return 1360824198;
	}
}
