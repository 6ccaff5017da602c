/*
 * Gson adapter that stores a Size as the single string "width,height" and a null Size as JSON
 * null.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object SizeTypeAdapter : TypeAdapter<Size?>() {
    const val SEPARATOR = ","

    override fun write(out: JsonWriter, value: Size?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value("${value.width}$SEPARATOR${value.height}")
        }
    }

    override fun read(`in`: JsonReader): Size? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // "1080,1920" reads as Size(1080, 1920), and any parts after the second are ignored. A
        // string without a comma throws IndexOutOfBoundsException, and a part that is not a number
        // throws NumberFormatException.
        val widthAndHeight = `in`.nextString().split(SEPARATOR)
        val width = widthAndHeight[0].toInt()
        val height = widthAndHeight[1].toInt()
        return Size(width, height)
    }
}
