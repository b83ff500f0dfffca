/*
 * Maps the JSON keys of a content review onto the fields of a ContentReview, and moves those
 * fields into and out of a Parcel. create and createArray supply fresh instances and arrays. fill
 * registers one handler per JSON key, and each handler bundles a read from a Jackson parser, a
 * read from a Parcel, a write to a Parcel and a qualified field name. Strings are interned after
 * every read, integers go through tryParseInteger or readInt and writeInt, and booleans travel in
 * the Parcel as a single byte. getCurrentVersion reports a fixed int alongside these handlers.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.ContentReview;

/**
 * Declares no fields of its own; all per-key behaviour lives in the anonymous handlers that fill
 * builds.
 */
public final class ContentReviewObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	/**
	 * Always builds a ContentReview and never consults clazz. The cast is unchecked, so a
	 * mismatched clazz is not caught here but only where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T)(new ContentReview( ));
	}

	/**
	 * The runtime array type is always ContentReview[] of exactly size slots, each null until
	 * something stores into it.
	 */
	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int size) {
		return (T[])new ContentReview[size];
	}

	/**
	 * Registers eighteen keys, each under its JSON property name. Map.put replaces any handler
	 * already stored under the same key, so the entries made here win over earlier ones with the
	 * same name.
	 */
	public void fill(final Map<String, JacksonJsoner.IFieldInfo> map) {
		// The string handler pattern used by every text field in this map. The JSON read takes the
		// current token through getValueAsString, the Parcel read uses readString, and both intern
		// a non-null result so that equal values share one String instance.
		map.put("added", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.added = jp.getValueAsString();
				// The null check is needed because calling intern on null throws
				// NullPointerException. A null from the source therefore stays null in the field.
				if (object.added != null) {
					object.added = object.added.intern();
				}
			}

			// Must consume exactly what write below produces, one string, so that a Parcel written
			// and then read back stays aligned with the fields.
			public void read(ContentReview object, Parcel parcel) {
				object.added = parcel.readString();
				if (object.added != null) {
					object.added = object.added.intern();
				}
			}

			// Passes the field as it stands, possibly null. The matching read above already copes
			// with a null coming back.
			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.added);
			}

			// Returns the fully qualified field path rather than the JSON key.
			public String getName() {
				return "ru.valvonex.models.content.ContentReview.added";
			}
		});
		// The key and the qualified name both say approved, but the value is stored in the field
		// appreved. A search for the key alone will not find where the value lands.
		map.put("approved", new JacksonJsoner.FieldInfoInt<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				// The JSON value is converted through tryParseInteger into the int field instead
				// of being kept as text.
				object.appreved = JacksonJsoner.tryParseInteger(jp);
			}

			// Integer fields use a plain readInt and writeInt pair. The read and the write must
			// stay symmetric, or every value after this one in the Parcel is misread.
			public void read(ContentReview object, Parcel parcel) {
				object.appreved = parcel.readInt();
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeInt(object.appreved);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.approved";
			}
		});
		map.put("avatar", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.avatar = jp.getValueAsString();
				if (object.avatar != null) {
					object.avatar = object.avatar.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.avatar = parcel.readString();
				if (object.avatar != null) {
					object.avatar = object.avatar.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.avatar);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.avatar";
			}
		});
		// The boolean handler pattern shared by canchange, candislike and canlike. JSON values go
		// through tryParseBoolean, while the Parcel form is one byte.
		map.put("canchange", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.canchange = JacksonJsoner.tryParseBoolean(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				// Only the byte 1 reads back as true. 0 and any other value, for example 2, read
				// as false.
				object.canchange = (parcel.readByte() == 1);
			}

			public void write(ContentReview object, Parcel parcel) {
				// Writes 1 for true and 0 for false, which matches the comparison in the Parcel
				// read above, so a round trip keeps the value.
				parcel.writeByte(object.canchange ? (byte)1 : (byte)0);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.canchange";
			}
		});
		map.put("candislike", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.candislike = JacksonJsoner.tryParseBoolean(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				object.candislike = (parcel.readByte() == 1);
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeByte(object.candislike ? (byte)1 : (byte)0);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.candislike";
			}
		});
		map.put("canlike", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.canlike = JacksonJsoner.tryParseBoolean(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				object.canlike = (parcel.readByte() == 1);
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeByte(object.canlike ? (byte)1 : (byte)0);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.canlike";
			}
		});
		// The count is held as an int, so it is parsed from JSON with tryParseInteger rather than
		// stored as text.
		map.put("comments_count", new JacksonJsoner.FieldInfoInt<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.comments_count = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				object.comments_count = parcel.readInt();
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeInt(object.comments_count);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.comments_count";
			}
		});
		// full_user_rate and user_rate are separate keys, both kept as interned strings rather
		// than numbers.
		map.put("full_user_rate", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.full_user_rate = jp.getValueAsString();
				if (object.full_user_rate != null) {
					object.full_user_rate = object.full_user_rate.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.full_user_rate = parcel.readString();
				if (object.full_user_rate != null) {
					object.full_user_rate = object.full_user_rate.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.full_user_rate);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.full_user_rate";
			}
		});
		// id follows the same int pattern as comments_count and user_id.
		map.put("id", new JacksonJsoner.FieldInfoInt<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.id = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				object.id = parcel.readInt();
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeInt(object.id);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.id";
			}
		});
		// Unlike comments_count, likes is held as a String, so its JSON value is interned as text
		// and never parsed into a number.
		map.put("likes", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.likes = jp.getValueAsString();
				if (object.likes != null) {
					object.likes = object.likes.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.likes = parcel.readString();
				if (object.likes != null) {
					object.likes = object.likes.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.likes);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.likes";
			}
		});
		// moderate_preview and preview are independent keys with separate fields. Filling one
		// never touches the other.
		map.put("moderate_preview", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.moderate_preview = jp.getValueAsString();
				if (object.moderate_preview != null) {
					object.moderate_preview = object.moderate_preview.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.moderate_preview = parcel.readString();
				if (object.moderate_preview != null) {
					object.moderate_preview = object.moderate_preview.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.moderate_preview);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.moderate_preview";
			}
		});
		map.put("preview", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.preview = jp.getValueAsString();
				if (object.preview != null) {
					object.preview = object.preview.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.preview = parcel.readString();
				if (object.preview != null) {
					object.preview = object.preview.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.preview);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.preview";
			}
		});
		map.put("text", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.text = jp.getValueAsString();
				if (object.text != null) {
					object.text = object.text.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.text = parcel.readString();
				if (object.text != null) {
					object.text = object.text.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.text);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.text";
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.title = jp.getValueAsString();
				if (object.title != null) {
					object.title = object.title.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.title = parcel.readString();
				if (object.title != null) {
					object.title = object.title.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.title);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.title";
			}
		});
		map.put("url", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.url = jp.getValueAsString();
				if (object.url != null) {
					object.url = object.url.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.url = parcel.readString();
				if (object.url != null) {
					object.url = object.url.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.url);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.url";
			}
		});
		// user_id is an int field handled exactly like id.
		map.put("user_id", new JacksonJsoner.FieldInfoInt<ContentReview>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.user_id = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(ContentReview object, Parcel parcel) {
				object.user_id = parcel.readInt();
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeInt(object.user_id);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.user_id";
			}
		});
		map.put("user_rate", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.user_rate = jp.getValueAsString();
				if (object.user_rate != null) {
					object.user_rate = object.user_rate.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.user_rate = parcel.readString();
				if (object.user_rate != null) {
					object.user_rate = object.user_rate.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.user_rate);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.user_rate";
			}
		});
		// The last registration. A key absent from this map has no handler here.
		map.put("username", new JacksonJsoner.FieldInfo<ContentReview, String>() {
			public void read(ContentReview object, JsonParser jp, JsonNode node) throws IOException {
				object.username = jp.getValueAsString();
				if (object.username != null) {
					object.username = object.username.intern();
				}
			}

			public void read(ContentReview object, Parcel parcel) {
				object.username = parcel.readString();
				if (object.username != null) {
					object.username = object.username.intern();
				}
			}

			public void write(ContentReview object, Parcel parcel) {
				parcel.writeString(object.username);
			}

			public String getName() {
				return "ru.valvonex.models.content.ContentReview.username";
			}
		});
	}

	/**
	 * Returns a constant that does not depend on any ContentReview's data.
	 */
	public int getCurrentVersion() {
		return 2059706375;
	}
}
