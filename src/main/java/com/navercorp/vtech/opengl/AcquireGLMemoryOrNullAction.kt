/*
 * Acquires the next ready GLMemory from the reader, or returns null when none is ready, and
 * refuses once maxMemories are already held.
 */
package com.navercorp.vtech.opengl

internal class AcquireGLMemoryOrNullAction(private val reader: GLMemoryReader) : () -> GLMemory? {

  override fun invoke(): GLMemory? {
    check(reader.acquiredMemories.size < reader.maxMemories) {
      "maxGLMemories (${reader.maxMemories}) has already been acqruied, call #close before acquiring more."
    }
    return reader.nextGLMemoryOrNull()
  }
}
