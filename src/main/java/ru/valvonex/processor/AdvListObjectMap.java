/*
 * Maps the two fields of an AdvList between JSON, a Parcel and the object, using the same per-key
 * handler pattern as the other maps here. The advs handler reads an array whose elements use Adv's
 * own mapping. The blockType handler converts text or Parcel data to an AdvBlockType constant and
 * back.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JacksonJsoner.FieldInfo;
import ru.valvonex.mapping.JacksonJsoner.IFieldInfo;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;

public final class AdvListObjectMap extends JacksonJsoner.ObjectMap<String, IFieldInfo> {
	public final int getCurrentVersion() {
		return 1737437257;
	}

	@SuppressWarnings ("unchecked")
	public final <T> T create(Class<T> clazz) {
		return (T) new AdvList();
	}

	@SuppressWarnings ("unchecked")
	public final <T> T[] createArray(int count) {
		return (T[]) new AdvList[count];
	}

	public final void fill(Map map) {
		map.put("advs", new FieldInfo<AdvList, Adv[]>() {
			public void read(AdvList object, JsonParser parser, JsonNode node) throws IOException {
				// Each element is read through the mapping for Adv.class, and the collected result
				// is then turned into an Adv[] sized to its entry count.
				object.advs = JacksonJsoner.readArray(parser, node, Adv.class).toArray(new Adv[0]);
			}

			public void read(AdvList object, Parcel parcel) {
				object.advs = Serializer.readArray(parcel, Adv.class);
			}

			public void write(AdvList object, Parcel parcel) {
				Serializer.writeArray(parcel, object.advs, Adv.class);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvList.advs";
			}
		});

		map.put("blockType", new FieldInfo<AdvList, AdvBlockType>() {
			public void read(AdvList object, JsonParser parser, JsonNode node) throws IOException {
				// The token's text, which Jackson gives as null for a JSON null, is passed to
				// readEnum along with the enum class to resolve the constant.
				object.blockType = JacksonJsoner.readEnum(parser.getValueAsString(), AdvBlockType.class);
			}

			public void read(AdvList object, Parcel parcel) {
				object.blockType = Serializer.readEnum(parcel, AdvBlockType.class);
			}

			public void write(AdvList object, Parcel parcel) {
				Serializer.writeEnum(parcel, object.blockType);
			}

			public String getName() {
				return "ru.valvonex.models.adv.AdvList.blockType";
			}
		});

	}
}
