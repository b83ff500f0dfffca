/*
 * Server JSON is turned into model objects by looking up per-class field tables and sending each
 * JSON key to its FieldInfo. A document is first parsed into a Jackson tree, and readValue then
 * picks a string, an enum, a boxed scalar or a mapped object according to the requested class. A
 * CustomJsonable model runs its own reader after the mapped fields are set. The static initializer
 * registers every generated map and fills the enum-token and unique-field tables before any reader
 * runs. The ResponseData entry points unwrap the JSON-RPC "result" and "error" members, and the
 * tryParse helpers turn bad scalar tokens into 0 or false instead of throwing.
 */
package ru.valvonex.mapping;

import android.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.value.EnumTokensMap;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapping.value.UniqueFieldsMap;
import ru.valvonex.processor.EnumTokensMapFiller;
import ru.valvonex.processor.UniqueFieldsMapFiller;
import ru.valvonex.processor.ValueMapFiller;
import ru.valvonex.utils.DateUtils;

/**
 * Reads server JSON into models through the generated ObjectMaps (ru.valvonex.processor), which
 * are registered here by their fillers. A class's fields are the entries of its own map and of
 * the maps of its superclasses.
 */
public final class JacksonJsoner {

    /** The generated table of one class: its own fields by JSON key. */
    public abstract static class ObjectMap<K, V> {
        public abstract <T> T create(Class<T> clazz);

        public abstract <T> T[] createArray(int size);

        public abstract void fill(Map<K, V> map);

        /** A stamp of the field types; Serializer checks it on read. */
        public abstract int getCurrentVersion();
    }

    public interface IFieldInfo {
        String getName();
    }

    /** One field: read from JSON (parser on the value, and the value node), read/write a Parcel. */
    public abstract static class FieldInfo<M, V> implements IFieldInfo {
        public abstract void read(M object, JsonParser jp, JsonNode node) throws IOException;

        public abstract void read(M object, Parcel parcel);

        public abstract void write(M object, Parcel parcel);
    }

    public abstract static class FieldInfoInt<M> extends FieldInfo<M, Integer> {
    }

    public abstract static class FieldInfoBoolean<M> extends FieldInfo<M, Boolean> {
    }

    public abstract static class FieldInfoLong<M> extends FieldInfo<M, Long> {
    }

    public abstract static class FieldInfoFloat<M> extends FieldInfo<M, Float> {
    }

    static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * This map is filled once in the static initializer and only read afterwards.
     */
    private static final HashMap<Class<?>, ObjectMap<String, IFieldInfo>> MAPS = new HashMap<>();
    static final EnumTokensMap ENUM_TOKENS = new EnumTokensMapFiller();
    static final UniqueFieldsMap UNIQUE_FIELDS = new UniqueFieldsMapFiller();
    /**
     * The two caches below are built lazily on first use. If two threads build the same entry at
     * once, the later put replaces an equal result.
     */
    private static final Map<Class<?>, List<Map<String, IFieldInfo>>> CHAINS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, IFieldInfo>> FIELDS = new ConcurrentHashMap<>();

    static {
        new ValueMapFiller().fill(MAPS);
        ENUM_TOKENS.fill();
        UNIQUE_FIELDS.fill();
    }

    private JacksonJsoner() {
    }

