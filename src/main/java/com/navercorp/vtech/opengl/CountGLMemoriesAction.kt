/*
 * Counts memories in use: prepared but unacquired plus acquired, e.g. 2 prepared and 1 acquired
 * gives 3.
 */
package com.navercorp.vtech.opengl

internal class CountGLMemoriesAction(private val reader: GLMemoryReader) : () -> Int {

  override fun invoke(): Int =
    reader.let {
      reader.preparedTextures.size + reader.acquiredMemories.size
    }
}
