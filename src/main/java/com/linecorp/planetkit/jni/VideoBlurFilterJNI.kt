/*
 * Declares a native blur filter. Its blur factor is set at nCreate and can be changed later with
 * nSetBlurFactor.
 */
package com.linecorp.planetkit.jni

internal object VideoBlurFilterJNI {
    external fun nCreate(blurFactor: Int): Long
    external fun nDestroy(instance: Long)
    external fun nSetBlurFactor(instance: Long, blurFactor: Int)
}
