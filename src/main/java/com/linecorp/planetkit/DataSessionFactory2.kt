/*
 * Creates and destroys the native data session through DataSessionJNI; FactoryResolver picks this
 * factory for InternalReceiveDataSession.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.DataSessionJNI

internal class DataSessionFactory2() : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        // The four positional arguments are cast in this order, and a wrong type throws
        // ClassCastException.
        val conference = objects[0] as Long
        val senderId = objects[1] as Int
        val subgroupInfo = objects[2] as Any
        val isPubSubgroup = objects[3] as Int
        return DataSessionJNI.nCreate(conference, senderId, subgroupInfo, isPubSubgroup)
    }

    override fun destroy(nativeInstance: Long) {
        DataSessionJNI.nDestroy(nativeInstance)
    }
}
