/*
 * Registers handlers that move RpcAdvContext fields between Jackson-parsed JSON and a binary
 * Parcel. Most JSON keys differ from the Java field names: previous_campaigns fills prevCampaigns,
 * and shown_video_ids fills videoIds. These entries are the only place that links the two
 * spellings. Four keys share the PreviousData type and use identical helper calls, differing only
 * in the target field. String lists are parsed with readArray and toArray but stored in the Parcel
 * through string-array helpers, and the int list has its own int-array pair.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.PreviousData;
import ru.valvonex.models.rpc.RpcAdvContext;

public final class RpcAdvContextObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@Override
	public void fill(Map fieldInfoMap) {
		// This key is registered in camelCase, unlike the snake_case keys around it. The value
		// goes through tryParseInteger for JSON and is a plain int in the Parcel.
		fieldInfoMap.put("advVideoId", new JacksonJsoner.FieldInfoInt<RpcAdvContext>(){

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.advVideoId = JacksonJsoner.tryParseInteger(parser);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.advVideoId = parcel.readInt();
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				parcel.writeInt(object.advVideoId);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.advVideoId";
			}
			
		});
		// The JSON key is adv_device_id and the Java field is advDeviceId. getName below is built
		// from the key rather than from the field name.
		fieldInfoMap.put("adv_device_id", new JacksonJsoner.FieldInfo<RpcAdvContext, String>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.advDeviceId = parser.getValueAsString();
				// Interned after a null check, like the other single strings, because
				// getValueAsString can return null.
				if(object.advDeviceId != null) object.advDeviceId = object.advDeviceId.intern();
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.advDeviceId = parcel.readString();
				if(object.advDeviceId != null) object.advDeviceId = object.advDeviceId.intern();
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				parcel.writeString(object.advDeviceId);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.adv_device_id";
			}
		});
		fieldInfoMap.put("exclude_orders", new JacksonJsoner.FieldInfo<RpcAdvContext, int[]>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				// excludeOrders is a primitive int[] filled by readIntArray straight from the
				// parser, without using the JsonNode. The Parcel side uses the matching
				// readIntArray/writeIntArray pair, so the count and values stay aligned.
				object.excludeOrders = JacksonJsoner.readIntArray(parser);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.excludeOrders = Serializer.readIntArray(parcel);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.writeIntArray(parcel, object.excludeOrders);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.exclude_orders";
			}
		});
		// First of the four PreviousData fields. Each passes PreviousData.class so the helper
		// builds the right type. Copying one entry to add another means changing both the key and
		// the target field in all three methods.
		fieldInfoMap.put("previous_campaigns", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.prevCampaigns = JacksonJsoner.readObject(parser, node, PreviousData.class);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.prevCampaigns = Serializer.read(parcel, PreviousData.class);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.write(parcel, object.prevCampaigns, PreviousData.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.previous_campaigns";
			}
		});
		fieldInfoMap.put("previous_orders", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.prevOrders = JacksonJsoner.readObject(parser, node, PreviousData.class);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.prevOrders = Serializer.read(parcel, PreviousData.class);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.write(parcel, object.prevOrders, PreviousData.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.previous_orders";
			}
		});
		// The fully qualified type here is the same class as the imported PreviousData used by the
		// neighbouring entries.
		fieldInfoMap.put("previous_sites", new JacksonJsoner.FieldInfo<RpcAdvContext, ru.valvonex.models.PreviousData>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.prevSites = JacksonJsoner.readObject(parser, node, PreviousData.class);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.prevSites = Serializer.read(parcel, PreviousData.class);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.write(parcel, object.prevSites, PreviousData.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.previous_sites";
			}
		});
		fieldInfoMap.put("previous_videos", new JacksonJsoner.FieldInfo<RpcAdvContext, PreviousData>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.prevVideos = JacksonJsoner.readObject(parser, node, PreviousData.class);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.prevVideos = Serializer.read(parcel, PreviousData.class);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.write(parcel, object.prevVideos, PreviousData.class);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.previous_videos";
			}
		});
		fieldInfoMap.put("shown_campaign_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, String[]>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				// readArray returns a collection of strings, which toArray copies into a String[]
				// of matching length, so a JSON array of two ids gives a length-2 array. These
				// elements are not interned, unlike the single string fields.
				object.campaignIds  = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				// The Parcel side uses dedicated string-array helpers rather than the generic
				// Serializer.readArray used for object arrays.
				object.campaignIds = Serializer.readStringArray(parcel);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.campaignIds);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.shown_campaign_ids";
			}
		});
		fieldInfoMap.put("shown_order_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, String[]>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.orderIds = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.orderIds = Serializer.readStringArray(parcel);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.orderIds);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.shown_order_ids";
			}
		});
		fieldInfoMap.put("shown_video_ids", new JacksonJsoner.FieldInfo<RpcAdvContext, String[]>() {

			@Override
			public void read(RpcAdvContext object, JsonParser parser,
					JsonNode node) throws IOException {
				object.videoIds = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
			}

			@Override
			public void read(RpcAdvContext object, Parcel parcel) {
				object.videoIds = Serializer.readStringArray(parcel);
			}

			@Override
			public void write(RpcAdvContext object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.videoIds);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.rpc.RpcAdvContext.shown_video_ids";
			}
		});
	}

	@Override
	public int getCurrentVersion() {
		// A fixed constant, not derived from the registered handlers.
		return 1312525298;
	}

	@Override
	public <T> T create(Class<T> clazz) {
		// clazz is ignored: every call returns a new RpcAdvContext through an unchecked cast.
		return (T) new RpcAdvContext ();
	}

	@Override
	public <T> T[] createArray(int size) {
		// Returns an RpcAdvContext array whose slots all start as null.
		return (T[]) new RpcAdvContext[size];
	}
}
