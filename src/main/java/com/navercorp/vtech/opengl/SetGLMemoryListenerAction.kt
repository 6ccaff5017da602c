/*
 * Sets the reader's memory-available listener, or clears it with null, and passes no handler.
 */
package com.navercorp.vtech.opengl

internal class SetGLMemoryListenerAction(
  private val listener: ((GLMemoryReader) -> Unit)?,
  private val reader: GLMemoryReader
) : () -> Unit {
  override fun invoke() = reader.setOnGLMemoryAvailableListenerInternal(listener, null)
}
