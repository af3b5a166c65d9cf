/*
 * Gson deserializer that always produces a String: primitives give their text, JSON null gives an
 * empty string, and objects or arrays give their compact JSON text.
 */
package com.zendarel.base.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class JsonToStringDeserializer : JsonDeserializer<Any> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any {
        // For example, the number 5 yields "5", and {"a":1} yields the text {"a":1}.
        return if (!json.isJsonObject && !json.isJsonArray) {
            if (json.isJsonNull) {
                ""
            } else {
                json.asString
            }
        } else {
            json.toString()
        }
    }
}
