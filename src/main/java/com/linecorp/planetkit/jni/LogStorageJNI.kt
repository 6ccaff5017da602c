/*
 * Declares a native log store. nCreate takes an I/O type and a log count. flush takes a Boolean
 * and a ByteBuffer destination and returns an Int.
 */
package com.linecorp.planetkit.jni

import java.nio.ByteBuffer

internal object LogStorageJNI {
    external fun nCreate(ioType: Int, numOfLog: Int): Long
    external fun nDestroy(instance: Long)

    /**
     * This name has no n prefix, so its JNI symbol ends in flush rather than nFlush.
     */
    external fun flush(instance: Long, flushDb: Boolean, dest: ByteBuffer): Int
}
