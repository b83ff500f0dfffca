/*
 * Maps each field of an AdvProblemContext between JSON, a Parcel and the object, with one handler
 * per JSON key registered by fill. Int fields use FieldInfoInt handlers: the JSON path goes
 * through tryParseInteger, and the Parcel path is one readInt and writeInt pair. String fields are
 * read from the current token or the Parcel and interned when not null. The keys keep their mixed
 * case, and String keys compare case-sensitively, so AdvErrorId and advVideoId must be looked up
 * exactly as written.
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
import ru.valvonex.models.adv.AdvProblemContext;

public final class AdvProblemContextObjectMap extends JacksonJsoner.ObjectMap<String, IFieldInfo> {
	/**
	 * Returns a fixed constant, distinct from the ones the AdvCampaign and AdvList maps return.
	 */
	public final int getCurrentVersion() {
		return 1044286922;
	}

	/**
	 * Ignores clazz and always builds an AdvProblemContext, whose fields are set only as the
	 * handlers below assign them.
	 */
	@SuppressWarnings ("unchecked")
	public final <T> T create(Class<T> clazz) {
		return (T) new AdvProblemContext();
	}

	/**
	 * Returns count null slots; count 0 gives an empty array and a negative count throws
	 * NegativeArraySizeException.
	 */
	@SuppressWarnings ("unchecked")
	public final <T> T[] createArray(int count) {
		return (T[]) new AdvProblemContext[count];
	}

	/**
	 * Registers ten handlers, six for int fields and four for strings; each write must stay in
	 * step with the Parcel read next to it.
	 */
	public final void fill(Map map) {
		map.put("AdvErrorId", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				// The integer comes from the parser's current token through tryParseInteger; no
				// handler in this map uses the node argument.
				object.AdvErrorId = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				// One int is read here to match the one int written below; adding or dropping a
				// Parcel call on only one side would put this field's read and write out of step.
				object.AdvErrorId = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.AdvErrorId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.AdvErrorId";
			}
		});

		map.put("AdvUrl", new FieldInfo<AdvProblemContext, String>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.AdvUrl = parser.getValueAsString();
				// intern is skipped for null, where it would throw; a non-null value becomes the
				// canonical instance, so repeated URLs share one String.
				if (object.AdvUrl != null) {
					object.AdvUrl = object.AdvUrl.intern();
				}
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.AdvUrl = parcel.readString();
				if (object.AdvUrl != null) {
					object.AdvUrl = object.AdvUrl.intern();
				}
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeString(object.AdvUrl);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.AdvUrl";
			}
		});

		// Read and written exactly like AdvErrorId: one int on the Parcel and tryParseInteger for
		// JSON.
		map.put("AppVersion", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.AppVersion = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.AppVersion = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.AppVersion);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.AppVersion";
			}
		});

		// Uses the same interned-string handling as AdvUrl on both read paths.
		map.put("ErrorType", new FieldInfo<AdvProblemContext, String>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.ErrorType = parser.getValueAsString();
				if (object.ErrorType != null) {
					object.ErrorType = object.ErrorType.intern();
				}
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.ErrorType = parcel.readString();
				if (object.ErrorType != null) {
					object.ErrorType = object.ErrorType.intern();
				}
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeString(object.ErrorType);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.ErrorType";
			}
		});

		// This key starts with a lower-case letter, unlike AdvErrorId and AppVersion, and is
		// matched only in that exact form.
		map.put("advVideoId", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.advVideoId = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.advVideoId = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.advVideoId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.advVideoId";
			}
		});

		map.put("contentId", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.contentId = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.contentId = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.contentId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.contentId";
			}
		});

		// Kept as a String rather than an int, unlike the other id fields here, and interned like
		// the other strings.
		map.put("creativeId", new FieldInfo<AdvProblemContext, String>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.creativeId = parser.getValueAsString();
				if (object.creativeId != null) {
					object.creativeId = object.creativeId.intern();
				}
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.creativeId = parcel.readString();
				if (object.creativeId != null) {
					object.creativeId = object.creativeId.intern();
				}
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeString(object.creativeId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.creativeId";
			}
		});

		// orderId and the subsiteId handler below are plain int fields, handled exactly like
		// contentId.
		map.put("orderId", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.orderId = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.orderId = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.orderId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.orderId";
			}
		});

		map.put("subsiteId", new FieldInfoInt<AdvProblemContext>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.subsiteId = JacksonJsoner.tryParseInteger(parser);
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.subsiteId = parcel.readInt();
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeInt(object.subsiteId);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.subsiteId";
			}
		});

		// The last string field; its null check on both read paths matches the other strings in
		// this map.
		map.put("watchId", new FieldInfo<AdvProblemContext, String>() {
			public void read(AdvProblemContext object, JsonParser parser, JsonNode node) throws IOException {
				object.watchId = parser.getValueAsString();
				if (object.watchId != null) {
					object.watchId = object.watchId.intern();
				}
			}

			public void read(AdvProblemContext object, Parcel parcel) {
				object.watchId = parcel.readString();
				if (object.watchId != null) {
					object.watchId = object.watchId.intern();
				}
			}

			public void write(AdvProblemContext object, Parcel parcel) {
				parcel.writeString(object.watchId);
			}

			// The qualified name returned here names the model field and differs from the watchId
			// key used for lookup.
			public String getName() {
				return "ru.valvonex.models.adv.AdvProblemContext.watchId";
			}
		});

	}
}
