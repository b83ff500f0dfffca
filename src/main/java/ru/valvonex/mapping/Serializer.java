/*
 * Encodes objects into a Parcel as a self-tagged stream and decodes them by reading the tags back.
 * writeValue and readValue are the mirrored core: strings, numbers, booleans, enums and arrays are
 * handled directly, and other objects go through JacksonJsoner's field chain, whose field infos
 * use the public Parcel helpers here. Decoding failures that mean the data no longer matches the
 * classes travel as the unchecked VersionChanged. They become the checked VersionChangedException
 * at the byte-array entry points.
 */
package ru.valvonex.mapping;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The binary form of models (the cache of Database, and Copier), written through the ObjectMaps.
 * Each value starts with its runtime class name (null for a null value), because callers pass
 * Object.class or interfaces. A mapped object then has the version stamp of its maps, its fields
 * (topmost class first, by key) and the values of its CustomSerializable.write. Arrays are a
 * length (-1 for null) and their elements.
 */
public final class Serializer {

    /** The bytes were written by other maps (or are no longer readable). */
    public static class VersionChangedException extends Exception {
        public VersionChangedException(String message) {
            super(message);
        }
    }

    /** Carries a version change out of the field readers, which may not throw checked exceptions. */
    private static final class VersionChanged extends RuntimeException {
        VersionChanged(String message) {
            super(message);
        }
    }

    private Serializer() {
    }

    // ---- any value, tagged with its class ----

    @SuppressWarnings("unchecked")
    private static void writeValue(Parcel p, Object obj) {
        if (obj == null || !isValue(obj) && !JacksonJsoner.hasFactory(obj.getClass())) {
            // Objects that cannot be made again on read (no map, no constructor without arguments)
            // are kept as null.
            p.writeString(null);
            return;
        }
        // getDeclaringClass records the enum type even for a constant with its own body, whose
        // getClass is an anonymous subclass; readValue then sees isEnum as true.
        final Class<?> c = obj instanceof Enum ? ((Enum<?>) obj).getDeclaringClass() : obj.getClass();
        p.writeString(c.getName());
        if (obj instanceof String) {
            p.writeString((String) obj);
        } else if (obj instanceof Integer) {
            p.writeInt((Integer) obj);
        } else if (obj instanceof Long) {
            p.writeLong((Long) obj);
        } else if (obj instanceof Float) {
            p.writeFloat((Float) obj);
        } else if (obj instanceof Double) {
            // A double is stored as its 64-bit pattern through writeLong and read back with
            // longBitsToDouble, so values such as NaN and -0.0 survive.
            p.writeLong(Double.doubleToLongBits((Double) obj));
        } else if (obj instanceof Boolean) {
            // One byte, 1 for true and 0 for false; readValue treats only 1 as true.
            p.writeByte((Boolean) obj ? (byte) 1 : (byte) 0);
        } else if (obj instanceof Enum) {
            p.writeString(((Enum<?>) obj).name());
        } else if (obj instanceof int[]) {
            writeIntArray(p, (int[]) obj);
        } else if (obj instanceof byte[]) {
            writeByteArray(p, (byte[]) obj);
        } else if (obj instanceof Object[]) {
            writeValues(p, (Object[]) obj);
        } else {
            // The version stamp goes first so that readValue can reject the object before reading
            // any field bytes.
            p.writeInt(JacksonJsoner.getVersion(c));
            // Fields are written map by map along the chain, in each map's iteration order.
            // readValue walks the same chain, so the two must stay in step.
            for (Map<String, JacksonJsoner.IFieldInfo> fields : JacksonJsoner.getFieldChain(c)) {
                for (JacksonJsoner.IFieldInfo info : fields.values()) {
                    ((JacksonJsoner.FieldInfo<Object, ?>) info).write(obj, p);
                }
            }
            if (obj instanceof CustomSerializable) {
                final SerializableWriter writer = new SerializableWriter();
                ((CustomSerializable) obj).write(writer);
                // A count, then key and tagged value pairs in insertion order. Each value goes
                // through writeValue, so the same tagging and null rules apply.
                p.writeInt(writer.mValues.size());
                for (Map.Entry<String, Object> e : writer.mValues.entrySet()) {
                    p.writeString(e.getKey());
                    writeValue(p, e.getValue());
                }
            }
        }
    }

