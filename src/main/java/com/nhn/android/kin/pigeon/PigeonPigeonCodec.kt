/*
 * A StandardMessageCodec extended with tag bytes 129 to 133 for five custom types. writeValue
 * writes a tag and then the type's list (or raw value) through the base encoding. readValueOfType
 * maps the tag back and rebuilds the object. Each tag must stay the same in both methods.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal class PigeonPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      129.toByte() -> {
        // A BALogType is sent as its raw number. It is read back as a Long and narrowed with toInt
        // before the lookup through ofRaw.
        return (readValue(buffer) as Long?)?.let {
          BALogType.ofRaw(it.toInt())
        }
      }
      130.toByte() -> {
        // Because this is a safe cast, a payload that is not a list gives null instead of
        // throwing.
        return (readValue(buffer) as? List<Any?>)?.let {
          PgClassVideo.fromList(it)
        }
      }
      131.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          EditorArgs.fromList(it)
        }
      }
      132.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          EditorResult.fromList(it)
        }
      }
      133.toByte() -> {
        return (readValue(buffer) as? List<Any?>)?.let {
          PgPlatformNotification.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }
  /**
   * This calls writeValue again for the payload, so custom objects inside a list get their own
   * tags. Values of any other type go to the base codec.
   */
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      is BALogType -> {
        stream.write(129)
        writeValue(stream, value.raw)
      }
      is PgClassVideo -> {
        stream.write(130)
        writeValue(stream, value.toList())
      }
      is EditorArgs -> {
        stream.write(131)
        writeValue(stream, value.toList())
      }
      is EditorResult -> {
        stream.write(132)
        writeValue(stream, value.toList())
      }
      is PgPlatformNotification -> {
        stream.write(133)
        writeValue(stream, value.toList())
      }
      else -> super.writeValue(stream, value)
    }
  }
}
