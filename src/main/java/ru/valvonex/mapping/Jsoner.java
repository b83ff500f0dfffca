/*
 * Converts annotated model objects to and from org.json trees by reflection. getAllFields caches
 * each class's field list, and write and read both walk that list in the same order. write turns
 * each value through toJson, recursing into nested objects, maps and arrays, while read rebuilds
 * objects with readTyped and fromJson, guided by the declared field types. CustomJsonable objects
 * get a final hook in both directions, after the reflected fields. toString adds the class name
 * under "@class" so that read(String) can pick the class without being told.
 */
package ru.valvonex.mapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

/**
 * JSON over org.json by reflection of the {@code @Value} fields: request bodies, logs, and the
 * self-describing form of saved tasks and offline files ({@link #toString(Object)} /
 * {@link #read(String)}). A field is keyed by its jsonKey, else by its name. allFields=false is
 * the server form: only fields with a jsonKey, and not the server fields (the model's own write
 * puts those); allFields=true writes every field.
 */
public final class Jsoner {
    /**
     * Written by toString and required by read(String), which loads its value as a class name.
     */
    private static final String CLASS_KEY = "@class";
    /**
     * A concurrent map lets threads share the cache without locking; if two threads miss at once,
     * both compute an equal list and the last put stands.
     */
    private static final Map<Class<?>, List<JsonableFieldInfo>> FIELDS = new ConcurrentHashMap<>();

    /** A {@code @Value} field. */
    public static class JsonableFieldInfo {
        public final Field Field;
        private final Value mValue;

        JsonableFieldInfo(Field field, Value value) {
            Field = field;
            mValue = value;
            // Done once here so that the reflective get in write and set in read also work on
            // private fields.
            field.setAccessible(true);
        }

        /** The server's key; empty for a field the server does not know. */
        public String getJsonKey() {
            return mValue.jsonKey();
        }

        /** The key in the JSON Jsoner writes: the server's key, else the field name. */
        String getKey() {
            // Example: jsonKey "user_id" on a field userId gives "user_id"; an empty jsonKey gives
            // "userId".
            return mValue.jsonKey().isEmpty() ? Field.getName() : mValue.jsonKey();
        }

        public boolean isServerField() {
            return mValue.serverField();
        }

        public boolean containsValues() {
            return mValue.containsValues();
        }

        public Class<?>[] getFieldClassAlternatives() {
            return mValue.alternatives();
        }
    }

    private Jsoner() {
    }

    /** The {@code @Value} fields of cls and its superclasses, topmost first. */
    public static Collection<JsonableFieldInfo> getAllFields(Class<?> cls) {
        List<JsonableFieldInfo> fields = FIELDS.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            // Walks from cls up to but not including Object. Inserting each class's own fields at
            // index 0 puts superclass fields first, e.g. B extends A, with field b in B and a in
            // A, gives [a, b].
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                final List<JsonableFieldInfo> own = new ArrayList<>();
                for (Field f : c.getDeclaredFields()) {
                    final Value v = f.getAnnotation(Value.class);
                    // Static fields and fields marked skipReadWrite are never written or read.
                    if (v != null && !v.skipReadWrite() && !Modifier.isStatic(f.getModifiers())) {
                        own.add(new JsonableFieldInfo(f, v));
                    }
                }
                fields.addAll(0, own);
            }
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    // ---- writing ----

