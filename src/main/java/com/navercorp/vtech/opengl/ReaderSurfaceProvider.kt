/*
 * Exposes the reader's input Surface, which GLMemoryReaderSetup creates.
 */
package com.navercorp.vtech.opengl

import android.view.Surface

internal class ReaderSurfaceProvider(private val reader: GLMemoryReader) : () -> Surface {
  override fun invoke(): Surface = reader.surface
}
