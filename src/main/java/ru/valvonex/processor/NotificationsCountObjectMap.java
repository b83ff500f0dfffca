/*
 * Maps the two integer counters of NotificationsCount, total and unread, to handlers that read
 * them from JSON and read or write them as ints in a Parcel. create and createArray supply fresh
 * instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.notifications.NotificationsCount;

public final class NotificationsCountObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Returns a new NotificationsCount whatever clazz is; the cast is unchecked.
	 */
	public <T> T create(Class<T> clazz) {
		return (T)new NotificationsCount();
	}

	public <T> T[] createArray(int size) {
		return (T[])new NotificationsCount[size];
	}

	public void fill(Map map) {
		map.put("total", new JacksonJsoner.FieldInfoInt<NotificationsCount>() {
			public void read(NotificationsCount object, JsonParser p, JsonNode node) throws IOException {
				// Both counters use tryParseInteger on the JSON side and writeInt with readInt on
				// the Parcel side, so the two directions stay type-matched.
				object.total = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationsCount object, Parcel parcel) {
				object.total = parcel.readInt();
			}
			public void write(NotificationsCount object, Parcel parcel) {
				parcel.writeInt(object.total);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.NotificationsCount.total";
			}
		});
		map.put("unread", new JacksonJsoner.FieldInfoInt<NotificationsCount>() {
			public void read(NotificationsCount object, JsonParser p, JsonNode node) throws IOException {
				object.unread = JacksonJsoner.tryParseInteger(p);
			}
			public void read(NotificationsCount object, Parcel parcel) {
				object.unread = parcel.readInt();
			}
			public void write(NotificationsCount object, Parcel parcel) {
				parcel.writeInt(object.unread);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.NotificationsCount.unread";
			}
		});
	}

	/**
	 * Fixed constant, not derived from the two handlers registered in fill.
	 */
	public int getCurrentVersion() {
		return -1183758944;
	}
}
