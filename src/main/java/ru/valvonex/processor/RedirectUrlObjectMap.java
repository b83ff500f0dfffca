/*
 * Registers a single handler that moves the RedirectUrl field redirect_url between a Jackson
 * parser, a Parcel read and a Parcel write. The value is interned after either read, with a null
 * guard because getValueAsString yields null for non-scalar tokens. create and createArray ignore
 * their class argument and always build RedirectUrl objects.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.RedirectUrl;

public final class RedirectUrlObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@Override
	public void fill(Map fieldInfoMap) {
		fieldInfoMap.put("redirect_url", new JacksonJsoner.FieldInfo<RedirectUrl, String>() {

			@Override
			public void read(RedirectUrl object, JsonParser parser,
					JsonNode node) throws IOException {
				object.redirect_url = parser.getValueAsString();
				if(object.redirect_url != null) object.redirect_url = object.redirect_url.intern();
			}

			@Override
			public void read(RedirectUrl object, Parcel parcel) {
				object.redirect_url = parcel.readString();
				if(object.redirect_url != null) object.redirect_url = object.redirect_url.intern();
			}

			@Override
			public void write(RedirectUrl object, Parcel parcel) {
				parcel.writeString(object.redirect_url);
			}

			@Override
			public String getName() {
				return "ru.valvonex.models.RedirectUrl.redirect_url";
			}
		});
	}

	@Override
	public int getCurrentVersion() {
		// A fixed constant, independent of the one registered field.
		return 1195259493;
	}

	@Override
	public <T> T create(Class<T> clazz) {
		return (T) new RedirectUrl ();
	}

	@Override
	public <T> T[] createArray(int size) {
		return (T[]) new RedirectUrl[size];
	}
}
