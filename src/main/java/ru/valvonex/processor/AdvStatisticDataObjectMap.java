/*
 * Registers, for the AdvStatisticData model, one field handler per JSON property, so that JSON and
 * Parcel conversion for that model can look its fields up by name. create and createArray supply
 * new instances and arrays. fill adds ten entries keyed by the JSON property name: three for int
 * fields and seven for boolean fields. Each entry owns three operations on one field, and its
 * Parcel read mirrors its Parcel write, so a value written by one comes back unchanged through the
 * other. getCurrentVersion returns a fixed number for this map.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.adv.AdvStatisticData;

/**
 * The type parameters say keys are property names and values are field handlers, but fill takes a
 * raw Map, so the compiler checks neither when entries are added.
 */
public final class AdvStatisticDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * create ignores requestedClass and returns a new AdvStatisticData on every call. Because the
	 * cast is unchecked, a caller asking for an unrelated type only fails with a
	 * ClassCastException where it uses the result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T create(Class<T> requestedClass) {
		return (T)new AdvStatisticData();
	}

	/**
	 * Returns a new AdvStatisticData array with exactly size slots, all null. A size of 0 gives an
	 * empty array, and a negative size throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] createArray(int size) {
		return (T[])new AdvStatisticData[size];
	}

	/**
	 * fill uses put, so any entry already in the map under one of these keys is replaced. Calling
	 * fill twice leaves the same ten keys, each holding a new handler object.
	 */
	@SuppressWarnings({"RedundantArrayCreation", "unchecked"})
	public void fill(Map map) {
		// Int fields take their JSON value through JacksonJsoner.tryParseInteger, so how a
		// missing, null or non-numeric value becomes an int is decided there, not here.
		map.put("AdriverPixelEventsCounter", new JacksonJsoner.FieldInfoInt<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.AdriverPixelEventsCounter = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				// Parcel reads take no offset, so they consume the Parcel in order. This single
				// readInt must stay paired with the single writeInt below, or the values that
				// follow in the same Parcel are read from the wrong place.
				object.AdriverPixelEventsCounter = source.readInt();
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeInt(object.AdriverPixelEventsCounter);
			}
			@Override
			public String getName() {
				// getName returns the fully qualified class name plus the field name, not the JSON
				// key. Here both end in the same word, but the two strings serve different
				// lookups.
				return "ru.valvonex.models.adv.AdvStatisticData.AdriverPixelEventsCounter";
			}
		});
		// Every boolean field repeats one pattern: the JSON value goes through
		// JacksonJsoner.tryParseBoolean, and the Parcel form is one byte.
		map.put("Is100PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.Is100PercentSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				// Only the byte 1 reads as true; 0 and any other value, such as 2, read as false.
				// That is why write emits exactly 1 or 0.
				object.Is100PercentSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.Is100PercentSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.Is100PercentSent";
			}
		});
		map.put("Is25PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.Is25PercentSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.Is25PercentSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.Is25PercentSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.Is25PercentSent";
			}
		});
		map.put("Is50PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.Is50PercentSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.Is50PercentSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.Is50PercentSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.Is50PercentSent";
			}
		});
		map.put("Is75PercentSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.Is75PercentSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.Is75PercentSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.Is75PercentSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.Is75PercentSent";
			}
		});
		map.put("IsAdvWatchedSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.IsAdvWatchedSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.IsAdvWatchedSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.IsAdvWatchedSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.IsAdvWatchedSent";
			}
		});
		map.put("IsFinishSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.IsFinishSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.IsFinishSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.IsFinishSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.IsFinishSent";
			}
		});
		map.put("IsStartSent", new JacksonJsoner.FieldInfoBoolean<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.IsStartSent = JacksonJsoner.tryParseBoolean(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.IsStartSent = source.readByte() == 1;
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeByte(object.IsStartSent ? (byte) 1 : (byte) 0);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.IsStartSent";
			}
		});
		// LastSec and SecCount follow the same int pattern as AdriverPixelEventsCounter. A new int
		// field needs all four overrides written the same way.
		map.put("LastSec", new JacksonJsoner.FieldInfoInt<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.LastSec = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.LastSec = source.readInt();
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeInt(object.LastSec);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.LastSec";
			}
		});
		map.put("SecCount", new JacksonJsoner.FieldInfoInt<AdvStatisticData>() {
			@Override
			public void read(AdvStatisticData object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.SecCount = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AdvStatisticData object, Parcel source) {
				object.SecCount = source.readInt();
			}
			@Override
			public void write(AdvStatisticData object, Parcel dest) {
				dest.writeInt(object.SecCount);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.adv.AdvStatisticData.SecCount";
			}
		});
	}

	/**
	 * Returns the same fixed constant on every call. Nothing in this class changes it when entries
	 * are added to fill.
	 */
	@Override
	public int getCurrentVersion() {
		return -1123634695;
	}
}
