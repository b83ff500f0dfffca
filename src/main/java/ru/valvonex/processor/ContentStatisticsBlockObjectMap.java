/*
 * Maps the JSON keys of a ContentStatisticsBlock onto its fields and carries them through a
 * Parcel. fill registers five handlers. Four of them move a long, two booleans and an interned
 * string directly. The fifth hands the nested RpcContext to JacksonJsoner.readObject for JSON and
 * to Serializer for the Parcel, so that object's own layout is decided outside this class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.rpc.RpcContext;

public final class ContentStatisticsBlockObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	/**
	 * Always returns a new ContentStatisticsBlock and ignores clazz. Because the cast is
	 * unchecked, a wrong type surfaces only at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T)(new ContentStatisticsBlock( ));
	}

	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int size) {
		return (T[])new ContentStatisticsBlock[size];
	}

	public void fill(final Map<String, JacksonJsoner.IFieldInfo> map) {
		// ContentId is a long, read from JSON with tryParseLong and kept as a long in the Parcel
		// through readLong and writeLong.
		map.put("ContentId", new JacksonJsoner.FieldInfoLong<ContentStatisticsBlock>() {
			public void read(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
				object.ContentId = JacksonJsoner.tryParseLong(jp);
			}

			public void read(ContentStatisticsBlock object, Parcel parcel) {
				object.ContentId = parcel.readLong();
			}

			public void write(ContentStatisticsBlock object, Parcel parcel) {
				parcel.writeLong(object.ContentId);
			}

			public String getName() {
				return "ru.valvonex.models.ContentStatisticsBlock.ContentId";
			}
		});
		// IsRemote and NeedSend use the one-byte boolean form. Only byte 1 reads back as true.
		map.put("IsRemote", new JacksonJsoner.FieldInfoBoolean<ContentStatisticsBlock>() {
			public void read(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
				object.IsRemote = JacksonJsoner.tryParseBoolean(jp);
			}

			public void read(ContentStatisticsBlock object, Parcel parcel) {
				object.IsRemote = (parcel.readByte() == 1);
			}

			public void write(ContentStatisticsBlock object, Parcel parcel) {
				parcel.writeByte(object.IsRemote ? (byte)1 : (byte)0);
			}

			public String getName() {
				return "ru.valvonex.models.ContentStatisticsBlock.IsRemote";
			}
		});
		// JsonContext is stored as text, not parsed. A non-null value is interned, and a null
		// stays null so that intern is never called on it.
		map.put("JsonContext", new JacksonJsoner.FieldInfo<ContentStatisticsBlock, String>() {
			public void read(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
				object.JsonContext = jp.getValueAsString();
				if (object.JsonContext != null) {
					object.JsonContext = object.JsonContext.intern();
				}
			}

			public void read(ContentStatisticsBlock object, Parcel parcel) {
				object.JsonContext = parcel.readString();
				if (object.JsonContext != null) {
					object.JsonContext = object.JsonContext.intern();
				}
			}

			public void write(ContentStatisticsBlock object, Parcel parcel) {
				parcel.writeString(object.JsonContext);
			}

			public String getName() {
				return "ru.valvonex.models.ContentStatisticsBlock.JsonContext";
			}
		});
		map.put("NeedSend", new JacksonJsoner.FieldInfoBoolean<ContentStatisticsBlock>() {
			public void read(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
				object.NeedSend = JacksonJsoner.tryParseBoolean(jp);
			}

			public void read(ContentStatisticsBlock object, Parcel parcel) {
				object.NeedSend = (parcel.readByte() == 1);
			}

			public void write(ContentStatisticsBlock object, Parcel parcel) {
				parcel.writeByte(object.NeedSend ? (byte)1 : (byte)0);
			}

			public String getName() {
				return "ru.valvonex.models.ContentStatisticsBlock.NeedSend";
			}
		});
		// The nested RpcContext is read from JSON with both the parser and the node passed to
		// readObject together with the target class.
		map.put("RpcContext", new JacksonJsoner.FieldInfo<ContentStatisticsBlock, RpcContext>() {
			public void read(ContentStatisticsBlock object, JsonParser jp, JsonNode node) throws IOException {
				object.RpcContext = JacksonJsoner.readObject(jp, node, ru.valvonex.models.rpc.RpcContext.class);
			}

			public void read(ContentStatisticsBlock object, Parcel parcel) {
				// Serializer.read and Serializer.write below take the same RpcContext class. They
				// must stay paired so that what write puts into the Parcel is what read takes out.
				object.RpcContext = Serializer.read(parcel, ru.valvonex.models.rpc.RpcContext.class);
			}

			public void write(ContentStatisticsBlock object, Parcel parcel) {
				Serializer.write(parcel, object.RpcContext, ru.valvonex.models.rpc.RpcContext.class);
			}

			public String getName() {
				return "ru.valvonex.models.ContentStatisticsBlock.RpcContext";
			}
		});
	}

	/**
	 * Returns a fixed constant, independent of any block's contents.
	 */
	public int getCurrentVersion() {
		return 1105770065;
	}
}
