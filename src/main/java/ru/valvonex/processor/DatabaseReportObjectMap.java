/*
 * Registers a single handler that binds the JSON key id to DatabaseReport.id. The value is parsed
 * from JSON with tryParseInteger and carried through a Parcel as one int using readInt and
 * writeInt.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.report.DatabaseReport;

public final class DatabaseReportObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		// Always returns a new DatabaseReport and ignores clazz.
		return (T)(new DatabaseReport( ));
	}

	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int size) {
		return (T[])new DatabaseReport[size];
	}

	public void fill(final Map<String, JacksonJsoner.IFieldInfo> map) {
		// The only field mapped for DatabaseReport. Any other JSON key has no handler in this map.
		map.put("id", new JacksonJsoner.FieldInfoInt<DatabaseReport>() {
			public void read(DatabaseReport object, JsonParser jp, JsonNode node) throws IOException {
				object.id = JacksonJsoner.tryParseInteger(jp);
			}

			public void read(DatabaseReport object, Parcel parcel) {
				object.id = parcel.readInt();
			}

			public void write(DatabaseReport object, Parcel parcel) {
				parcel.writeInt(object.id);
			}

			public String getName() {
				return "ru.valvonex.models.report.DatabaseReport.id";
			}
		});
	}

	/**
	 * A fixed constant that does not depend on the report's data.
	 */
	public int getCurrentVersion() {
		return 104431;
	}
}
