package com.naver.nelo.sdk.android

import android.content.Context
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reference to [AppLogger.context].
 *
 * @param receiver Receiver object to apply get/set operation.
 */
private class NeloConfigContextReference(receiver: AppLogger) : MutablePropertyReference0Impl(
    receiver,
    AppLogger::class.java,
    "context",
    "getContext${"$"}nelo_sdk_release()Landroid/content/Context;",
    0
) {

    /**
     * Reads through the receiver. Since [AppLogger.context] is lateinit, this throws if read
     * before a context has been assigned.
     */
    override fun get(): Any? {
        return (this.receiver as AppLogger).context
    }

    /**
     * Sets [AppLogger.context] to the given [value].
     */
    override fun set(value: Any?) {
        (this.receiver as AppLogger).context = value as Context
    }
}
