/*
 * Acquires the newest ready GLMemory and releases each older ready one on the way, so stale frames
 * are skipped; returns null when none is ready.
 */
package com.navercorp.vtech.opengl

internal class AcquireLatestGLMemoryAction(private val reader: GLMemoryReader) : () -> GLMemory? {

  override fun invoke(): GLMemory? {
    check(reader.acquiredMemories.size < reader.maxMemories) {
      "maxGLMemories (${reader.maxMemories}) has already been acquired, call #close before acquiring more."
    }
    var acquireGLMemory = reader.nextGLMemoryOrNull() ?: return null
    // Example: with A, B and C ready, A and B are released and C is returned.
    while (true) {
      val newGLMemory = reader.nextGLMemoryOrNull() ?: break
      reader.releaseGLMemory(acquireGLMemory)
      acquireGLMemory = newGLMemory
    }
    return acquireGLMemory
  }
}
