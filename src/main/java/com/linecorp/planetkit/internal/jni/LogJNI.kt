package com.linecorp.planetkit.internal.jni

/**
 * Native binding for writing log lines to the native log file.
 */
object LogJNI {

    /**
     * This object is public, unlike the internal bindings beside it.
     */
    external fun nLogToFile(
        andNdkLogLevel: Int,
        tag: String,
        line: Int,
        message: String
    )
}
