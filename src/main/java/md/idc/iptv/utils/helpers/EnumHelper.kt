/*
 * Converts enums to and from ordinals for SharedPreferences, Bundle and Parcel storage, with -1
 * standing for null. Because ordinals are stored, reordering enum constants changes what saved
 * values mean.
 */
package md.idc.iptv.utils.helpers

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : Enum<T>> fromInt(ord: Int): T? = T::class.java.enumConstants.firstOrNull { it.ordinal == ord }

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : Enum<T>> fromLong(ord: Long): T? = fromInt<T>(ord.toInt())

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : Enum<T>, R : Number> fromNumber(value: R): T? = fromInt<T>(value.toInt())

/**
 * @param default is also giving us a reified type
 */
inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, default: T): T {
    val id = getInt(key, -1)
    // Any negative stored value gives default. An ordinal at or past the constant count throws an
    // index exception.
    return if (id < 0) default else enumValues<T>()[id]
}

fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor = putInt(key, value?.ordinal ?: -1)

inline fun <reified T : Enum<T>> Bundle.getEnum(key: String, default: T): T {
    val ord = getInt(key, -1)
    return if (ord < 0) default else enumValues<T>()[ord]
}

fun <T : Enum<T>> Bundle.putEnum(key: String, value: T?) {
    putInt(key, value?.ordinal ?: -1)
}

inline fun <reified T : Enum<T>> Parcel.readEnum(): T? {
    val ord = readInt()
    // A -1 written by writeEnum for null reads back as null.
    return if (ord < 0) null else enumValues<T>()[ord]
}

fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeInt(value?.ordinal ?: -1)
}
