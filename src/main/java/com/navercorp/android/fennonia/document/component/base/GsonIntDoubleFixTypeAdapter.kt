package com.navercorp.android.fennonia.document.component.base

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import pc.a_2
import pc.c_2

/**
 * Integer JSON numbers are read as Long instead of Double, so whole numbers keep their type.
 * Writing goes straight to the delegate.
 */
class GsonIntDoubleFixTypeAdapter(val delegate: TypeAdapter<Any>) : TypeAdapter<Any>() {
    override fun write(out: c_2, value: Any?) {
        delegate.write(out, value)
    }

    override fun read(reader: a_2): Any? {
        return when(reader.V0()) {
            JsonToken.STRING -> reader.B0()
            JsonToken.NUMBER -> { // 소수점이 있으면 Double, 없으면 Long
                val value: String = reader.B0()
                when {
                    // For example, "3.5" and "3.0" become Double, while "3" becomes Long.
                    value.contains('.') -> value.toDouble() as Any
                    else -> value.toLong() as Any
                }
            }
            JsonToken.BOOLEAN -> reader.N()
            JsonToken.NULL -> {
                reader.n0()
                null
            }
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                reader.e()
                while (reader.C()) {
                    list.add(read(reader))
                }
                reader.m()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = mutableMapOf<String, Any?>()
                reader.f()
                while (reader.C()) {
                    // If a key appears twice, the later value overwrites the earlier one.
                    map[reader.a0()] = read(reader)
                }
                reader.o()
                map
            }
            else -> {
                // Any other token is not valid at the start of a value.
                throw IllegalStateException()
            }
        }
    }
}