    public static JSONObject write(Object obj, boolean allFields) throws JSONException {
        final JSONObject json = new JSONObject();
        try {
            for (JsonableFieldInfo f : getAllFields(obj.getClass())) {
                final Object value = f.Field.get(obj);
                // Null fields are left out entirely. && binds tighter than ||, so with allFields
                // false a field is written only when it has a jsonKey and is not a server field.
                if (value != null && (allFields || !f.getJsonKey().isEmpty() && !f.isServerField())) {
                    json.put(f.getKey(), toJson(value, allFields));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the reflected fields, so a custom key may overwrite a field's key.
        if (obj instanceof CustomJsonable) {
            ((CustomJsonable) obj).write(new JsonableWriter(json, allFields));
        }
        return json;
    }

    /** A value as org.json holds it. */
    static Object toJson(Object value, boolean allFields) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // Checked before Enum so that a TokenizedEnum is written as its token rather than as its
        // constant name.
        if (value instanceof TokenizedEnum) {
            return ((TokenizedEnum<?>) value).getToken();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            return writeMap((Map<?, ?>) value, allFields);
        }
        // A Collection is turned into an array and falls through to the array branch, so lists and
        // arrays produce the same JSONArray.
        if (value instanceof Collection) {
            value = ((Collection<?>) value).toArray();
        }
        // Array.getLength and Array.get also cover primitive arrays such as int[], boxing each
        // element.
        if (value.getClass().isArray()) {
            final JSONArray array = new JSONArray();
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                array.put(toJson(Array.get(value, i), allFields));
            }
            return array;
        }
        // Anything else is written as a nested object with the same allFields flag, recursing
        // through its fields.
        return write(value, allFields);
    }

    /** The whole object with every field and its class, for {@link #read(String)}. */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            final JSONObject json = write(obj, true);
            json.put(CLASS_KEY, obj.getClass().getName());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(obj.getClass().getName() + ": " + e, e);
        }
    }

    public static Object toArray(int[] array) throws JSONException {
        return toJson(array, false);
    }

    public static JSONObject writeMap(Map<?, ?> map, boolean allFields) throws JSONException {
        final JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            // Keys become strings through String.valueOf, so a key 5 becomes "5"; a null map value
            // becomes JSON null.
            json.put(String.valueOf(e.getKey()), toJson(e.getValue(), allFields));
        }
        return json;
    }

    public static void appendObject(JSONObject target, JSONObject src) throws JSONException {
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            final String key = it.next();
            target.put(key, src.get(key));
        }
    }

    public static void putIso8601Date(JSONObject json, String key, long millis) throws JSONException {
        json.put(key, DateUtils.formatIso8601Date(millis));
    }

    // ---- reading ----

    /** An object written by {@link #toString(Object)}. */
    public static Object read(String json) throws JSONException {
        final JSONObject object = new JSONObject(json);
        try {
            // A missing "@class" makes getString throw JSONException, and a name with no loadable
            // class is reported as a JSONException too.
            return read(object, Class.forName(object.getString(CLASS_KEY)));
        } catch (ClassNotFoundException e) {
            throw new JSONException("Unknown class: " + e.getMessage());
        }
    }

    public static <T> T read(String json, Class<T> cls) throws JSONException {
        return read(new JSONObject(json), cls);
    }

    public static Map<String, Object> readMap(JSONObject json) throws JSONException {
        final Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            final String key = it.next();
            // Values stay as org.json holds them: nested objects and arrays remain JSONObject and
            // JSONArray.
            map.put(key, json.get(key));
        }
        return map;
    }

    private static <T> T read(JSONObject json, Class<T> cls) throws JSONException {
        // Fields whose key is absent or JSON null keep whatever value the instance from
        // JacksonJsoner.create already has.
        final T obj = JacksonJsoner.create(cls);
        try {
            for (JsonableFieldInfo f : getAllFields(cls)) {
                final String key = f.getKey();
                if (json.has(key) && !json.isNull(key)) {
                    f.Field.set(obj, readTyped(json.get(key), f.Field.getType(), f.Field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (obj instanceof CustomJsonable) {
            // The custom hook sees the whole object, reparsed into a Jackson tree from its JSON
            // text, after every reflected field has been set.
            try {
                ((CustomJsonable) obj).read(new JsonableReader(JacksonJsoner.MAPPER.readTree(json.toString())));
            } catch (IOException e) {
                throw new JSONException(e.toString());
            }
        }
        return obj;
    }

    /** A field value, with the element types of a List, Collection or Map field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readTyped(Object value, Class<?> cls, Type type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // Type arguments come from the field's generic type; a raw List or Map has none, so its
        // elements are read as Object.
        final Type[] args = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (cls == Object.class) {
            return value;
        }
        // Matches fields declared as, for example, List, Collection or ArrayList that hold a JSON
        // array. Each element is read with the list's type argument, so List<Integer> from [1,
        // "2"] gives [1, 2].
        if (cls.isAssignableFrom(ArrayList.class) && value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            final List list = new ArrayList();
            final Type item = args.length == 1 ? args[0] : Object.class;
            for (int i = 0; i < array.length(); i++) {
                list.add(readTyped(array.get(i), rawClass(item), item));
            }
            return list;
        }
        // Map keys arrive as strings and go through readTyped with the key type, so Map<Integer,
        // String> from {"5": "x"} gets the key 5.
        if (cls.isAssignableFrom(HashMap.class) && value instanceof JSONObject) {
            final JSONObject object = (JSONObject) value;
            final Map map = new HashMap();
            final Type keyType = args.length == 2 ? args[0] : Object.class;
            final Type valueType = args.length == 2 ? args[1] : Object.class;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                final String key = it.next();
                map.put(readTyped(key, rawClass(keyType), keyType),
                        readTyped(object.get(key), rawClass(valueType), valueType));
            }
            return map;
        }
        return fromJson(value, cls);
    }

    private static Class<?> rawClass(Type type) {
        final Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        // Wildcards and type variables map to Object.class, which readTyped returns unchanged.
        return raw instanceof Class ? (Class<?>) raw : Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJson(Object value, Class<?> type) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value is accepted as text, e.g. 12 becomes "12".
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed (2.7 gives 2) and strings are parsed; a non-numeric string
            // throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any string other than "true", in any letter case, gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type.isEnum()) {
            return JacksonJsoner.readEnum(value.toString(), (Class) type);
        }
        // Arrays are rebuilt element by element with the component type, and Array.set unboxes
        // into primitive arrays such as int[]. A value that is not an array, given for an array
        // type, ends as null.
        if (type.isArray() && value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            final Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(result, i, fromJson(array.get(i), type.getComponentType()));
            }
            return result;
        }
        // A nested object is read recursively only when JacksonJsoner can create the type.
        if (value instanceof JSONObject && JacksonJsoner.isCreatable(type)) {
            return read((JSONObject) value, type);
        }
        // Any other pairing of value and type yields null.
        return null;
    }
}
