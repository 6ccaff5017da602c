/*
 * Declares native functions that create and destroy a render manager handle and attach a stream
 * handle plus Tx, Rx and per-id Rx user render engine handles.
 */
package com.linecorp.planetkit.internal.jni

internal object VideoRenderManagerJNI {
    external fun nCreate(): Long
    external fun nDestroy(instance: Long)
    external fun nSetTxRenderEngine(instance: Long, renderEngine: Long)
    external fun nSetRxRenderEngine(instance: Long, renderEngine: Long)
    external fun nSetRxUserRenderEngine(instance: Long, renderEngine: Long, id: String)
    external fun nSetStream(instance: Long, stream: Long)

}
