/*
 * Builds and releases native data sessions through DataSessionJNI for the dispatcher's
 * object-factory contract.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.DataSessionJNI

internal class DataSessionFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        // Expects exactly Long, Int, non-null object, Int in that order; a wrong type, a null
        // third value or too few arguments throws.
        return DataSessionJNI.nCreate(objects[0] as Long,
                                        objects[1] as Int,
                                        objects[2] as Any,
                                        objects[3] as Int)
    }

    override fun destroy(nMeasurerInstance: Long) {
        DataSessionJNI.nDestroy(nMeasurerInstance)
    }
}
