/*
 * Holds a line, a method name and optional stack frames, all defaulting empty.
 */
package com.linecorp.planetkit

data class LogCallerInfo(
    val line: Int = 0,
    val method: String = "",
    val stack:Array<StackTraceElement>? = null,
    val currentStack: StackTraceElement? = null
) {
}