    private static boolean isValue(Object obj) {
        // Only these types are encoded directly; any other object needs a JacksonJsoner factory to
        // be written at all.
        return obj instanceof String || obj instanceof Integer || obj instanceof Long || obj instanceof Float || obj instanceof Double || obj instanceof Boolean || obj instanceof Enum || obj instanceof Object[] || obj instanceof int[] || obj instanceof byte[];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Parcel p) {
        final String name = p.readString();
        // A null class name stands for a null value or for an object that writeValue did not
        // encode.
        if (name == null) {
            return null;
        }
        final Class<?> c;
        try {
            // Class.forName also accepts the names that getName gives array classes, so String[]
            // and int[] come back as their classes. An unknown name is treated as a version change
            // rather than as a broken stream.
            c = Class.forName(name, true, Serializer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new VersionChanged("Unknown class " + name);
        }
        if (c == String.class) {
            return p.readString();
        } else if (c == Integer.class) {
            return p.readInt();
        } else if (c == Long.class) {
            return p.readLong();
        } else if (c == Float.class) {
            return p.readFloat();
        } else if (c == Double.class) {
            return Double.longBitsToDouble(p.readLong());
        } else if (c == Boolean.class) {
            return p.readByte() == 1;
        } else if (c.isEnum()) {
            return readEnum(p, (Class) c);
        } else if (c == int[].class) {
            return readIntArray(p);
        } else if (c == byte[].class) {
            return readByteArray(p);
        } else if (c.isArray()) {
            // Any other array reaching here is an Object[] subtype. Its elements are read into an
            // array of the component type, so a String[] comes back as a String[].
            return readValues(p, c.getComponentType());
        }
        final int version = p.readInt();
        if (version != JacksonJsoner.getVersion(c)) {
            // A mismatch stops decoding here, before create is called and before any field is
            // read.
            throw new VersionChanged(name + ": version " + version + " != " + JacksonJsoner.getVersion(c));
        }
        final Object obj = JacksonJsoner.create(c);
        for (Map<String, JacksonJsoner.IFieldInfo> fields : JacksonJsoner.getFieldChain(c)) {
            for (JacksonJsoner.IFieldInfo info : fields.values()) {
                ((JacksonJsoner.FieldInfo<Object, ?>) info).read(obj, p);
            }
        }
        if (obj instanceof CustomSerializable) {
            final Map<String, Object> values = new LinkedHashMap<>();
            // Entries are collected in written order into a LinkedHashMap, so SerializableReader
            // iterates them in the order the writer added them.
            for (int n = p.readInt(); n > 0; n--) {
                final String key = p.readString();
                values.put(key, readValue(p));
            }
            try {
                ((CustomSerializable) obj).read(new SerializableReader(values));
            } catch (IOException e) {
                // A failure in the custom read surfaces as IllegalStateException, which
                // read(byte[]) does not convert.
                throw new IllegalStateException(e);
            }
        }
        return obj;
    }

    private static void writeValues(Parcel p, Object[] array) {
        if (array == null) {
            p.writeInt(-1);
            return;
        }
        p.writeInt(array.length);
        for (Object o : array) {
            writeValue(p, o);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] readValues(Parcel p, Class<T> cls) {
        final int n = p.readInt();
        if (n < 0) {
            return null;
        }
        final T[] array = (T[]) Array.newInstance(cls, n);
        for (int i = 0; i < n; i++) {
            array[i] = (T) readValue(p);
        }
        return array;
    }

    // ---- used by the ObjectMaps ----

    @SuppressWarnings("unchecked")
    public static <T> T read(Parcel parcel, Class<T> cls) {
        // The class comes from the tag in the data. The cast to T is unchecked, so a mismatch
        // shows up only where the result is used.
        return (T) readValue(parcel);
    }

    public static <T> void write(Parcel parcel, T obj, Class<T> cls) {
        writeValue(parcel, obj);
    }

    public static <T> T[] readArray(Parcel parcel, Class<T> cls) {
        return readValues(parcel, cls);
    }

    public static <T> void writeArray(Parcel parcel, T[] array, Class<T> cls) {
        writeValues(parcel, array);
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> cls) {
        final String name = parcel.readString();
        if (name == null) {
            return null;
        }
        try {
            return Enum.valueOf(cls, name);
        } catch (IllegalArgumentException e) {
            // An enum constant that the current enum no longer has is treated as a version change.
            throw new VersionChanged(cls.getName() + " has no " + name);
        }
    }

    public static void writeEnum(Parcel parcel, Enum<?> e) {
        parcel.writeString(e == null ? null : e.name());
    }

    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E[] readEnumArray(Parcel parcel, Class<E> cls) {
        final int n = parcel.readInt();
        if (n < 0) {
            return null;
        }
        final E[] array = (E[]) Array.newInstance(cls, n);
        for (int i = 0; i < n; i++) {
            array[i] = readEnum(parcel, cls);
        }
        return array;
    }

    public static <E extends Enum<E>> void writeEnumArray(Parcel parcel, E[] array, Class<E> cls) {
        // -1 marks a null array, matching readEnumArray's n < 0 check; a null element is written
        // as a null name.
        parcel.writeInt(array == null ? -1 : array.length);
        if (array != null) {
            for (E e : array) {
                writeEnum(parcel, e);
            }
        }
    }

    public static String[] readStringArray(Parcel parcel) {
        final int n = parcel.readInt();
        if (n < 0) {
            return null;
        }
        final String[] array = new String[n];
        for (int i = 0; i < n; i++) {
            array[i] = parcel.readString();
        }
        return array;
    }

    public static void writeStringArray(Parcel parcel, String[] array) {
        // Same length prefix as the other arrays, but the strings carry no class tag, so
        // readStringArray, not readValues, must decode this.
        parcel.writeInt(array == null ? -1 : array.length);
        if (array != null) {
            for (String s : array) {
                parcel.writeString(s);
            }
        }
    }

    public static int[] readIntArray(Parcel parcel) {
        final int n = parcel.readInt();
        if (n < 0) {
            return null;
        }
        final int[] array = new int[n];
        for (int i = 0; i < n; i++) {
            array[i] = parcel.readInt();
        }
        return array;
    }

    public static void writeIntArray(Parcel parcel, int[] array) {
        parcel.writeInt(array == null ? -1 : array.length);
        if (array != null) {
            for (int v : array) {
                parcel.writeInt(v);
            }
        }
    }

    public static byte[] readByteArray(Parcel parcel) {
        // Byte arrays use Parcel's own length-prefixed form, where -1 also means null.
        return parcel.readBytes();
    }

    public static void writeByteArray(Parcel parcel, byte[] array) {
        parcel.writeBytes(array);
    }

    // ---- whole byte arrays (Database) ----

    public static byte[] toBytes(Object obj, Class<?> cls) {
        // Writes one tagged value; read(byte[], Class) decodes the result.
        final Parcel parcel = new Parcel();
        writeValue(parcel, obj);
        return parcel.toByteArray();
    }

    public static byte[] arrayToBytes(Object[] array, Class<?> cls) {
        final Parcel parcel = new Parcel();
        // Writes a length and then tagged elements, the layout readArray(byte[], Class) expects.
        writeValues(parcel, array);
        return parcel.toByteArray();
    }

    public static <T> T read(byte[] bytes, Class<T> cls) throws VersionChangedException {
        try {
            return read(new Parcel(bytes), cls);
        } catch (VersionChanged e) {
            // Only version changes become the checked exception; reading past the end still throws
            // IllegalStateException from Parcel.
            throw new VersionChangedException(e.getMessage());
        }
    }

    public static <T> T[] readArray(byte[] bytes, Class<T> cls) throws VersionChangedException {
        try {
            return readValues(new Parcel(bytes), cls);
        } catch (VersionChanged e) {
            throw new VersionChangedException(e.getMessage());
        }
    }
}
