/*
 * Creates the native status object from two positional arguments, an InternalMyStatus and then a
 * Long address code; a wrong order or type throws ClassCastException.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.MyStatusJNI
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus

internal class MyStatusNativeFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long {
        val myStatus = objects[0] as InternalMyStatus
        val myAddressCode = objects[1] as Long

        return MyStatusJNI.nCreate(myStatus, myAddressCode)
    }

    override fun destroy(handle: Long) {
        MyStatusJNI.nDestroy(handle)
    }
}
