/*
 * Helpers that build reply envelopes and compare Pigeon values. A success becomes a one-element
 * list. A failure becomes a three-element list of code, message and details.
 */
package com.nhn.android.kin.pigeon

import android.util.Log

internal fun createConnectionError(channelName: String): FlutterError {
  return FlutterError("channel-error",  "Unable to establish connection on channel: '$channelName'.", "")
}

internal fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/**
 * If the exception is not a FlutterError, the code is the class's simple name and the message is
 * toString(). The details string holds the cause and the full stack trace.
 */
internal fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}

/** Compares pigeon values deeply: arrays and lists by element, maps by key and value. */
internal fun deepEqualsPigeon(a: Any?, b: Any?): Boolean {
  // Primitive arrays are compared by content, because == on arrays only checks identity.
  if (a is ByteArray && b is ByteArray) return a.contentEquals(b)
  if (a is IntArray && b is IntArray) return a.contentEquals(b)
  if (a is LongArray && b is LongArray) return a.contentEquals(b)
  if (a is DoubleArray && b is DoubleArray) return a.contentEquals(b)
  if (a is Array<*> && b is Array<*>) {
    return a.size == b.size && a.indices.all { deepEqualsPigeon(a[it], b[it]) }
  }
  if (a is List<*> && b is List<*>) {
    return a.size == b.size && a.indices.all { deepEqualsPigeon(a[it], b[it]) }
  }
  if (a is Map<*, *> && b is Map<*, *>) {
    // containsKey is checked first, so a key missing from b is not taken as equal to a null value
    // in a.
    return a.size == b.size && a.all { (b as Map<Any?, Any?>).containsKey(it.key) && deepEqualsPigeon(it.value, b[it.key]) }
  }
  // All other values fall back to ==, so a List compared with an Array is unequal here.
  return a == b
}
