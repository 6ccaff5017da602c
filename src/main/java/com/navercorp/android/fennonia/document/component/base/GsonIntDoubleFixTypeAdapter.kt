/*
 * Reads any JSON value into plain Kotlin values (strings, Long or Double numbers, booleans, null,
 * lists and string-keyed maps), recursing into nested arrays and objects, while writing goes
 * unchanged to the wrapped delegate adapter.
 */
package com.navercorp.android.fennonia.document.component.base

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class GsonIntDoubleFixTypeAdapter(val delegate: TypeAdapter<Any>) : TypeAdapter<Any>() {
    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    override fun read(reader: JsonReader): Any? {
        return when(reader.peek()) {
            JsonToken.STRING -> reader.nextString()
            JsonToken.NUMBER -> { // 소수점이 있으면 Double, 없으면 Long
                val value: String = reader.nextString()
                // Taking the number as text keeps its literal form: "3" gives Long 3, "3.0" gives
                // Double 3.0, and "1e5" has no dot but fails toLongOrNull, so it becomes Double
                // 100000.0.
                when {
                    value.contains('.') -> value.toDouble() as Any
                    else -> (value.toLongOrNull() ?: value.toDouble()) as Any
                }
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(read(reader))
                }
                reader.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = mutableMapOf<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    // A repeated key keeps the value read last.
                    map[reader.nextName()] = read(reader)
                }
                reader.endObject()
                map
            }
            else -> {
                // Reached when the next token starts no value, such as END_DOCUMENT.
                throw IllegalStateException()
            }
        }
    }
}
