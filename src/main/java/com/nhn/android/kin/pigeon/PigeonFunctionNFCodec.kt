/*
 * Sends four pigeon data classes across Flutter platform messages by writing a one-byte type tag
 * followed by the object's fields as a list. writeValue and readValueOfType must pair each class
 * with the same tag (128 to 131), and every other value goes through the standard codec.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Custom message [StandardMessageCodec] for the pigeon data classes.
 */

internal object PigeonFunctionNFCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when(type) {
            130.toByte() -> {
                // If the value after the tag is not a list, the safe cast gives null, so this
                // returns null instead of throwing.
                return (readValue(buffer) as? List<Any?>)?.let {
                    PgClassVideo.fromList(it)
                }
            }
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
            131.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    PgPlatformNotification.fromList(it)
                }
            }
            else -> {
                // Any tag outside 128 to 131 is left to the standard codec's own types.
                super.readValueOfType(type, buffer)
            }
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when(value) {
            is PgClassVideo -> {
                stream.write(130)
                // The recursive call writes the field list with the standard list encoding, which
                // readValue reads back before fromList rebuilds the object.
                writeValue(stream, value.toList())
            }
            is EditorArgs -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            is EditorResult -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            is PgPlatformNotification -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }
            else -> {
                super.writeValue(stream, value)
            }
        }
    }

}
