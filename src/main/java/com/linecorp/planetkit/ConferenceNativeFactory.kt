/*
 * Creates and destroys the native conference object through ConferenceJNI; FactoryResolver picks
 * this factory for InternalConference.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.ConferenceJNI
import com.linecorp.planetkit.internal.session.conference.InternalConference

internal class ConferenceNativeFactory() : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        // Arguments are cast by position, so a wrong type or too few arguments throws.
        return ConferenceJNI.nCreate(objects[0] as InternalConference, objects[1] as Long, objects[2] as Long)
    }

    override fun destroy(nativeInstance: Long) {
        ConferenceJNI.nDestroy(nativeInstance)
    }
}
