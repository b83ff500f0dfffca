/*
 * Defines how a Notification is read from JSON and how it is read from or written to a Parcel,
 * with one handler per JSON key. create and createArray produce Notification instances and arrays.
 * fill maps each key to an anonymous handler that reads or assigns the matching public field.
 * Strings are interned after reading, while numbers and the boolean go through JacksonJsoner
 * parsing helpers. The nested action_params object and the delivery_types int array are handed to
 * JacksonJsoner and Serializer helpers instead of being read inline.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.notifications.Notification;
import ru.valvonex.models.notifications.NotificationsParams;

public final class NotificationObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Ignores clazz; the unchecked cast yields a Notification whatever type the caller asked for.
	 */
	public <T> T create(Class<T> clazz) {
		return (T)new Notification();
	}

	/**
	 * Every slot of the returned array is null until filled, and size must be non-negative.
	 */
	public <T> T[] createArray(int size) {
		return (T[])new Notification[size];
	}

	/**
	 * Each put registers one field under its JSON name, and putting the same key twice keeps only
	 * the later handler. Here id is a String, unlike the int id of NotificationData, so its
	 * handler uses the string calls.
	 */
	public void fill(Map map) {
		map.put("action", new JacksonJsoner.FieldInfo<Notification, String>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.action = p.getValueAsString();
				// getValueAsString gives null for a JSON null or a non-scalar token such as an
				// object, and calling intern on null would throw NullPointerException, so the
				// check must come first.
				if (object.action != null) {
					object.action = object.action.intern();
				}
			}
			public void read(Notification object, Parcel parcel) {
				object.action = parcel.readString();
				if (object.action != null) {
					object.action = object.action.intern();
				}
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeString(object.action);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.action";
			}
		});
		map.put("action_params", new JacksonJsoner.FieldInfo<Notification, NotificationsParams>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				// For this nested object the JsonNode is passed along to readObject, together with
				// the class token that tells the helper which type to build.
				object.action_params = JacksonJsoner.readObject(p, node, NotificationsParams.class);
			}
			public void read(Notification object, Parcel parcel) {
				// Parcel read and write both go through Serializer with the same class token, so
				// the nested object is decoded by the counterpart of the call that encoded it.
				object.action_params = Serializer.read(parcel, NotificationsParams.class);
			}
			public void write(Notification object, Parcel parcel) {
				Serializer.write(parcel, object.action_params, NotificationsParams.class);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.action_params";
			}
		});
		map.put("delivery_types", new JacksonJsoner.FieldInfo<Notification, int[]>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				// The array is read by a helper rather than token by token. The Parcel side uses
				// the matching Serializer pair, readIntArray and writeIntArray.
				object.delivery_types = JacksonJsoner.readIntArray(p);
			}
			public void read(Notification object, Parcel parcel) {
				object.delivery_types = Serializer.readIntArray(parcel);
			}
			public void write(Notification object, Parcel parcel) {
				Serializer.writeIntArray(parcel, object.delivery_types);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.delivery_types";
			}
		});
		map.put("id", new JacksonJsoner.FieldInfo<Notification, String>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.id = p.getValueAsString();
				if (object.id != null) {
					object.id = object.id.intern();
				}
			}
			public void read(Notification object, Parcel parcel) {
				object.id = parcel.readString();
				if (object.id != null) {
					object.id = object.id.intern();
				}
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeString(object.id);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.id";
			}
		});
		map.put("img", new JacksonJsoner.FieldInfo<Notification, String>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.img = p.getValueAsString();
				if (object.img != null) {
					object.img = object.img.intern();
				}
			}
			public void read(Notification object, Parcel parcel) {
				object.img = parcel.readString();
				if (object.img != null) {
					object.img = object.img.intern();
				}
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeString(object.img);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.img";
			}
		});
		map.put("message_type", new JacksonJsoner.FieldInfoInt<Notification>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.message_type = JacksonJsoner.tryParseInteger(p);
			}
			public void read(Notification object, Parcel parcel) {
				object.message_type = parcel.readInt();
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeInt(object.message_type);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.message_type";
			}
		});
		map.put("read", new JacksonJsoner.FieldInfoBoolean<Notification>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.read = JacksonJsoner.tryParseBoolean(p);
			}
			public void read(Notification object, Parcel parcel) {
				// The flag is stored as one byte: write puts 1 for true and 0 for false. Read
				// treats only 1 as true, so a stray byte such as 2 reads back as false.
				object.read = parcel.readByte() == 1;
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeByte(object.read ? (byte)1 : 0);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.read";
			}
		});
		map.put("start_datetime", new JacksonJsoner.FieldInfoLong<Notification>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				// start_datetime is a long, and its three paths (tryParseLong, readLong and
				// writeLong) must stay matched.
				object.start_datetime = JacksonJsoner.tryParseLong(p);
			}
			public void read(Notification object, Parcel parcel) {
				object.start_datetime = parcel.readLong();
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeLong(object.start_datetime);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.start_datetime";
			}
		});
		map.put("text", new JacksonJsoner.FieldInfo<Notification, String>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				// Like the other string fields, text is interned on both read paths but written as
				// is, since interning only matters for the copies that get kept.
				object.text = p.getValueAsString();
				if (object.text != null) {
					object.text = object.text.intern();
				}
			}
			public void read(Notification object, Parcel parcel) {
				object.text = parcel.readString();
				if (object.text != null) {
					object.text = object.text.intern();
				}
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeString(object.text);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.text";
			}
		});
		map.put("url", new JacksonJsoner.FieldInfo<Notification, String>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.url = p.getValueAsString();
				if (object.url != null) {
					object.url = object.url.intern();
				}
			}
			public void read(Notification object, Parcel parcel) {
				object.url = parcel.readString();
				if (object.url != null) {
					object.url = object.url.intern();
				}
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeString(object.url);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.url";
			}
		});
		map.put("valid_until", new JacksonJsoner.FieldInfoLong<Notification>() {
			public void read(Notification object, JsonParser p, JsonNode node) throws IOException {
				object.valid_until = JacksonJsoner.tryParseLong(p);
			}
			public void read(Notification object, Parcel parcel) {
				object.valid_until = parcel.readLong();
			}
			public void write(Notification object, Parcel parcel) {
				parcel.writeLong(object.valid_until);
			}
			public String getName() {
				return "ru.valvonex.models.notifications.Notification.valid_until";
			}
		});
	}

	/**
	 * Fixed constant, independent of which keys fill registers.
	 */
	public int getCurrentVersion() {
		return -704756294;
	}
}
