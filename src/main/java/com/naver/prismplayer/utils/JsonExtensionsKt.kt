/*
 * Kotlin extensions that read org.json values by path and return null instead of throwing. Every
 * path-based getter goes through findValue or findValueInArray. A path starting with '/' is handed
 * to JsonPointerResolver, and any other path is a single key or array index. The loose converters
 * then coerce a Number or a String to the requested type and give null for anything else. The
 * other helpers iterate or map arrays and objects, build JSON from maps and lists, and write
 * nullable strings or Uris, dropping the key when there is no value.
 */
package com.naver.prismplayer.utils

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getStringList(path: String): List<String>? = getArray(path)?.mapValuesNotNull { it.toStringOrNull() }

fun JSONObject.getStringOrNull(path: String): String? = findValue(path)?.toStringOrNull()

fun Iterable<JSONObject>.toJsonArray(): JSONArray {
    return JSONArray().apply {
        for (value in this@toJsonArray) {
            put(value)
        }
    }
}

fun <V> Map<String, V>?.toJsonObject(): JSONObject? {
    if (isNullOrEmpty()) {
        return null
    }
    val json = JSONObject()
    for ((key, value) in this) {
        json.putOpt(key, value)
    }
    // putOpt skips null values, so a map that holds only nulls also yields null.
    return if(json.length() > 0) json else null
}

fun JSONArray.getArrayAt(path: String): JSONArray? = findValueInArray(path) as? JSONArray

fun JSONObject.getArray(path: String): JSONArray? = findValue(path) as? JSONArray

fun JSONObject.getBooleanOrNull(path: String): Boolean? = findValue(path)?.toBoolean()

fun JSONObject.getDouble(path: String): Double? = findValue(path)?.toDouble()

// The member JSONObject.getDouble(String) shadows the path-aware extension above, so resolve directly.
fun JSONObject.getFloat(path: String): Float? = findValue(path)?.toDouble()?.toFloat()

fun JSONArray.forEachValue(fn: (Any) -> Unit) {
    for (i in 0 until length()) {
        fn(this[i])
    }
}

fun JSONObject.forEachEntry(fn: (String, Any) -> Unit) {
    val iter = keys()
    while (iter.hasNext()) {
        iter.next().also { key -> fn(key, this.get(key)) }
    }
}

fun JSONArray.forEachIndexed(fn: (Int, Any) -> Unit) {
    for (i in 0 until length()) {
        fn(i, this[i])
    }
}

/**
 * This calls the member getDouble, so a missing or non-numeric key throws JSONException instead of
 * returning null.
 */
fun JSONObject.getFloatValue(name: String): Float = getDouble(name).toFloat()

fun <R> JSONArray.mapValues(transform: (Any) -> R): List<R> {
    val results = ArrayList<R>(length())
    for (i in 0 until length()) {
        results.add(transform(this[i]))
    }
    return results
}

/**
 * Null results are skipped, so the list can be shorter than the array and the initial capacity is
 * only an upper bound.
 */
fun <R: Any> JSONArray.mapValuesNotNull(transform: (Any) -> R?): List<R> {
    val results = ArrayList<R>(length())
    for (i in 0 until length()) {
        val item = transform(this[i])
        if(item != null) {
            results.add(item)
        }
    }
    return results
}

fun JSONObject.getObjectList(path: String): List<JSONObject>? {
    return getArray(path)?.mapValuesNotNull { it as? JSONObject }
}

fun JSONArray.getObjectAt(path: String): JSONObject? = findValueInArray(path) as? JSONObject

fun JSONObject.getObject(path: String): JSONObject? = findValue(path) as? JSONObject

fun JSONObject.getIntOrNull(path: String): Int? = findValue(path)?.toInteger()

fun Any?.toBoolean(): Boolean? = when {
    this is Boolean -> this
    this is String && this.equals("true", ignoreCase = true) -> true
    this is String && this.equals("false", ignoreCase = true) -> false
    else -> null
}

fun Any?.toDouble(): Double? = when (this) {
    is Double -> this
    is Number -> this.toDouble()
    is String -> this.toDoubleOrNull()
    else -> null
}


fun Any?.toInteger(): Int? = when (this) {
    is Int -> this
    is Number -> this.toInt()
    is String -> this.toIntOrNull()
    else -> null
}

fun Any?.toLong(): Long? = when (this) {
    is Long -> this
    is Number -> this.toLong()
    is String -> this.toLongOrNull()
    else -> null
}

fun JSONObject.getLongOrNull(path: String): Long? = findValue(path)?.toLong()

/**
 * This calls the member optString with a null fallback, so an absent key gives null rather than an
 * empty string.
 */
fun JSONObject.optString(name: String): String? = optString(name, null)

fun JSONObject.putNullableString(name: String, value: String?) {
    if (value.isNullOrEmpty()) {
        // In org.json, put with a null value removes the key, so a null or empty string leaves no
        // entry at all.
        put(name, null)
    } else {
        put(name, value)
    }
}

fun JSONArray.findValueInArray(path: String): Any? {
    return if (path.startsWith('/')) {
        JsonPointerResolver.resolve(this, path)
    } else {
        // A path without a leading slash must be a plain array index, and a non-numeric or
        // out-of-range index gives null.
        path.toIntOrNull()?.let { intIndex -> this.opt(intIndex) }
    }
}

fun JSONObject.findValue(path: String): Any? {
    return if (path.startsWith('/')) {
        JsonPointerResolver.resolve(this, path)
    } else {
        // Without a leading slash the whole path is one key, so "a/b" looks up that literal key.
        opt(path)
    }
}

fun Any?.toStringOrNull(): String? {
    return this as? String ?: this?.toString()
}

fun JSONObject.putUri(name: String, uri: Uri?) {
    if (uri == null || uri == Uri.EMPTY) {
        put(name, null)
    } else {
        put(name, uri.toString())
    }
}
