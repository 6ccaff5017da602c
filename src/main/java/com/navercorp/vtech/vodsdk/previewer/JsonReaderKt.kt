/*
 * JsonReader helpers: read a JSON number array into a DoubleArray, and read one number narrowed to
 * Float.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.util.JsonReader

internal fun JsonReader.readDoubleArray(): DoubleArray {
    val out = mutableListOf<Double>()
    beginArray()
    while (hasNext()) {
        out += nextDouble()
    }
    endArray()
    return out.toDoubleArray()
}

internal fun JsonReader.readFloat(): Float {
    return nextDouble().toFloat()
}
