/*
 * Builds the native blur filter from an Int in objects[0], which throws ClassCastException for
 * other types, and destroys it by handle.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.VideoBlurFilterJNI

internal class BlurFilterNativeFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?) = VideoBlurFilterJNI.nCreate(objects[0] as Int)

    override fun destroy(handle: Long) = VideoBlurFilterJNI.nDestroy(handle)
}
