/*
 * Registers, for each of the 48 JSON property names of OfflineFile, a handler object that moves
 * one field between the model and two formats: a JSON token stream and a Parcel. A caller gets
 * instances through create and createArray, lets fill populate a map it supplies, then looks up a
 * handler by property name and calls read with an instance plus a parser, or read and write with
 * an instance and a Parcel. The handlers keep no state of their own; each touches only its single
 * field on the instance passed in. Parcel writes carry bare values with no key or tag, so values
 * come back correctly only when handlers run in the same sequence for reading as for writing.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.OfflineFile;

/**
 * Field table for OfflineFile. Each JSON key maps to a handler that sets one field from a JSON
 * parser, reads it from a Parcel and writes it to one. The key is the JSON property name; getName
 * returns the field's full name within ru.valvonex.models.OfflineFile.
 */
public final class OfflineFileObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Returns a new, empty OfflineFile whatever class is passed, since classOfT is never read. The
	 * cast to T is unchecked, so a caller that asks for some other type still receives an
	 * OfflineFile, and the mismatch surfaces only as a ClassCastException where the caller assigns
	 * the result.
	 */
	@Override
	public <T> T create(final Class<T> classOfT) {
		return (T) new OfflineFile();
	}
	
	/**
	 * Allocates an OfflineFile array of the requested length with every slot null; for example,
	 * size 3 gives three null entries that a caller must fill itself. A negative size throws
	 * NegativeArraySizeException. The cast to T[] is unchecked, so T must be OfflineFile or a
	 * supertype.
	 */
	@Override
	public <T> T[] createArray(final int size) {
		return (T[]) new OfflineFile[size];
	}
	
	/**
	 * Reports a fixed constant, the same on every call; nothing in this class compares it against
	 * anything, so any check of stored data against this number happens in the caller.
	 */
	@Override
	public int getCurrentVersion() {
		return 305292182;
	}
	
	/**
	 * Adds one entry per serialized field to the map the caller passes in; it neither creates nor
	 * clears that map, and Map.put replaces any handler already stored under the same key.
	 * Handlers are anonymous subclasses chosen by value kind: FieldInfoLong, FieldInfoInt,
	 * FieldInfoFloat and FieldInfoBoolean for primitives, and FieldInfo with a type argument for
	 * strings, arrays, enums and nested objects. In every entry, the text after the last dot of
	 * getName equals the map key.
	 */
	@Override
	public void fill(final Map<String,JacksonJsoner.IFieldInfo> map) {
		// A long field. The JSON side parses the current token with tryParseLong, and the Parcel
		// side pairs writeLong with readLong, so a value such as 123456789012 written here reads
		// back as the same long.
		map.put("bytes", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.bytes = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.bytes = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.bytes);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.bytes";
			}
		});
		// An int[] field. readIntArray receives only the parser, and the node argument goes
		// unused, as in every primitive, string and int-array handler in this map. Both Parcel
		// directions go through the Serializer helpers, so the binary encoding of the array is
		// defined in one place.
		map.put("categories", new JacksonJsoner.FieldInfo<OfflineFile, int[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.categories = JacksonJsoner.readIntArray(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.categories = Serializer.readIntArray(parcel);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeIntArray(parcel, instance.categories);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.categories";
			}
		});
		// An int field parsed from JSON with tryParseInteger; on the Parcel, writeInt and readInt
		// must stay paired, because writing an int and reading a long at the same position would
		// misalign every value after it.
		map.put("compilation", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.compilation = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.compilation = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.compilation);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.compilation";
			}
		});
		// After either read, a non-null string is swapped for its interned copy, so every
		// OfflineFile holding the same compilationTitle text shares one String instance. The null
		// check matters because calling intern on null would throw NullPointerException; a null
		// value is kept as null, and write passes the field on unchanged.
		map.put("compilationTitle", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				// Jackson's getValueAsString yields null for a JSON null or for an object or array
				// start, while a scalar such as the number 42 comes back as the text "42".
				instance.compilationTitle = parser.getValueAsString();
				if(instance.compilationTitle != null) instance.compilationTitle = instance.compilationTitle.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.compilationTitle = parcel.readString();
				if(instance.compilationTitle != null) instance.compilationTitle = instance.compilationTitle.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.compilationTitle);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.compilationTitle";
			}
		});
		// An enum array. JSON is turned into ContentPaidType values by readEnumArray with the enum
		// class, and both Parcel calls also take that class, so reading and writing resolve
		// constants against the same type.
		map.put("content_paid_types", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.content.ContentPaidType[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.content_paid_types = JacksonJsoner.readEnumArray(parser, ru.valvonex.models.content.ContentPaidType.class);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.content_paid_types = Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeEnumArray(parcel, instance.content_paid_types, ru.valvonex.models.content.ContentPaidType.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.content_paid_types";
			}
		});
		// An int field handled exactly like compilation: tryParseInteger for JSON, and readInt and
		// writeInt as a matched pair on the Parcel.
		map.put("country", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.country = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.country = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.country);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.country";
			}
		});
		// Strings restored from a Parcel are interned too, just like those parsed from JSON, so a
		// description loaded either way shares its instance with any equal description already
		// interned.
		map.put("description", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.description = parser.getValueAsString();
				if(instance.description != null) instance.description = instance.description.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.description = parcel.readString();
				if(instance.description != null) instance.description = instance.description.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.description);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.description";
			}
		});
		// A long field using tryParseLong for JSON and the readLong and writeLong pair for the
		// Parcel; like the other download time fields here, it is stored as a plain long with no
		// unit conversion in this class.
		map.put("downloadDurationTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.downloadDurationTime = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.downloadDurationTime = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.downloadDurationTime);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.downloadDurationTime";
			}
		});
		// Stored as an int with no range check in any of the three methods, so a JSON value
		// outside any expected range is kept as parsed.
		map.put("downloadProgress", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.downloadProgress = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.downloadProgress = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.downloadProgress);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.downloadProgress";
			}
		});
		// A long field handled like downloadStartTime below; the two are independent entries, and
		// nothing in this map derives one from the other.
		map.put("downloadResumeTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.downloadResumeTime = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.downloadResumeTime = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.downloadResumeTime);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.downloadResumeTime";
			}
		});
		// A long field: tryParseLong for JSON, and readLong and writeLong on the Parcel.
		map.put("downloadStartTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.downloadStartTime = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.downloadStartTime = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.downloadStartTime);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.downloadStartTime";
			}
		});
		// An int field. duration and duration_minutes below are separate keys bound to separate
		// fields; no handler here converts between them, so each keeps whatever its own JSON value
		// says.
		map.put("duration", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.duration = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.duration = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.duration);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.duration";
			}
		});
		// An int field filled only from the "duration_minutes" key, with the underscore spelling
		// kept as it appears in JSON.
		map.put("duration_minutes", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.duration_minutes = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.duration_minutes = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.duration_minutes);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.duration_minutes";
			}
		});
		// An int field parsed with tryParseInteger and carried on the Parcel as a single int.
		map.put("episode", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.episode = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.episode = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.episode);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.episode";
			}
		});
		// Unlike the primitive handlers, readArray is given both the parser and the tree node. Its
		// result becomes a MediaFile[] through toArray with an empty array, which only supplies
		// the element type. On the Parcel, readArray and writeArray take the element class, so the
		// restored array has the MediaFile component type rather than Object.
		map.put("files", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.files.MediaFile[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.files = JacksonJsoner.readArray(parser, node, (ru.valvonex.models.files.MediaFile.class)).toArray(new ru.valvonex.models.files.MediaFile[0]);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.files = Serializer.readArray(parcel, ru.valvonex.models.files.MediaFile.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeArray(parcel, instance.files, ru.valvonex.models.files.MediaFile.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.files";
			}
		});
		// A long field: tryParseLong for JSON, and the readLong and writeLong pair on the Parcel.
		map.put("finishTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.finishTime = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.finishTime = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.finishTime);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.finishTime";
			}
		});
		// A long field handled the same way as finishTime; the two keys map to distinct fields.
		map.put("firstPlayTime", new JacksonJsoner.FieldInfoLong<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.firstPlayTime = JacksonJsoner.tryParseLong(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.firstPlayTime = parcel.readLong();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeLong(instance.firstPlayTime);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.firstPlayTime";
			}
		});
		// An int[] field that uses the same readIntArray and Serializer int-array helpers as
		// categories, so both arrays share one encoding in JSON and on the Parcel.
		map.put("genres", new JacksonJsoner.FieldInfo<OfflineFile, int[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.genres = JacksonJsoner.readIntArray(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.genres = Serializer.readIntArray(parcel);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeIntArray(parcel, instance.genres);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.genres";
			}
		});
		// An int field. Both read paths overwrite it with no check, so reading the same instance
		// twice keeps only the last value.
		map.put("id", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.id = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.id = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.id);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.id";
			}
		});
		// A float field. tryParseFloat handles the JSON token, and readFloat and writeFloat keep
		// the value as a float on the Parcel, so a rating such as 7.5 survives the round trip
		// unchanged.
		map.put("imdb_rating", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.imdb_rating = JacksonJsoner.tryParseFloat(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.imdb_rating = parcel.readFloat();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeFloat(instance.imdb_rating);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.imdb_rating";
			}
		});
		// A boolean field. JSON goes through tryParseBoolean; on the Parcel it takes one byte, 1
		// for true and 0 for false.
		map.put("isDownloaded", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isDownloaded = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				// Only the byte 1 reads back as true. A 0, or any other byte such as 2, gives
				// false, which agrees with write, since write emits only 1 or 0.
				instance.isDownloaded = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isDownloaded ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isDownloaded";
			}
		});
		// A boolean field using the same one-byte Parcel encoding as isDownloaded: true is written
		// as 1 and reads back as true.
		map.put("isError", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isError = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				// The comparison is with 1 exactly, so any corrupted byte reads as false rather
				// than throwing.
				instance.isError = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isError ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isError";
			}
		});
		// A boolean field that takes one Parcel byte, 1 or 0, and is parsed from JSON by
		// tryParseBoolean.
		map.put("isExpired", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isExpired = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.isExpired = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isExpired ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isExpired";
			}
		});
		// A boolean field with the same byte encoding as the other flags; for example, false is
		// written as 0 and comes back false.
		map.put("isOnSdCard", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isOnSdCard = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.isOnSdCard = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isOnSdCard ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isOnSdCard";
			}
		});
		// A boolean field, stored on the Parcel as a single byte of 1 or 0.
		map.put("isPaused", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isPaused = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.isPaused = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isPaused ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isPaused";
			}
		});
		// A boolean field under the key "isVerimatrixUser", encoded on the Parcel as one byte like
		// the other flags.
		map.put("isVerimatrixUser", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isVerimatrixUser = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.isVerimatrixUser = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isVerimatrixUser ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isVerimatrixUser";
			}
		});
		// The last boolean entry in this map; like the others, it writes a single byte on the
		// Parcel, and only the value 1 restores true.
		map.put("isVideo", new JacksonJsoner.FieldInfoBoolean<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.isVideo = JacksonJsoner.tryParseBoolean(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.isVideo = parcel.readByte() == 1;
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeByte((byte)(instance.isVideo ? 1 : 0));
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.isVideo";
			}
		});
		// A float field that follows imdb_rating: tryParseFloat for JSON, and readFloat and
		// writeFloat on the Parcel. The "_10" suffix is part of the JSON key and the field name.
		map.put("ivi_rating_10", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.ivi_rating_10 = JacksonJsoner.tryParseFloat(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.ivi_rating_10 = parcel.readFloat();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeFloat(instance.ivi_rating_10);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.ivi_rating_10";
			}
		});
		// An int field, parsed and carried like the other int entries, with no mapping to named
		// constants in this class.
		map.put("kind", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.kind = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.kind = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.kind);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.kind";
			}
		});
		// A float field handled like the other rating entries, with no scaling between the JSON
		// and Parcel forms.
		map.put("kp_rating", new JacksonJsoner.FieldInfoFloat<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.kp_rating = JacksonJsoner.tryParseFloat(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.kp_rating = parcel.readFloat();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeFloat(instance.kp_rating);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.kp_rating";
			}
		});
		// A single enum value. The JSON token is first read as text with getValueAsString and then
		// passed to readEnum with the DownloadErrorType class. On the Parcel, write passes only
		// the value while read also needs the class, so that it can rebuild a constant of the
		// right type.
		map.put("lastExceptionType", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.DownloadErrorType>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.lastExceptionType = JacksonJsoner.readEnum(parser.getValueAsString(), ru.valvonex.models.DownloadErrorType.class);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.lastExceptionType = Serializer.readEnum(parcel, ru.valvonex.models.DownloadErrorType.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeEnum(parcel, instance.lastExceptionType);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.lastExceptionType";
			}
		});
		// An int field, parsed with tryParseInteger and carried as one int on the Parcel.
		map.put("lastPlayedSec", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.lastPlayedSec = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.lastPlayedSec = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.lastPlayedSec);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.lastPlayedSec";
			}
		});
		// An int field bound to the "last_episode" key; it is a separate field from episode, and
		// no handler here links the two.
		map.put("last_episode", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.last_episode = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.last_episode = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.last_episode);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.last_episode";
			}
		});
		// A nested object. readObject gets the parser, the tree node and the RpcContext class, so
		// the nested type decides its own field layout. On the Parcel, Serializer.read and write
		// take the same class, which keeps the nested encoding symmetric.
		map.put("localRpcContext", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.rpc.RpcContext>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.localRpcContext = JacksonJsoner.readObject(parser, node, ru.valvonex.models.rpc.RpcContext.class);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.localRpcContext = Serializer.read(parcel, ru.valvonex.models.rpc.RpcContext.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.write(parcel, instance.localRpcContext, ru.valvonex.models.rpc.RpcContext.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.localRpcContext";
			}
		});
		// An array of Localization built like files: readArray with the parser and node, then
		// toArray into a typed array, while the Parcel side uses the Serializer array helpers with
		// the element class.
		map.put("localizations", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.files.Localization[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.localizations = JacksonJsoner.readArray(parser, node, (ru.valvonex.models.files.Localization.class)).toArray(new ru.valvonex.models.files.Localization[0]);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.localizations = Serializer.readArray(parcel, ru.valvonex.models.files.Localization.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeArray(parcel, instance.localizations, ru.valvonex.models.files.Localization.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.localizations";
			}
		});
		// A string field interned after both JSON and Parcel reads, with null left as null; write
		// sends the field to the Parcel as it stands.
		map.put("posterOriginal", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.posterOriginal = parser.getValueAsString();
				if(instance.posterOriginal != null) instance.posterOriginal = instance.posterOriginal.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.posterOriginal = parcel.readString();
				if(instance.posterOriginal != null) instance.posterOriginal = instance.posterOriginal.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.posterOriginal);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.posterOriginal";
			}
		});
		// A nested ProductOptions object, read from JSON with readObject using the parser and
		// node, and moved across the Parcel by Serializer.read and write with its class.
		map.put("productOptions", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.billing.ProductOptions>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.productOptions = JacksonJsoner.readObject(parser, node, ru.valvonex.models.billing.ProductOptions.class);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.productOptions = Serializer.read(parcel, ru.valvonex.models.billing.ProductOptions.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.write(parcel, instance.productOptions, ru.valvonex.models.billing.ProductOptions.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.productOptions";
			}
		});
		// An array of Property, converted from the readArray result through toArray with an empty
		// Property array and carried on the Parcel by Serializer array calls with the Property
		// class.
		map.put("properties", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.Property[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.properties = JacksonJsoner.readArray(parser, node, (ru.valvonex.models.Property.class)).toArray(new ru.valvonex.models.Property[0]);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.properties = Serializer.readArray(parcel, ru.valvonex.models.Property.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeArray(parcel, instance.properties, ru.valvonex.models.Property.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.properties";
			}
		});
		// A single ContentQuality enum. JSON reads its string form through readEnum, and the
		// Parcel uses Serializer.readEnum with the class against writeEnum with the value alone,
		// the same pairing as lastExceptionType.
		map.put("quality", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.format.ContentQuality>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.quality = JacksonJsoner.readEnum(parser.getValueAsString(), ru.valvonex.models.format.ContentQuality.class);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.quality = Serializer.readEnum(parcel, ru.valvonex.models.format.ContentQuality.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeEnum(parcel, instance.quality);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.quality";
			}
		});
		// An int field with no range check in these handlers; whatever tryParseInteger or readInt
		// produces is stored directly.
		map.put("restrict", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.restrict = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.restrict = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.restrict);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.restrict";
			}
		});
		// An int field carried as one int on the Parcel, with the same pattern as episode.
		map.put("season", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.season = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.season = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.season);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.season";
			}
		});
		// An array of SubtitlesFile that follows the same three-step path as files and
		// localizations: readArray with the node, then a typed toArray, then Serializer array
		// helpers with the element class.
		map.put("subtitles", new JacksonJsoner.FieldInfo<OfflineFile, ru.valvonex.models.files.SubtitlesFile[]>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.subtitles = JacksonJsoner.readArray(parser, node, (ru.valvonex.models.files.SubtitlesFile.class)).toArray(new ru.valvonex.models.files.SubtitlesFile[0]);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.subtitles = Serializer.readArray(parcel, ru.valvonex.models.files.SubtitlesFile.class);
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				Serializer.writeArray(parcel, instance.subtitles, ru.valvonex.models.files.SubtitlesFile.class);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.subtitles";
			}
		});
		// A string field interned after each read so that equal texts share one instance; the null
		// guard avoids a NullPointerException from intern.
		map.put("thumbOriginal", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.thumbOriginal = parser.getValueAsString();
				if(instance.thumbOriginal != null) instance.thumbOriginal = instance.thumbOriginal.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.thumbOriginal = parcel.readString();
				if(instance.thumbOriginal != null) instance.thumbOriginal = instance.thumbOriginal.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.thumbOriginal);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.thumbOriginal";
			}
		});
		// Two entries, title and titleString, fill two independent String fields; each is interned
		// on read, and neither handler copies into the other.
		map.put("title", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.title = parser.getValueAsString();
				if(instance.title != null) instance.title = instance.title.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.title = parcel.readString();
				if(instance.title != null) instance.title = instance.title.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.title);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.title";
			}
		});
		// A string field read and interned like title, and written to the Parcel with writeString
		// even when it is null.
		map.put("titleString", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.titleString = parser.getValueAsString();
				if(instance.titleString != null) instance.titleString = instance.titleString.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.titleString = parcel.readString();
				if(instance.titleString != null) instance.titleString = instance.titleString.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.titleString);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.titleString";
			}
		});
		// A string field. After a read, equal texts across instances become one shared String
		// through intern, and a null is kept as null.
		map.put("url", new JacksonJsoner.FieldInfo<OfflineFile, String>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.url = parser.getValueAsString();
				if(instance.url != null) instance.url = instance.url.intern();
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.url = parcel.readString();
				if(instance.url != null) instance.url = instance.url.intern();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeString(instance.url);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.url";
			}
		});
		// An int field parsed with tryParseInteger and carried as one int on the Parcel.
		map.put("userId", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.userId = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.userId = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.userId);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.userId";
			}
		});
		// The last entry in the map. It is an int field, parsed with tryParseInteger and written
		// and read as one int on the Parcel, with no range check on the value.
		map.put("year", new JacksonJsoner.FieldInfoInt<OfflineFile>() {
			@Override
			public void read(final OfflineFile instance, final JsonParser parser, final JsonNode node) throws IOException {
				instance.year = JacksonJsoner.tryParseInteger(parser);
			}
			
			@Override
			public void read(final OfflineFile instance, final Parcel parcel) {
				instance.year = parcel.readInt();
			}
			
			@Override
			public void write(final OfflineFile instance, final Parcel parcel) {
				parcel.writeInt(instance.year);
			}
			
			@Override
			public String getName() {
				return "ru.valvonex.models.OfflineFile.year";
			}
		});
	}
	
}
