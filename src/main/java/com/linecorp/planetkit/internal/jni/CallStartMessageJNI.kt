package com.linecorp.planetkit.internal.jni

/**
 * Native check of call start message data.
 */
internal object CallStartMessageJNI {
    /**
     * Takes only the message string and no instance, so it can run before any call object exists.
     */
    external fun nIsAvailable(data: String): Boolean
}
