/*
 * Sets or clears the reader's memory-available listener together with the handler given for it.
 */
package com.navercorp.vtech.opengl

import android.os.Handler

internal class SetGLMemoryListenerWithHandlerAction(
  private val reader: GLMemoryReader,
  private val listener: ((GLMemoryReader) -> Unit)?,
  private val handler: Handler?
) : () -> Unit {

  override fun invoke() =
    reader.setOnGLMemoryAvailableListenerInternal(listener, handler)
}
