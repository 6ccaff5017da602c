/*
 * Adds no custom types: both overrides send every value to StandardMessageCodec. As a result, only
 * the standard message types can pass through a channel that uses this codec.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal class PigeonSEPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      else -> super.readValueOfType(type, buffer)
    }
  }
  override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
    when (value) {
      else -> super.writeValue(stream, value)
    }
  }
}
