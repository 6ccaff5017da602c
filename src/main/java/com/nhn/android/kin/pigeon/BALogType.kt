/*
 * Enumerates log event kinds, each tied to an integer code; ofRaw returns null for unknown codes.
 */
package com.nhn.android.kin.pigeon

/** 0 - 'enter', 1 - 'click', 2 - 'exposure', 3 - 'occur'  */enum class BALogType(val raw: Int) {

    ENTER(0), CLICK(1), EXPOSURE(2), OCCUR(3);

    companion object {
        fun ofRaw(raw: Int): BALogType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
