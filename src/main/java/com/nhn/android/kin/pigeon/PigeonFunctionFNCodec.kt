/*
 * Extends Flutter's standard message codec with four custom classes. Each one is written as a
 * one-byte tag followed by its toList() form. On reading, the tag selects the class and the
 * decoded list is passed to that class's fromList.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

private object PigeonFunctionFNCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // 128.toByte() is -128, which is the same byte that stream.write(128) emits below. If
            // the value after the tag is not a list, the result is null.
            128.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    EditorArgs.fromList(it)
                }
            }
            129.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    EditorResult.fromList(it)
                }
            }
            130.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    PgClassVideo.fromList(it)
                }
            }
            131.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    PgPlatformNotification.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is EditorArgs -> {
                stream.write(128)
                // The list goes back through this same writeValue, so any element that is itself a
                // custom type gets its own tag. Each tag written here must match its branch in
                // readValueOfType.
                writeValue(stream, value.toList())
            }
            is EditorResult -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            is PgClassVideo -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            is PgPlatformNotification -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
