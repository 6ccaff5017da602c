/*
 * Native functions to create a video blur filter handle, change its factor and destroy it.
 */
package com.linecorp.planetkit.internal.jni

internal object VideoBlurFilterJNI {
    external fun nCreate(factor: Int): Long
    external fun nDestroy(instance: Long)
    external fun nSetBlurFactor(instance: Long, factor: Int)
}
