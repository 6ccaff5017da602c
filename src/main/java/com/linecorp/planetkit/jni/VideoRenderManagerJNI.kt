/*
 * Declares a native video render manager. It is tied to a Long stream, and Long renderer handles
 * are attached for sending, receiving, and each receiving user.
 */
package com.linecorp.planetkit.jni

internal object VideoRenderManagerJNI {
    external fun nCreate(): Long

    external fun nDestroy(instance: Long)

    external fun nSetStream(instance: Long, stream: Long)

    external fun nSetTxRenderEngine(instance: Long, renderer: Long)

    external fun nSetRxRenderEngine(instance: Long, renderer: Long)

    /**
     * Unlike nSetRxRenderEngine, this also takes a String streamId, so a renderer can be attached
     * per remote stream.
     */
    external fun nSetRxUserRenderEngine(instance: Long, renderer: Long, streamId: String)
}
