/*
 * Routes native instance creation and deletion to the per-class factory chosen by FactoryResolver.
 */
package com.linecorp.planetkit

internal class NativeCallDispatcher() : NativeInstanceFactory() {
    interface NativeObjectFactory {
        fun create(vararg objects: Any?): Long
        fun destroy(nativeInstance: Long)
    }

    val factories = FactoryResolver

    override fun deleteNativeInstance(nativeInstance: Long, aClass: Class<out NativeInstanceProvider>) {
        // A class without a factory makes this a silent no-op.
        factories(aClass)?.destroy(nativeInstance)
    }

    override fun nativeCreate(aClass: Class<out NativeInstanceProvider>, vararg objects: Any?): Long {
        // A class without a factory yields 0 as the handle instead of throwing.
        return factories(aClass)?.create(*objects) ?: 0
    }
}
