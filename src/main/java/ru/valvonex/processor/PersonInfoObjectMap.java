/*
 * Maps the JSON keys of a PersonInfo to handlers for its four fields: one nested Person and three
 * arrays of ShortContentInfo. On the JSON side, arrays are read into a collection by readArray and
 * then copied into a typed array, and the Person goes through readObject. On the Parcel side, both
 * kinds go through Serializer with the element or object class passed explicitly. create and
 * createArray supply empty PersonInfo instances and arrays.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.PersonInfo;
import ru.valvonex.models.content.ShortContentInfo;

/**
 * ObjectMap for {@link ru.valvonex.models.content.PersonInfo}
 */
public final class PersonInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
	/**
	 * Each entry pairs Serializer.writeArray or write with the matching readArray or read and the
	 * same class, so both Parcel directions agree on the element type.
	 */
	public void fill(java.util.Map<String, JacksonJsoner.IFieldInfo> map) {
		map.put("actors", new JacksonJsoner.FieldInfo<PersonInfo, ShortContentInfo[]>() {
			public void read(PersonInfo object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// readArray yields a collection. toArray with a zero-length ShortContentInfo array
				// makes the collection allocate a correctly typed array of its own size, so three
				// parsed items give a ShortContentInfo[3]. director and producer use the same
				// conversion.
				object.actors = JacksonJsoner.readArray(parser, tree, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
			}
			public void read(PersonInfo object, ru.valvonex.mapping.Parcel in) {
				// The Parcel path reads a typed array directly, with no intermediate collection.
				object.actors = ru.valvonex.mapping.Serializer.readArray(in, ShortContentInfo.class);
			}
			public void write(PersonInfo object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeArray(out, object.actors, ShortContentInfo.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.content.PersonInfo.actors";
			}
		});
		map.put("director", new JacksonJsoner.FieldInfo<PersonInfo, ShortContentInfo[]>() {
			public void read(PersonInfo object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.director = JacksonJsoner.readArray(parser, tree, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
			}
			public void read(PersonInfo object, ru.valvonex.mapping.Parcel in) {
				object.director = ru.valvonex.mapping.Serializer.readArray(in, ShortContentInfo.class);
			}
			public void write(PersonInfo object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeArray(out, object.director, ShortContentInfo.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.content.PersonInfo.director";
			}
		});
		map.put("person", new JacksonJsoner.FieldInfo<PersonInfo, Person>() {
			public void read(PersonInfo object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				// The nested Person is filled by its own mapping through readObject, which is
				// given both the parser and the tree.
				object.person = JacksonJsoner.readObject(parser, tree, Person.class);
			}
			public void read(PersonInfo object, ru.valvonex.mapping.Parcel in) {
				object.person = ru.valvonex.mapping.Serializer.read(in, Person.class);
			}
			public void write(PersonInfo object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.write(out, object.person, Person.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.content.PersonInfo.person";
			}
		});
		map.put("producer", new JacksonJsoner.FieldInfo<PersonInfo, ShortContentInfo[]>() {
			public void read(PersonInfo object, com.fasterxml.jackson.core.JsonParser parser, com.fasterxml.jackson.databind.JsonNode tree) throws java.io.IOException {
				object.producer = JacksonJsoner.readArray(parser, tree, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
			}
			public void read(PersonInfo object, ru.valvonex.mapping.Parcel in) {
				object.producer = ru.valvonex.mapping.Serializer.readArray(in, ShortContentInfo.class);
			}
			public void write(PersonInfo object, ru.valvonex.mapping.Parcel out) {
				ru.valvonex.mapping.Serializer.writeArray(out, object.producer, ShortContentInfo.class);
			}
			public String getName() {
			 	return "ru.valvonex.models.content.PersonInfo.producer";
			}
		});
	}

	/**
	 * clazz is ignored; a new PersonInfo is always returned and cast to T without a check.
	 */
	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> clazz) {
		return (T) new PersonInfo();
	}

	/**
	 * Every slot starts as null; a negative length throws NegativeArraySizeException.
	 */
	@SuppressWarnings("unchecked")
	public <T> T[] createArray(int length) {
		return (T[]) new PersonInfo[length];
	}

	/**
	 * Returns a fixed constant that does not depend on any instance.
	 */
	public int getCurrentVersion() {
		return -1700361428;
	}

}
