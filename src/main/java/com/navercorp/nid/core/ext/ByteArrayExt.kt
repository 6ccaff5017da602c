/*
 * Overwrites each byte in place with a space code; null does nothing.
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep

@Keep
fun ByteArray?.clear() {
    this?.let {
        for (i in this.indices) {
            this[i] = ' '.code.toByte()
        }
    }
}
