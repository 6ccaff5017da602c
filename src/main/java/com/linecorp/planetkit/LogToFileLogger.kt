/*
 * Forwards each connection event to native file logging, substituting PLANETKIT when the tag is
 * null.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.LogJNI

class LogToFileLogger : ConnectionEventListener {
    override fun onEvent(tag: String?, message: String, severity: Int) {
        ObjectUtils.requireNonNull(message)
        val logTag = tag ?: "PLANETKIT"
        LogJNI.nLogToFile(severity, logTag, 0, message)
    }
}
