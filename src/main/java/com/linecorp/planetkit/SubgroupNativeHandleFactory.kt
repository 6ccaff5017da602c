/*
 * An object factory for NativeCallDispatcher that makes and frees native subgroup handles. create
 * casts its first argument to Long, so a null or non-Long value throws.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.subgroup.InternalSubgroup

/**
 * The first argument is the native subgroup id.
 */
internal class SubgroupNativeHandleFactory : NativeCallDispatcher.NativeObjectFactory {
    override fun create(vararg objects: Any?): Long = InternalSubgroup.nCreate(objects[0] as Long)

    override fun destroy(nativeInstance: Long) = InternalSubgroup.nDestroy(nativeInstance)
}
