package md.idc.iptv.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * The server sends flags as 0/1 (number or string); true/false are read as well.
 */
class BooleanJsonDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
        val value = json.asJsonPrimitive
        return if (value.isBoolean) value.asBoolean else value.asString.trim().let { it == "1" || it.equals("true", true) }
    }
}