    /** The fields of each mapped class of cls's hierarchy, topmost first, each sorted by key. */
    static List<Map<String, IFieldInfo>> getFieldChain(Class<?> cls) {
        List<Map<String, IFieldInfo>> chain = CHAINS.get(cls);
        if (chain == null) {
            chain = new ArrayList<>();
            // The walk goes from cls up to Object, which is excluded. Classes without a generated
            // map contribute nothing.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                final ObjectMap<String, IFieldInfo> map = MAPS.get(c);
                if (map != null) {
                    final Map<String, IFieldInfo> fields = new TreeMap<>();
                    map.fill(fields);
                    // Inserting at index 0 puts the topmost mapped class first. For C extends B
                    // extends A, with maps for A and C only, the chain is [A, C].
                    chain.add(0, Collections.unmodifiableMap(fields));
                }
            }
            CHAINS.put(cls, chain);
        }
        return chain;
    }

    /** A stamp of cls's hierarchy from its maps' versions. */
    static int getVersion(Class<?> cls) {
        // The stamp combines versions from cls upward. A class map with version 5 and a superclass
        // map with version 7 give 31 * (31 * 17 + 5) + 7 = 16499.
        int v = 17;
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            final ObjectMap<String, IFieldInfo> map = MAPS.get(c);
            if (map != null) {
                v = 31 * v + map.getCurrentVersion();
            }
        }
        return v;
    }

    /** All fields of cls by JSON key; a subclass entry hides a superclass one with the same key. */
    static Map<String, IFieldInfo> getFields(Class<?> cls) {
        Map<String, IFieldInfo> fields = FIELDS.get(cls);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Map<String, IFieldInfo> m : getFieldChain(cls)) {
                // Because putAll runs in chain order, the more derived maps come later and
                // overwrite any key shared with a superclass.
                fields.putAll(m);
            }
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    /** A new instance of cls: by its map, else by its no-argument constructor. */
    static <T> T create(Class<T> cls) {
        final ObjectMap<String, IFieldInfo> map = MAPS.get(cls);
        if (map != null) {
            // A generated class is built by its own map's factory, so no reflection is needed.
            return map.create(cls);
        }
        try {
            final java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
            // This lets a private no-argument constructor be used too.
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    static boolean isCreatable(Class<?> cls) {
        return cls != Object.class && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers());
    }

    /** Whether {@link #create} can make a cls. */
    static boolean hasFactory(Class<?> cls) {
        if (MAPS.containsKey(cls)) {
            return true;
        }
        try {
            cls.getDeclaredConstructor();
            // A declared no-argument constructor is not enough: abstract classes and Object are
            // still refused.
            return isCreatable(cls);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    // ---- lenient readers of the current token ----

    public static int tryParseInteger(JsonParser jp) {
        try {
            // Jackson converts numbers and numeric text here and returns the default 0 for tokens
            // it cannot convert. Any exception also yields 0.
            return jp.getValueAsInt(0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static long tryParseLong(JsonParser jp) {
        try {
            return jp.getValueAsLong(0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static float tryParseFloat(JsonParser jp) {
        try {
            return (float) jp.getValueAsDouble(0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static boolean tryParseBoolean(JsonParser jp) {
        try {
            return jp.getValueAsBoolean(false);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Milliseconds of an ISO 8601 date, or 0 when absent or unparsable. */
    public static long tryParseIso8601Timestamp(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            return DateUtils.parseIso8601Date(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- objects ----

    private static JsonNode nodeOf(JsonParser jp, JsonNode node) throws IOException {
        if (node != null) {
            return node;
        }
        // A tree can only be read when the parser has a codec, so the shared mapper is attached
        // when none is set.
        if (jp.getCodec() == null) {
            jp.setCodec(MAPPER);
        }
        // A fresh parser has no current token, and advancing once puts it on the value to read.
        if (jp.currentToken() == null) {
            jp.nextToken();
        }
        return jp.readValueAsTree();
    }

    /** Reads node (or, when it is null, the value at jp) as cls. */
    public static <T> T readObject(JsonParser jp, JsonNode node, Class<T> cls) throws IOException {
        return readValue(nodeOf(jp, node), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T> T readValue(JsonNode node, Class<T> cls) throws IOException {
        // A null node, a JSON null and an absent member all read as null.
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        if (cls == String.class) {
            // A scalar gives its text, so 42 gives "42". An object or array gives its JSON text.
            return (T) (node.isValueNode() ? node.asText() : node.toString());
        }
        if (cls.isEnum()) {
            // The token table resolves the enum from the node's text.
            return (T) readEnum(node.asText(), (Class) cls);
        }
        if (cls == Integer.class || cls == Long.class || cls == Boolean.class || cls == Float.class || cls == Double.class) {
            return MAPPER.treeToValue(node, cls);
        }
        // Any other class needs a JSON object and a concrete type. An array or scalar given for a
        // model reads as null.
        if (!node.isObject() || !isCreatable(cls)) {
            return null;
        }
        final T obj = create(cls);
        final Map<String, IFieldInfo> fields = getFields(cls);
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            final Map.Entry<String, JsonNode> e = it.next();
            // Keys without a FieldInfo in the class's hierarchy are skipped, as are members set to
            // JSON null. Those fields keep the values they had after construction.
            final FieldInfo<Object, ?> info = (FieldInfo<Object, ?>) fields.get(e.getKey());
            final JsonNode value = e.getValue();
            if (info != null && !value.isNull()) {
                // Each member gets its own parser placed on its first token, so a FieldInfo can
                // read either the token stream or the node.
                final JsonParser vp = value.traverse(MAPPER);
                vp.nextToken();
                info.read(obj, vp, value);
            }
        }
        // The custom read sees the whole object node and runs after the mapped fields, so it can
        // override them.
        if (obj instanceof CustomJsonable) {
            ((CustomJsonable) obj).read(new JsonableReader(node));
        }
        return obj;
    }

    /** One element per item of the array (node, or the value at jp); empty when it is not an array. */
    public static <T> List<T> readArray(JsonParser jp, JsonNode node, Class<T> cls) throws IOException {
        final JsonNode array = nodeOf(jp, node);
        final List<T> list = new ArrayList<>();
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                // Items that do not read as cls become null elements, so the list always has one
                // entry per array item.
                list.add(readValue(item, cls));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] toArray(List<T> list, Class<T> cls) {
        // The array is created with cls as its runtime component type, so callers get a real T[]
        // such as String[] rather than Object[].
        return list.toArray((T[]) Array.newInstance(cls, list.size()));
    }

    public static <E extends Enum<E>> E readEnum(String token, Class<E> cls) {
        return ENUM_TOKENS.get(cls, token);
    }

    public static <E extends Enum<E>> E[] readEnumArray(JsonParser jp, Class<E> cls) throws IOException {
        final JsonNode node = nodeOf(jp, null);
        // Input that is not an array gives null here, whereas readArray gives an empty list.
        return node != null && node.isArray() ? toArray(readArray(jp, node, cls), cls) : null;
    }

    public static int[] readIntArray(JsonParser jp) throws IOException {
        final JsonNode node = nodeOf(jp, null);
        if (node == null || !node.isArray()) {
            return null;
        }
        final int[] result = new int[node.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element is parsed leniently, so a non-numeric element becomes 0 instead of
            // failing the whole array.
            final JsonParser vp = node.get(i).traverse(MAPPER);
            vp.nextToken();
            result[i] = tryParseInteger(vp);
        }
        return result;
    }

    /** Base64 text, or an array of numbers. */
    public static byte[] readByteArray(JsonParser jp) throws IOException {
        // A JSON string is decoded as Base64 by Jackson's default variant.
        if (jp.currentToken() == JsonToken.VALUE_STRING) {
            return jp.getBinaryValue();
        }
        final int[] ints = readIntArray(jp);
        if (ints == null) {
            return null;
        }
        final byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // The narrowing keeps the low 8 bits, so 255 becomes -1 and 256 becomes 0.
            bytes[i] = (byte) ints[i];
        }
        return bytes;
    }

    // ---- whole documents ----

    public static <T> T read(String json, Class<T> cls) throws IOException {
        return readValue(MAPPER.readTree(json), cls);
    }

    public static <T> T[] readArray(String json, Class<T> cls) throws IOException {
        return toArray(readArray(null, MAPPER.readTree(json), cls), cls);
    }

    public static String[] readStringArray(String json) throws IOException {
        return readArray(json, String.class);
    }

    /** The "result" of a mapi answer (or the whole body when it has none). */
    private static JsonNode result(ResponseData data) throws IOException {
        final JsonNode root = MAPPER.readTree(data.getData());
        // A body such as {"result":[...]} yields the array, and a body without "result" is used
        // whole.
        return root != null && root.has("result") ? root.get("result") : root;
    }

    public static <T> T read(ResponseData data, Class<T> cls) throws IOException {
        return readValue(result(data), cls);
    }

    public static <T> T[] readArray(ResponseData data, Class<T> cls) throws IOException {
        return toArray(readArray(null, result(data), cls), cls);
    }

    /** first: the "result" as T (or null), second: the "error" as E (or null); no answer (null) gives neither. */
    public static <T, E> Pair<T, E> readResultObjectOrError(ResponseData data, Class<T> cls, Class<E> errorCls) throws IOException {
        final JsonNode root = data == null ? null : MAPPER.readTree(data.getData());
        // The two members are read independently: a body carrying both gives both, and a missing
        // member gives null on its side.
        return new Pair<>(root == null ? null : readValue(root.get("result"), cls), root == null ? null : readValue(root.get("error"), errorCls));
    }

    public static <T, E> Pair<T[], E> readResultArrayOrError(ResponseData data, Class<T> cls, Class<E> errorCls) throws IOException {
        final JsonNode root = data == null ? null : MAPPER.readTree(data.getData());
        final JsonNode result = root == null ? null : root.get("result");
        // A "result" that is not an array gives null rather than an empty array.
        return new Pair<>(result != null && result.isArray() ? toArray(readArray(null, result, cls), cls) : null,
                root == null ? null : readValue(root.get("error"), errorCls));
    }
}
