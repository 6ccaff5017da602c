/*
 * Creates and destroys native send voice processors. create casts the first argument to Long and
 * the second to non-null Any, and throws if either cast fails.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.NativeCallDispatcher.NativeObjectFactory
import com.linecorp.planetkit.internal.jni.SendVoiceProcessorJNI

internal class SendVoiceProcessorFactory : NativeCallDispatcher.NativeObjectFactory {
    public override fun create(vararg objects: Any?): Long {
        return SendVoiceProcessorJNI.nCreate(objects[0] as Long, objects[1] as Any)
    }

    public override fun destroy(address: Long) {
        return SendVoiceProcessorJNI.nDestroy(address)
    }

}
