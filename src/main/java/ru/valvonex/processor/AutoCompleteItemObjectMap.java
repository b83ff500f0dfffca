/*
 * Supplies AutoCompleteItem handlers. create and createArray build instances and arrays, and fill
 * registers an int kind, read through tryParseInteger, and a String title, which is interned when
 * not null. Each entry has a matching Parcel read and write, so a round trip restores both fields.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.AutoCompleteItem;

public final class AutoCompleteItemObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Returns a new AutoCompleteItem on every call, whatever requestedClass is.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T create(Class<T> requestedClass) {
		return (T)new AutoCompleteItem();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] createArray(int size) {
		return (T[])new AutoCompleteItem[size];
	}

	@SuppressWarnings({"RedundantArrayCreation", "unchecked"})
	public void fill(Map map) {
		// kind is stored as read, with no check against any set of allowed values.
		map.put("kind", new JacksonJsoner.FieldInfoInt<AutoCompleteItem>() {
			@Override
			public void read(AutoCompleteItem object, JsonParser jp, JsonNode treeNode) throws IOException {
				object.kind = JacksonJsoner.tryParseInteger(jp);
			}
			@Override
			public void read(AutoCompleteItem object, Parcel source) {
				object.kind = source.readInt();
			}
			@Override
			public void write(AutoCompleteItem object, Parcel dest) {
				dest.writeInt(object.kind);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AutoCompleteItem.kind";
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<AutoCompleteItem, String>() {
			@Override
			public void read(AutoCompleteItem object, JsonParser jp, JsonNode treeNode) throws IOException {
				// A JSON null leaves title null and skips intern. Other text is interned, so
				// repeated titles share one instance.
				object.title = jp.getValueAsString();
				if (object.title != null) {
					object.title = object.title.intern();
				}
			}
			@Override
			public void read(AutoCompleteItem object, Parcel source) {
				object.title = source.readString();
				if (object.title != null) {
					object.title = object.title.intern();
				}
			}
			@Override
			public void write(AutoCompleteItem object, Parcel dest) {
				dest.writeString(object.title);
			}
			@Override
			public String getName() {
				return "ru.valvonex.models.AutoCompleteItem.title";
			}
		});
	}

	/**
	 * Returns the same fixed constant on every call.
	 */
	@Override
	public int getCurrentVersion() {
		return -1513615276;
	}
}
