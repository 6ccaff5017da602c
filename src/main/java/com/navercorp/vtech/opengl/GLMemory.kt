/*
 * Declares a closeable GL frame with size, timestamp, transform matrix and validity, plus a call
 * that loads it into a texture id.
 */
package com.navercorp.vtech.opengl

interface GLMemory: AutoCloseable {
    val width: Int
    val height: Int
    val timestamp: Long
    fun updateTexImage(texId: Int)
    fun getTransformMatrix(matrix: FloatArray)
    val isValid: Boolean
}
